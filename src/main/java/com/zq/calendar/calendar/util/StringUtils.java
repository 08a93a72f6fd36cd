/*
 * String checks that accept null: a blank test after trimming, and equality tests that treat two
 * nulls as equal.
 */
package com.zq.calendar.calendar.util;

/**
 * 字符串工具类
 */
public class StringUtils {

	public static boolean isNullOrEmpty(String s) {
		// A string of only whitespace, such as "  ", counts as empty.
		return s == null || s.trim().length() == 0;
	}

	public static boolean equals(String a, String b) {
		// A null against a non-null value gives false in either order.
		return a == null ? b == null : a.equals(b);
	}

	public static boolean equalsIgnoreCase(String a, String b) {
		return a == null ? b == null : a.equalsIgnoreCase(b);
	}
}
