/*
 * Wraps one writable SQLiteDatabase opened through DBHelper and serves both of its tables. Article
 * records in TB_RECORD are matched by title, link, mark and catid. addRecord calls findRecord to
 * choose between updating a matching row and inserting a new one, and selectRecord reads records
 * back newest first. The decide methods do plain insert, delete, update and query on info by _id,
 * returning rows as maps. The database stays open from construction until closeDb.
 */
package com.zq.calendar.calendar.module.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zq.calendar.calendar.module.model.News;
import com.zq.calendar.calendar.util.ApiUtils;
import com.zq.calendar.calendar.util.StringUtils;
import com.zq.calendar.calendar.util.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import taobe.tec.jcc.JChineseConvertor;

public class DBManager implements IDBManager
{
	private SQLiteDatabase	mDatabase;
	private DBHelper		mHelper;

	public DBManager(Context context)
	{
		super();
		mHelper = new DBHelper(context);
		// Opened once here and shared by every method, so closeDb must be the last call made on
		// this instance.
		mDatabase = mHelper.getWritableDatabase();
	}

	/**
	 * 插入记录
	 */
	@Override
	public void addRecord(News item, int mark, String catid)
	{

		// A row matching all four keys is refreshed in place, keeping its _id, catid and artid
		// while resetting time; otherwise a new row is inserted, so repeated saves of one article
		// under one mark and catid leave a single row.
		if (this.findRecord(item.getTitle(), item.getLink(), mark, catid))
		{
			ContentValues mValue = new ContentValues();
			mValue.put("title", item.getTitle());
			mValue.put("source", item.getSource());
			mValue.put("image", item.getImage());
			mValue.put("link", item.getLink());
			mValue.put("videourl", item.getVideourl());
			mValue.put("post_time", item.getPost_time());
			mValue.put("mark", mark);
			// Seconds since the epoch; selectRecord orders on this, so an updated record moves to
			// the front.
			mValue.put("time", System.currentTimeMillis() / 1000);
			mDatabase.update("TB_RECORD", mValue, "title=? and link=? and mark=? and catid=?", new String[] { item.getTitle(), item.getLink(), String.valueOf(mark), catid });

		}
		else
		{
			// The positional values follow the column order of CREATE TABLE TB_RECORD; null for
			// _id lets AUTOINCREMENT assign it.
			mDatabase.execSQL("INSERT INTO TB_RECORD VALUES(null, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[] { catid, item.getArtid(), item.getTitle(), item.getSource(), item.getImage(), item.getLink(), item.getVideourl(), item.getPost_time(), mark, System.currentTimeMillis() / 1000 });
		}

	}

	/**
	 * 关闭数据库
	 */
	@Override
	public void closeDb()
	{
		mDatabase.close();
	}

	/**
	 * 删除记录
	 */
	@Override
	public void deleteRecord(String title, String link, int mark, String catid)
	{
		// When both title and link are null or empty, every record of this mark and catid is
		// removed, which clears a whole list at once.
		if (StringUtils.isNullOrEmpty(title) && StringUtils.isNullOrEmpty(link))
		{
			mDatabase.delete("TB_RECORD", "mark=? and catid=?", new String[] { String.valueOf(mark), catid });
		}
		else
		{
			mDatabase.delete("TB_RECORD", "title=? and link=? and mark=? and catid=?", new String[] { title, link, String.valueOf(mark), catid });
		}

	}

	/**
	 * 查询是否记录存在
	 */
	@Override
	public boolean findRecord(String title, String link, int mark, String catid)
	{
		boolean isFind = false;
		Cursor cursor = mDatabase.query("TB_RECORD", null, "title=? and link=? and mark=? and catid=?", new String[] { title, link, String.valueOf(mark), catid }, null, null, null);
		if (cursor != null && cursor.moveToFirst())
		{
			isFind = true;
		}
		cursor.close();
		return isFind;
	}

	/**
	 * 查询记录
	 */
	@Override
	public List<News> selectRecord(int mark, String catid)
	{

		boolean IS_ZH_TW = ApiUtils.is_zh_TW();
		JChineseConvertor instance = JChineseConvertor.getInstance();

		List<News> lists = new ArrayList<>();
		// Sorting on time desc returns the most recently saved or updated record first.
		Cursor cursor = mDatabase.query("TB_RECORD", null, "mark=? and catid=?", new String[] { String.valueOf(mark), catid }, null, null, "time desc");
		while (cursor.moveToNext())
		{
			String artid = cursor.getString(cursor.getColumnIndex("artid"));
			String title = cursor.getString(cursor.getColumnIndex("title"));
			String source = cursor.getString(cursor.getColumnIndex("source"));
			String image = cursor.getString(cursor.getColumnIndex("image"));
			String link = cursor.getString(cursor.getColumnIndex("link"));
			String videourl = cursor.getString(cursor.getColumnIndex("videourl"));
			String post_time = cursor.getString(cursor.getColumnIndex("post_time"));
			String format_time = TimeUtils.distanceTimeWithBeforeTime(post_time);

			// For a zh_TW locale, title, source and the relative time text are converted from
			// simplified to traditional characters; link, image and post_time are kept as stored.
			if(instance != null && IS_ZH_TW) {
				title = instance.s2t(title);
				source = instance.s2t(source);
				format_time = instance.s2t(format_time);
			}

			News item = new News();
			item.setCatid(catid);
			item.setArtid(artid);
			item.setTitle(title);
			item.setSource(source);
			item.setImage(image);
			item.setLink(link);
			item.setVideourl(videourl);
			item.setPost_time(post_time);
			item.setFormat_time(format_time);

			lists.add(item);
		}
		cursor.close();

		return lists;
	}

	@Override
	public long addDecideInfo(String question, String answer) {
		ContentValues values = new ContentValues();
		values.put("question", question);
		values.put("answer", answer);//把数据放入ContentValues
		// insert returns the new row id, or -1 when the insert fails.
		return mDatabase.insert("info", null, values);    //执行插入操作
	}

	@Override
	public int deleteDecideFromId(String id) {
		// Returns how many rows were removed, which is 0 when no row has this id.
		return mDatabase.delete("info","_id=?",new String[]{id});
	}

	@Override
	public List<Map<String,Object>> queryAllDecides() {

		Cursor cursor=mDatabase.query("info", null, null, null, null, null, null);
		List<Map<String,Object>>  lists = new ArrayList<Map<String,Object>>();
		while(cursor.moveToNext()){  //逐行读取记录
			String _id = cursor.getString(cursor.getColumnIndex("_id"));
			String question = cursor.getString(cursor.getColumnIndex("question"));
			String answer = cursor.getString(cursor.getColumnIndex("answer"));
			Map<String,Object> map = new HashMap<String,Object>();
			// The id comes back as a String under the key id, the form that deleteDecideFromId and
			// updateDecideInfo take.
			map.put("id",_id);
			map.put("question",question);
			map.put("answer",answer);
			lists.add(map);
		}
		cursor.close();
		return lists;
	}

	@Override
	public Map<String,Object> queryDecidesFromId(String id) {
		Cursor cursor = mDatabase.query("info",null,"_id=?",new String[]{id},null,null,null,null);

		Map<String,Object> map = new HashMap<>();
		// When no row has the id, the result is an empty map rather than null.
		if(cursor.getCount()>0){
			cursor.moveToFirst();
			String _id= cursor.getString(cursor.getColumnIndex("_id"));
			String question = cursor.getString(cursor.getColumnIndex("question"));
			String answer= cursor.getString(cursor.getColumnIndex("answer"));

			map.put("id",_id);
			map.put("question",question);
			map.put("answer",answer);
		}
		cursor.close();

		return map;
	}

	@Override
	public int updateDecideInfo(String id, String question, String answer) {
		//实例化内容值
		ContentValues values = new ContentValues();
		//在values中添加内容
		values.put("question",question);
		values.put("answer",answer);
		//修改条件
		String whereClause="_id=?";
		//修改添加参数
		String[]whereArgs={id};


		// Returns the number of rows changed, which is 0 when the id matches nothing.
		return mDatabase.update("info",values,whereClause,whereArgs);
	}
}
