/*
 * Runs a Runnable on the main thread after a delay, from any calling thread, through one shared
 * Handler bound to the main Looper.
 */
package com.zq.calendar.calendar.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程延时任务
 */
public class HandlerUtils {
	private static final Handler HANDLER = new Handler(Looper.getMainLooper());

	public static void postDelayed(Runnable r, long delayMillis) {
		HANDLER.postDelayed(r, delayMillis);
	}
}
