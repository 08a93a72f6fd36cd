/*
 * For night mode, sets this activity's window brightness to 0.1. Otherwise it gives brightness
 * back to the system setting through the override-none value.
 */
package com.zq.calendar.calendar.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 夜间模式：降低当前窗口亮度
 */
public class BrightnessUtils {
	public static final float NIGHT_BRIGHTNESS = 0.1f;

	public static void setNight(Activity activity, boolean isNight) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.screenBrightness = isNight ? NIGHT_BRIGHTNESS : WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
		activity.getWindow().setAttributes(lp);
	}
}
