/*
 * Declares the storage operations the app uses: article records addressed by title, link, mark and
 * catid, and question-and-answer entries addressed by a string id.
 */
package com.zq.calendar.calendar.module.db;

import com.zq.calendar.calendar.module.model.News;

import java.util.List;
import java.util.Map;

public interface IDBManager
{

	/**
	 * 插入记录
	 */
	void addRecord(News item, int mark, String catid);

	/**
	 * 关闭数据库
	 */
	void closeDb();

	/**
	 * 删除记录
	 */
	void deleteRecord(String title, String link, int mark, String catid);

	/**
	 * 查询是否记录存在
	 */
	boolean findRecord(String title, String link, int mark, String catid);

	/**
	 * 查询记录
	 */
	List<News> selectRecord(int mark, String catid);

	/**
	 * Returns the new entry's row id, the value later passed as a string to the id-based methods.
	 */
	long addDecideInfo(String question,String answer);

	int deleteDecideFromId(String id);

	List<Map<String,Object>> queryAllDecides();

	Map<String,Object> queryDecidesFromId(String id);

	int updateDecideInfo(String id, String question, String answer);
}
