/*
 * Billing contract whose results come back through PaySuccessInterface and ExitGameInterface
 * callbacks.
 */
package com.mimenix.yjtool.util.tool.interfac;

import android.content.Context;

//支付SDK对游戏提供的方法
public interface BaseSDKPayInterface {
	public void pay(int id, float price, String goodItem, PaySuccessInterface psif);
	public void exitGame(ExitGameInterface egif);
	public void orderQuery(PaySuccessInterface psif);
	public void toastShow(String str);
	public void applicationInit(Context context);
}
