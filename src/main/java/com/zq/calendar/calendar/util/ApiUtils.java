/*
 * Reports whether the default locale is Chinese for Taiwan, Hong Kong or Macau. It checks only the
 * language code "zh" and those three country codes.
 */
package com.zq.calendar.calendar.util;

import java.util.Locale;

/**
 * 系统环境工具类
 */
public class ApiUtils {

	/**
	 * 当前语言是否为繁体中文（台湾、香港、澳门）
	 */
	public static boolean is_zh_TW() {
		Locale locale = Locale.getDefault();
		String country = locale.getCountry();
		return "zh".equals(locale.getLanguage())
				&& ("TW".equals(country) || "HK".equals(country) || "MO".equals(country));
	}
}
