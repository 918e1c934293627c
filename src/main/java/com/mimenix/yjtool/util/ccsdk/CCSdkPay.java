package com.mimenix.yjtool.util.ccsdk;

import android.content.Context;
import android.content.Intent;

import com.mimenix.yjtool.util.tool.interfac.PaySuccessInterface;

import channel.ChannelSdk;

/**
 * Second billing adapter, chosen by YJSDKManager.pay for the pcodeid pay points.
 */
public class CCSdkPay {
	private static CCSdkPay instance;
	Context context;

	public static CCSdkPay getInstance() {
		if (instance == null) {
			instance = new CCSdkPay();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context;
	}

	public void pay(final int id, float price, String goodItem, final PaySuccessInterface psif) {
		System.out.println("CCSdkPay pay:" + id);
		ChannelSdk.pay(context, id, price, goodItem, new ChannelSdk.PayListener() {
			@Override
			public void onPayResult(int code) {
				if (code == ChannelSdk.PAID) {
					psif.doPaySuccess(id);
				} else if (code == ChannelSdk.CANCELLED) {
					psif.doPayCancel(id);
				} else {
					psif.doPayFalse(id);
				}
			}
		});
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStart() {
	}

	public void onStop() {
	}

	public void onRestart() {
	}

	public void onDestroy() {
	}

	public void onNewIntentInvoked(Intent intent) {
	}
}
