/*
 * Logs error messages through Log.e, under the tag "calendar" unless a tag is given.
 */
package com.zq.calendar.calendar.util;

import android.util.Log;

/**
 * 调试日志
 */
public class DebugUtils {
	public static final String TAG = "calendar";

	public static void error(String msg) {
		error(TAG, msg);
	}

	public static void error(String tag, String msg) {
		Log.e(tag, msg);
	}
}
