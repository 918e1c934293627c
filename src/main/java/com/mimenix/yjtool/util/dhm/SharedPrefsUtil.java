/*
 * Typed put and get overloads over one private preferences file named by SETTING, with the given
 * default returned for a missing key.
 */
package com.mimenix.yjtool.util.dhm;

import android.content.Context;
import android.content.SharedPreferences;

//所有的值存在同一个配置文件里
public class SharedPrefsUtil {
	public final static String SETTING = "yjsdk";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
	}

	public static void putValue(Context context, String key, int value) {
		// commit blocks until the write is persisted and returns a success flag that is dropped
		// here.
		prefs(context).edit().putInt(key, value).commit();
	}

	public static void putValue(Context context, String key, long value) {
		prefs(context).edit().putLong(key, value).commit();
	}

	public static void putValue(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}

	/**
	 * Reading a key stored with another type, e.g. a long through this int overload, throws
	 * ClassCastException.
	 */
	public static int getValue(Context context, String key, int defValue) {
		return prefs(context).getInt(key, defValue);
	}

	public static long getValue(Context context, String key, long defValue) {
		return prefs(context).getLong(key, defValue);
	}

	public static String getValue(Context context, String key, String defValue) {
		return prefs(context).getString(key, defValue);
	}
}
