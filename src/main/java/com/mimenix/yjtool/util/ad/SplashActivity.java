/*
 * Builds a full-screen FrameLayout, asks AdWorkerFactory for a splash worker that draws into it,
 * and loads the ad at ABCSdk's SPLASH_POS_ID. Dismissal, an ad failure or any exception during
 * setup all call next, which starts the class named by LogoAcitvity.loginActCla and finishes this
 * activity.
 */
package com.mimenix.yjtool.util.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;
import com.mimenix.yjtool.util.tool.LogoAcitvity;

/**
 * Shows the ad service's splash, then opens MAIN_ACTIVITY when it is dismissed or fails.
 */
public class SplashActivity extends Activity {
	/**
	 * Lets next act only once, since the listener and the catch block can both reach it.
	 */
	boolean gone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout container = new FrameLayout(this);
		setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		try {
			IAdWorker splash = AdWorkerFactory.getAdWorker(this, container, new MimoAdListener() {
				@Override
				public void onAdPresent() {
				}

				@Override
				public void onAdClick() {
				}

				@Override
				public void onAdDismissed() {
					next();
				}

				@Override
				public void onAdFailed(String s) {
					System.out.println("splash failed:" + s);
					next();
				}

				@Override
				public void onAdLoaded(int i) {
				}

				@Override
				public void onStimulateSuccess() {
				}
			}, AdType.AD_SPLASH);
			splash.loadAndShow(ABCSdk.getInstance().SPLASH_POS_ID);
		} catch (Exception e) {
			e.printStackTrace();
			next();
		}
	}

	void next() {
		if (gone) {
			return;
		}
		gone = true;
		try {
			startActivity(new Intent(this, Class.forName(LogoAcitvity.loginActCla)));
			finish();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			Toast.makeText(this, "检查AndroidManifest里是否有配置MAIN_ACTIVITY", Toast.LENGTH_LONG).show();
		}
	}
}
