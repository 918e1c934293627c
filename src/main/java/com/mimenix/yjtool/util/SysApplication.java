/*
 * Process-wide list of activities: addActivity records each one once, and exit finishes them in
 * insertion order and then empties the list, so a second exit does nothing until more are added.
 */
package com.mimenix.yjtool.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the game's activities so that the channel's exit can finish them all.
 */
public class SysApplication {
	private static SysApplication instance;
	private List<Activity> activityList = new ArrayList<Activity>();

	public static SysApplication getInstance() {
		if (instance == null) {
			instance = new SysApplication();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		if (!activityList.contains(activity)) {
			activityList.add(activity);
		}
	}

	public void exit() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		activityList.clear();
	}
}
