/*
 * Application subclass whose onCreate, after the base setup, installs the crash handler, sets
 * YJSDKManager's isjicheng flag and then calls applicationInit on ABCSdk, ABCSdk1 and OtherSdk in
 * that order.
 */
package com.mimenix.yjtool.util.tool;

import com.mimenix.yjtool.util.QDApplication;
import com.mimenix.yjtool.util.ad.ABCSdk;
import com.mimenix.yjtool.util.other.ABCSdk1;
import com.mimenix.yjtool.util.other.OtherSdk;

public class SDKApplication extends QDApplication {

	@Override
	public void onCreate() {
		super.onCreate();
		CrashHandler.getInstance().init(this);
		YJSDKManager.getInstance().isjicheng=true;
		System.out.println("SDKApplication");

		ABCSdk.getInstance().applicationInit(this);
		ABCSdk1.getInstance().applicationInit(this);
		OtherSdk.getInstance().applicationInit(this);
	}
}
