/*
 * Declares the category-table operations that DaoCategory implements: a typed insert, then update,
 * delete, single-row and multi-row reads driven by raw where clauses with bound arguments, plus
 * emptying the table.
 */
package com.zq.calendar.calendar.widget.subscribe;

import android.content.ContentValues;

import com.zq.calendar.calendar.module.model.NewsCategory;

import java.util.List;
import java.util.Map;

public interface IDaoCategory {
	public boolean addCache(NewsCategory newsCategory);

	public boolean updateCache(ContentValues values, String where,
			String[] whereArgs);

	public boolean deleteCache(String where, String[] whereArg);

	public Map<String, String> viewCache(String where, String[] whereArg);

	public List<Map<String, String>> listCache(String where, String[] whereArg);
	
	public void clearFeedTable();

}
