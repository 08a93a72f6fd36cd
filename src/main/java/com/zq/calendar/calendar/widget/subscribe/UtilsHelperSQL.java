/*
 * Opens the category database file and names its table and columns, which the DAO and UtilsDB use.
 * onCreate builds the table with an AUTOINCREMENT _id primary key beside the category's own id
 * column. onUpgrade only reruns onCreate, whose create-if-not-exists leaves an existing table and
 * its rows untouched.
 */
package com.zq.calendar.calendar.widget.subscribe;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class UtilsHelperSQL extends SQLiteOpenHelper {

	private Context context = null;

	public Context getContext() {
		return context;
	}

	public static final int VERSION = 1;
	public static final String DB_NAME = "news_category_subscribe.db";
	public static final String TABLE_NEWS_CATEGORY = "tb_news_category";
	public static final String ID = "id";
	public static final String TITLE_CN = "title_cn";
	public static final String TITLE_EN = "title_en";
	public static final String API = "api";
	public static final String ICON = "icon";
	public static final String COLOR = "color";
	public static final String ORDERID = "orderid";
	public static final String SELECTED = "selected";

	public UtilsHelperSQL(Context context) {
		super(context, DB_NAME, null, VERSION);
		// Kept so that ManageCategory can build its DaoCategory from the same context.
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String newsCategorySQL = "create table if not exists "
				+ TABLE_NEWS_CATEGORY+ "("+BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ ID + " INTEGER , "
				+ TITLE_CN + " TEXT , "
				+ TITLE_EN + " TEXT , "
				+ API + " TEXT , "
				+ ICON + " TEXT , "
				+ COLOR + " TEXT , "
				+ ORDERID + " INTEGER , "
				+ SELECTED + " SELECTED)";
		db.execSQL(newsCategorySQL);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		this.onCreate(db);
	}

}
