/*
 * Stand-in for the ad service's SDK (not served by any registry; ad services are not rebuilt here).
 * See AdWorkerFactory for what it does.
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;

import com.miui.zeus.mimo.sdk.api.IMimoSdkListener;

public class MimoSdk {
	/** Succeeds when an app id is given. */
	public static void init(Context context, String appId, String appKey, String appToken, IMimoSdkListener listener) {
		if (appId == null || appId.isEmpty()) {
			listener.onSdkInitFailed();
		} else {
			listener.onSdkInitSuccess();
		}
	}
}
