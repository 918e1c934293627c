/*
 * Stand-in for the analytics SDK's game agent (not served by any registry): each call is printed.
 */
package com.umeng.analytics.game;

import android.content.Context;

public class UMGameAgent {
	public static void init(Context context) {
		System.out.println("UMGameAgent init");
	}

	public static void onResume(Context context) {
		System.out.println("UMGameAgent onResume");
	}

	public static void onPause(Context context) {
		System.out.println("UMGameAgent onPause");
	}

	public static void pay(double money, String item, int number, double price, int source) {
		System.out.println("UMGameAgent pay " + money + " " + item + " x" + number + " @" + price + " source " + source);
	}
}
