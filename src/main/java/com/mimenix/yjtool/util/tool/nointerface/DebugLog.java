/*
 * Writes each message to logcat under the tag DebugLog and to standard output.
 */
package com.mimenix.yjtool.util.tool.nointerface;

import android.content.Context;
import android.util.Log;

public class DebugLog {
	public static void log(Context context, String msg) {
		Log.d("DebugLog", msg);
		System.out.println("DebugLog:" + msg);
	}
}
