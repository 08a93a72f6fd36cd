/*
 * Looks up explanation text for almanac terms in a SQLite database shipped as a raw resource. Each
 * getter calls openDatabase, whose setup copies the resource into the app's files directory while
 * the file is missing. The getter then queries one table, reads the sDescribe column of the first
 * matching row, and closes the cursor and database before returning. A lookup with no matching row
 * returns an empty string.
 */
package com.zq.calendar.calendar.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zq.calendar.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 黄历说明
 * 
 */
public class HuangLiExplainUtils {
	public static final String DBNAME = "huangliexplain.sqlite";
	public static final String TB_NOUNS = "NounsExp"; // 宜忌词汇说明
	public static final String TB_CHONGEXP = "ChongExp"; // 日冲时间
	public static final String TB_PENGZUEXP = "PengZuExp"; // 彭祖百忌
	public static final String TB_TAISHENEXP = "TaiShenExp"; // 胎神占方

	/**
	 * Matches name exactly; when several rows match, only the first one the cursor yields is used.
	 */
	public static String getCateExplain(Context context, String cate) {
		SQLiteDatabase db = openDatabase(context);
		Cursor cr = db.rawQuery("select * from " + TB_NOUNS + " where name = ?",
				new String[] { String.valueOf(cate) });
		String result = "";
		if (cr.getCount() > 0) {
			cr.moveToNext();
			int columnIndex = cr.getColumnIndex("sDescribe");
			result = cr.getString(columnIndex);
		}

		cr.close();
		db.close();
		return result;
	}

	/**
	 * 获得彭祖百忌的说明
	 */
	public static String getPengZuExplain(Context context, String cate) {
		SQLiteDatabase db = openDatabase(context);
		// cate is wrapped in % so it matches anywhere inside sDescribe, and the whole description
		// that contains it is returned.
		Cursor cr = db.rawQuery("select * from " + TB_PENGZUEXP
				+ " where sDescribe like ?", new String[] { "%" + cate + "%" });
		String result = "";
		if (cr.getCount() > 0) {
			cr.moveToNext();
			int columnIndex = cr.getColumnIndex("sDescribe");
			result = cr.getString(columnIndex);
		}

		cr.close();
		db.close();
		return result;
	}

	/**
	 * 胎神方位的说明
	 */
	public static String getTaiShenExplain(Context context, String cate) {
		SQLiteDatabase db = openDatabase(context);
		Cursor cr = db.rawQuery("select * from " + TB_TAISHENEXP
				+ " where name = ?", new String[] { String.valueOf(cate) });
		String result = "";
		if (cr.getCount() > 0) {
			cr.moveToNext();
			int columnIndex = cr.getColumnIndex("sDescribe");
			result = cr.getString(columnIndex);
		}

		cr.close();
		db.close();
		return result;
	}

	/**
	 * 日冲属相的说明
	 */
	public static String getXiangChongExplain(Context context, String cate) {
		String result = "";
		SQLiteDatabase db = null;
		Cursor cr = null;
		try {
			// Input shaped like setSxXiangChong's, "A日冲B", splits into ["A", "B"], bound as
			// animalR and animalC. Input without the separator leaves one element, so k[1] throws
			// and the catch leaves the result empty.
			String[] k = cate.split("日冲");
			String sql = "select * from " + TB_CHONGEXP
					+ " where animalR = ? and animalC = ?";
			DebugUtils.error("日冲：" + sql);
			db = openDatabase(context);
			cr = db.rawQuery(sql, new String[] { k[0], k[1] });
			if (cr.getCount() > 0) {
				cr.moveToNext();
				int columnIndex = cr.getColumnIndex("sDescribe");
				result = cr.getString(columnIndex);
			}
		} catch (Exception e) {
			// 解析或查询失败时返回空字符串
		} finally {
			if (cr != null) {
				cr.close();
			}
			if (db != null) {
				db.close();
			}
		}

		return result;
	}

	/**
	 * 打开数据库
	 */
	public static SQLiteDatabase openDatabase(Context context) {
		SQLiteDatabase db = null;
		// Returns null when setup fails.
		if (setup(context)) {
			String filePath = context.getFileStreamPath(DBNAME).getPath();
			db = SQLiteDatabase.openOrCreateDatabase(
					filePath, null);
		}
		return db;
	}

	/**
	 * 检查数据库文件
	 */
	public static boolean setup(Context context) {
		try {
			String filePath = context.getFileStreamPath(DBNAME).getPath();
			File file = new File(filePath);
			// An existing file is reused as it is, so the resource is copied only while the file
			// is missing.
			if (!file.exists()) {
				// 导入数据库源文件，先复制到临时文件，复制完整后才改名为数据库路径
				File tmp = new File(filePath + ".tmp");
				try (InputStream is = context.getResources()
						.openRawResource(R.raw.huangliexplain);
						FileOutputStream fos = new FileOutputStream(tmp)) {
					byte[] buffer = new byte[8192];
					int count = 0;
					// 开始复制数据库文件
					while ((count = is.read(buffer)) > 0) {
						fos.write(buffer, 0, count);
					}
				}
				// The rename result is returned, so a copy that finished but could not be renamed
				// reports false. A leftover .tmp from an earlier failed attempt is overwritten by
				// the next one.
				return tmp.renameTo(file);
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
