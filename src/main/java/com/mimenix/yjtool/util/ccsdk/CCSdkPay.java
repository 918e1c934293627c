/*
 * Lazily created singleton that logs the pay point and charges through ChannelSdk with the context
 * from init. It builds its listener with QDSDKPay.payListener, so result codes map onto
 * PaySuccessInterface exactly as in QDSDKPay; its lifecycle hooks are empty.
 */
package com.mimenix.yjtool.util.ccsdk;

import android.content.Context;
import android.content.Intent;

import com.mimenix.yjtool.util.QDSDKPay;
import com.mimenix.yjtool.util.tool.interfac.PaySuccessInterface;

import channel.ChannelSdk;

/**
 * Second billing adapter, chosen by YJSDKManager.pay for the pcodeid pay points.
 */
public class CCSdkPay {
	private static CCSdkPay instance;
	/**
	 * Set only by init and passed to ChannelSdk as is, so init must run before pay.
	 */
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

	public void pay(int id, float price, String goodItem, PaySuccessInterface psif) {
		System.out.println("CCSdkPay pay:" + id);
		ChannelSdk.pay(context, id, price, goodItem, QDSDKPay.payListener(id, psif));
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
