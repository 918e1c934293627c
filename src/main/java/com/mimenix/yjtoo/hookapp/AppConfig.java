/*
 * Forwards an Application to AppManager.add.
 */
package com.mimenix.yjtoo.hookapp;

import android.app.Application;

public class AppConfig {
	public void add(Application application) {
		AppManager.add(application);
	}
}
