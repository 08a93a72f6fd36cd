/*
 * Provides the jiridetail database shipped as a raw resource. openDatabase runs setup, which
 * copies the resource into the app's files directory while the file is missing. It then opens that
 * copy read-write, or returns null if setup failed.
 */
package com.zq.calendar.calendar.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zq.calendar.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 吉日详解数据库工具类
 * 
 */
public class JiRiDatabaseUtils {
	public static final String DBNAME_JIRI = "jiridetail.sqlite";
	public static final String TB_EXPLAIN = "explain"; // 宜忌详解

	/**
	 * 打开数据库
	 */
	public static SQLiteDatabase openDatabase(Context context) {
		SQLiteDatabase db = null;
		if (setup(context)) {
			String filePath = context.getFileStreamPath(DBNAME_JIRI).getPath();
			db = SQLiteDatabase.openOrCreateDatabase(filePath, null);
		}
		return db;
	}

	/**
	 * 检查数据库文件
	 */
	public static boolean setup(Context context) {
		try {
			String filePath = context.getFileStreamPath(DBNAME_JIRI).getPath();
			File file = new File(filePath);
			if (!file.exists()) {
				// 导入数据库源文件，先复制到临时文件，复制完整后才改名为数据库路径
				File tmp = new File(filePath + ".tmp");
				try (InputStream is = context.getResources()
						.openRawResource(R.raw.jiridetail);
						FileOutputStream fos = new FileOutputStream(tmp)) {
					byte[] buffer = new byte[8192];
					int count = 0;
					// 开始复制数据库文件
					while ((count = is.read(buffer)) > 0) {
						fos.write(buffer, 0, count);
					}
				}
				// Returns the rename result. Any exception during the copy returns false, so
				// openDatabase then returns null.
				return tmp.renameTo(file);
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
