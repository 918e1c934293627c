package com.mimenix.yjtool.util.other;

import android.content.Context;
import android.content.Intent;

/**
 * Place for one more channel SDK; none stands behind it in this version, so the hooks do nothing.
 */
public class OtherSdk {
	private static OtherSdk instance;

	public static OtherSdk getInstance() {
		if (instance == null) {
			instance = new OtherSdk();
		}
		return instance;
	}

	public void applicationInit(Context applicationContext) {
	}

	public void init(Context context) {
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
