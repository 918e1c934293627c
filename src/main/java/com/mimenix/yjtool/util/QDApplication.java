package com.mimenix.yjtool.util;

import android.app.Application;

import com.mimenix.yjtool.util.tool.YJSDKManager;

/**
 * Base of SDKApplication: hands the application to the channel SDKs through YJSDKManager.
 */
public class QDApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		System.out.println("QDApplication");
		YJSDKManager.getInstance().applicationInit(this);
	}
}
