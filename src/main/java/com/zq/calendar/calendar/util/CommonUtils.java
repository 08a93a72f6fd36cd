/*
 * Opens the bundled almanac SQLite database, copying it out of the raw resources on first use.
 * Also detects the first run of an installed version code through a preference, draws a
 * ScrollView's content into a bitmap, and saves a bitmap as a JPEG in the screenshot directory
 * that FileUtils names. Failures come back as null or false rather than as exceptions.
 */
package com.zq.calendar.calendar.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.ScrollView;

import com.zq.calendar.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 通用工具类
 */
public class CommonUtils {
	public static final String DBNAME_HUANGLI = "huangli.sqlite";
	public static final String PREF_VERSION = "guide_version";

	/**
	 * 打开黄历数据库（lunar_info、lunar_base），首次使用时从 raw 复制
	 */
	public static SQLiteDatabase openDatabase(Context context) {
		try {
			// The database sits in the app's private files directory; once the file exists, the
			// copy is skipped on every later call.
			File file = context.getFileStreamPath(DBNAME_HUANGLI);
			if (!file.exists()) {
				// 先复制到临时文件，复制完整后才改名，中途失败不会留下残缺的数据库
				File tmp = new File(file.getPath() + ".tmp");
				try (InputStream is = context.getResources().openRawResource(R.raw.huangli);
						FileOutputStream fos = new FileOutputStream(tmp)) {
					FileUtils.copyStream(is, fos);
				}
				// If the rename fails the method returns null. The next call copies again, because
				// the final file still does not exist.
				if (!tmp.renameTo(file)) {
					return null;
				}
			}
			// Any exception, including an IOException during the copy, is caught below and gives
			// null, so callers must check for null.
			return SQLiteDatabase.openOrCreateDatabase(file.getPath(), null);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 当前版本是否第一次运行；调用后记下当前版本
	 */
	public static boolean isNewsVersions(Context context) {
		int versionCode;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
		SharedPreferences sp = context.getSharedPreferences("chinaCalendar", Context.MODE_PRIVATE);
		// When nothing is stored, the default -1 differs from the real version code, so the first
		// call after an install or update returns true.
		if (sp.getInt(PREF_VERSION, -1) == versionCode) {
			return false;
		}
		// The code is stored before returning, so a second call for the same version returns
		// false; only the first caller sees true.
		sp.edit().putInt(PREF_VERSION, versionCode).apply();
		return true;
	}

	/**
	 * 把 ScrollView 的全部内容画成图片
	 */
	public static Bitmap getBitmapByView(ScrollView scrollView) {
		int height = 0;
		// The height is the sum of the children's heights, which is the whole scrollable content
		// rather than only the visible part.
		for (int i = 0; i < scrollView.getChildCount(); i++) {
			height += scrollView.getChildAt(i).getHeight();
		}
		// Math.max(1, ...) keeps createBitmap from receiving a zero size, which it rejects, when
		// the view has not been laid out yet.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, scrollView.getWidth()), Math.max(1, height),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// The canvas is filled with white first, so transparent areas come out white in the image.
		canvas.drawColor(Color.WHITE);
		scrollView.draw(canvas);
		return bitmap;
	}

	/**
	 * 保存截图，返回文件路径；失败返回 null
	 */
	public static String savePic(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		String path = FileUtils.getExternalScreenshotDirect() + File.separator + "share_"
				+ System.currentTimeMillis() + ".jpg";
		FileUtils.bitmap2File(path, bitmap);
		// Success is judged only by whether the file exists afterwards.
		return new File(path).exists() ? path : null;
	}
}
