/*
 * Keeps one open writable connection to the category database until close(), and forwards delete,
 * insert, query and update calls to the category table, discarding the row counts and ids they
 * return. close() releases the helper and the connection and clears the shared instance, so the
 * next getInstance opens a fresh one.
 */
package com.zq.calendar.calendar.widget.subscribe;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class UtilsDB {
	private Context mContext;
	private SQLiteDatabase mSQLiteDatabase;
	private UtilsHelperSQL mSQLHelp;
	private static UtilsDB mInstance;

	public static UtilsDB getInstance(Context context) {
		if (mInstance == null) {
			// The context from the first call is kept for the life of the instance; later calls
			// ignore theirs.
			mInstance = new UtilsDB(context);
		}
		return mInstance;
	}
	
	private UtilsDB(Context context) {
		mContext = context;
		mSQLHelp = new UtilsHelperSQL(mContext);
		mSQLiteDatabase = mSQLHelp.getWritableDatabase();
	}
	
	//删除
	public void deleteData(String whereClause,String[] whereArgs){
		mSQLiteDatabase.delete(UtilsHelperSQL.TABLE_NEWS_CATEGORY, whereClause, whereArgs);
	}
	//插入
	public void insertData(ContentValues values){
		mSQLiteDatabase.insert(UtilsHelperSQL.TABLE_NEWS_CATEGORY, null, values);
	}
	//查询
	public Cursor selectData(String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having, String orderBy){
		// The returned cursor stays open, and the caller must close it.
		return mSQLiteDatabase.query(UtilsHelperSQL.TABLE_NEWS_CATEGORY, columns, selection, selectionArgs, groupBy, having, orderBy);
		
	}
	//更新
	public void updateData(ContentValues values, String whereClause,
			String[] whereArgs){
		
		mSQLiteDatabase.update(UtilsHelperSQL.TABLE_NEWS_CATEGORY, values, whereClause, whereArgs);
		
	}
	//关闭
	public void close(){
		
		mSQLHelp.close();
		mSQLHelp = null;
		mSQLiteDatabase.close();
		mSQLiteDatabase = null;
		mInstance = null;
		
	}
	
	
}
