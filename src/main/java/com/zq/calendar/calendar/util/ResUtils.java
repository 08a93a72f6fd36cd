/*
 * Reads a raw resource as UTF-8 text and an asset file as a Drawable.
 */
package com.zq.calendar.calendar.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * 资源读取工具类
 */
public class ResUtils {

	/**
	 * 读取 raw 资源的全部文本（UTF-8）
	 */
	public static String getRawString(Context context, int rawId) throws IOException {
		InputStream is = context.getResources().openRawResource(rawId);
		try {
			// The buffer is sized by available(), so the text read is exactly that many bytes.
			byte[] buffer = new byte[is.available()];
			int read = 0;
			while (read < buffer.length) {
				// This loops because a single read may return fewer bytes than requested.
				read += is.read(buffer, read, buffer.length - read);
			}
			return new String(buffer, "UTF-8");
		} finally {
			is.close();
		}
	}

	/**
	 * 从 assets 读取图片，失败时返回 null
	 */
	public static Drawable loadImageFromAsserts(Context context, String fileName) {
		try {
			InputStream is = context.getAssets().open(fileName);
			// A file that cannot be decoded also gives null, through createFromStream.
			Drawable drawable = Drawable.createFromStream(is, fileName);
			is.close();
			return drawable;
		} catch (IOException e) {
			return null;
		}
	}
}
