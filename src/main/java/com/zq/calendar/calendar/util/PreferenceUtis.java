/*
 * Reads a value from the "share_data" preferences and picks the typed getter from the default
 * value's runtime class.
 */
package com.zq.calendar.calendar.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 偏好设置读写，值的类型由默认值决定
 */
public class PreferenceUtis {
	public static final String FILE_NAME = "share_data";

	public static Object getParam(Context context, String key, Object defaultObject) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		if (defaultObject instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultObject);
		} else if (defaultObject instanceof Integer) {
			return sp.getInt(key, (Integer) defaultObject);
		} else if (defaultObject instanceof Long) {
			return sp.getLong(key, (Long) defaultObject);
		} else if (defaultObject instanceof Float) {
			return sp.getFloat(key, (Float) defaultObject);
		}
		// Any default that is not a Boolean, Integer, Long or Float is cast to String, so a
		// default of another type throws ClassCastException. If the stored value's type differs
		// from the default's, SharedPreferences also throws.
		return sp.getString(key, (String) defaultObject);
	}
}
