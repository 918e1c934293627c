/*
 * Lazily created singleton that starts UMGameAgent in init and reports resume and pause with the
 * context init stored, so init must come first.
 */
package com.mimenix.yjtool.util.umeng;

import android.content.Context;

import com.umeng.analytics.game.UMGameAgent;

public class UmengSDKPay {
	private static UmengSDKPay instance;
	Context context;

	public static UmengSDKPay getInstance() {
		if (instance == null) {
			instance = new UmengSDKPay();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		UMGameAgent.init(context);
	}

	public void onResume() {
		UMGameAgent.onResume(context);
	}

	public void onPause() {
		UMGameAgent.onPause(context);
	}
}
