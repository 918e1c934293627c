/*
 * Lazily created singleton, reached through getInstane, whose init only stores the context and
 * logs the call.
 */
package com.mimenix.yjtool.util.dhm;

import android.content.Context;

public class AdcsdkManager {
	private static AdcsdkManager instance;
	Context context;

	public static AdcsdkManager getInstane() {
		if (instance == null) {
			instance = new AdcsdkManager();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		System.out.println("AdcsdkManager init");
	}
}
