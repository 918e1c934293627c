/*
 * Lazily created singleton over ChannelSdk: applicationInit passes the application context on, and
 * init stores the context that pay, exitGame and moreGame use, so init has to come first. Pay
 * results return through the listener built by payListener, which CCSdkPay reuses; it maps each
 * result code onto one PaySuccessInterface call with the same pay point id. orderQuery replays
 * undelivered orders as successes, and a confirmed exit dialog ends in SysApplication.exit.
 */
package com.mimenix.yjtool.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.mimenix.yjtool.util.tool.interfac.ExitGameInterface;
import com.mimenix.yjtool.util.tool.interfac.PaySuccessInterface;

import channel.ChannelSdk;

/**
 * Adapter of the channel SDK: pay, order query, exit, login and more games.
 */
public class QDSDKPay {
	private static QDSDKPay instance;
	Context context;

	public static QDSDKPay getInstance() {
		if (instance == null) {
			instance = new QDSDKPay();
		}
		return instance;
	}

	public void applicationInit(Context applicationContext) {
		ChannelSdk.init(applicationContext);
	}

	public void init(Context context) {
		this.context = context;
	}

	public void pay(int id, float price, String goodItem, PaySuccessInterface psif) {
		ChannelSdk.pay(context, id, price, goodItem, payListener(id, psif));
	}

	//渠道的支付结果，按同一个计费点转给psif
	public static ChannelSdk.PayListener payListener(final int id, final PaySuccessInterface psif) {
		return new ChannelSdk.PayListener() {
			@Override
			public void onPayResult(int code) {
				// Any code other than PAID or CANCELLED, including unknown ones, is reported
				// through doPayFalse.
				if (code == ChannelSdk.PAID) {
					psif.doPaySuccess(id);
				} else if (code == ChannelSdk.CANCELLED) {
					psif.doPayCancel(id);
				} else {
					psif.doPayFalse(id);
				}
			}
		};
	}

	//已支付未发货的订单，逐个补发
	public void orderQuery(PaySuccessInterface psif) {
		// Each element yields one doPaySuccess call with that value as the id; an empty result
		// makes no calls.
		for (int payCode : ChannelSdk.takeUndeliveredOrders()) {
			psif.doPaySuccess(payCode);
		}
	}

	public void exitGame(final ExitGameInterface egif) {
		new AlertDialog.Builder(context).setTitle("退出游戏").setMessage("确定要退出游戏吗？")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The game's exit callback runs before the tracked activities are
						// finished.
						egif.exit();
						SysApplication.getInstance().exit();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						egif.cancel();
					}
				}).show();
	}

	public void Login(Context context) {
		// The login result is only printed, never acted on.
		System.out.println("login:" + ChannelSdk.login(context));
	}

	//渠道没有更多游戏页面时抛出异常，由调用者改走morePush
	public void moreGame() {
		ChannelSdk.moreGame(context);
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

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
