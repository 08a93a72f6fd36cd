/*
 * Creates and upgrades the app's SQLite file with two tables: TB_RECORD for saved article rows
 * tagged by mark and catid, and info for question-and-answer pairs. Any upward version change
 * drops and recreates TB_RECORD, losing its rows, while info is left as is.
 */
package com.zq.calendar.calendar.module.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper
{
	/**
	 * Values stored in TB_RECORD.mark; every DBManager query on that table filters by mark
	 * together with catid.
	 */
	public static final int	MARK_HIS		= 1;			// 历史记录
	public static final int	MARK_COL		= 2;			// 收藏记录
	public static final int	MARK_AFTER		= 3;			// 稍后再看;

	private static final String	DATABASE_NAME		= "QiCheZiXunBao.db";
	private static final int	DATABASE_VERSION		= 4;

	private final String[]			CREATE_TABLES	= { "CREATE TABLE IF NOT EXISTS TB_RECORD (" + "_id INTEGER PRIMARY KEY AUTOINCREMENT, " + "catid VARCHAR, "
			+ "artid VARCHAR, " + "title TEXT, " + "source TEXT, " + "image TEXT, " + "link TEXT, " + "videourl TEXT, " + "post_time TEXT, " + "mark INTEGER, " + "time INTEGER"


			+ ")" };

	private final String[]			TABLE_NAMES		= { "TB_RECORD" };

	public DBHelper(Context context)
	{
		// The version passed to SQLite is DATABASE_VERSION + 1, so 5; a file stored at version 4
		// or below goes through onUpgrade when it is first opened.
		super(context, DATABASE_NAME, null, DATABASE_VERSION  + 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		for (String sql : CREATE_TABLES) {

			db.execSQL(sql);
			// onUpgrade keeps info, so it may already exist here.
			db.execSQL("create table if not exists info(" +
					"_id integer primary key autoincrement," +
					"question text not null," +
					"answer text not null)");

		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		for (String table_name : TABLE_NAMES) {
			db.execSQL("DROP TABLE IF EXISTS " + table_name);
		}
		onCreate(db);
	}

}
