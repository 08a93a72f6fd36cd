/*
 * Keeps at most one toast in a static field. Each show cancels the previous toast first, and
 * cancel() clears the field.
 */
package com.zq.calendar.calendar.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 复用同一个 Toast
 */
public class ToastUtils {
	private static Toast toast;

	public static void showToast(Context context, String text, int duration) {
		cancel();
		// The application context means the static field never holds on to an activity.
		toast = Toast.makeText(context.getApplicationContext(), text, duration);
		toast.show();
	}

	public static void showToast(Context context, int resId, int duration) {
		showToast(context, context.getString(resId), duration);
	}

	public static void cancel() {
		if (toast != null) {
			toast.cancel();
			toast = null;
		}
	}
}
