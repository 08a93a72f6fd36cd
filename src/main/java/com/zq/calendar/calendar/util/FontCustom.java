package com.zq.calendar.calendar.util;

import android.content.Context;
import android.graphics.Typeface;

/**
 * 自定义字体
 * 
 */
public class FontCustom {
	/**
	 * 字体资源地址
	 */
	private static final String FONTURL = "FZZDHJWGB10.ttf";
	private static Typeface typeface;
	/**
	 * 设置字体
	 * 
	 * @param context 上下文
	 * @param fontPath 字体文件路径
	 * @return 字体类
	 */
	public static Typeface setFont(Context context, String fontPath) {
		// A null fontPath loads the bundled default asset. Each call replaces the shared typeface
		// field.
		String fontName = fontPath == null ? FONTURL : fontPath;
		typeface = Typeface.createFromAsset(context.getAssets(), fontName);
		return typeface;
	}
}
