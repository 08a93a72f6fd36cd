/*
 * Keeps one shared manager that writes category lists into the local table through DaoCategory.
 * The default list is loaded once, on first use of the class. Saving stamps each item with its
 * list index as orderid and marks it selected before inserting it. A reset clears the table first
 * so defaults are not duplicated.
 */
package com.zq.calendar.calendar.widget.subscribe;

import com.zq.calendar.calendar.app.AppContext;
import com.zq.calendar.calendar.module.model.NewsCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理订阅号的获取、保存工具类
 */
public class ManageCategory {
	
	public static ManageCategory manageCategory = null;

	/** 默认频道列表 */
    public static List<NewsCategory> defaultNewsCategories = new ArrayList<NewsCategory>();
    static{
    	defaultNewsCategories.addAll(NewsCategory.getNewsCategoryArray(AppContext.getInstance(),1));
    	
    }
    
	private DaoCategory daoChannel = null;
	private boolean userExist = false;

	private ManageCategory(UtilsHelperSQL dbHelper) {
		if (daoChannel == null) {
			daoChannel = new DaoCategory(dbHelper.getContext());
		}
	}

	/**
	 * The helper is used only on the first call; later calls return the existing manager and
	 * ignore their argument.
	 */
	public static ManageCategory getManage(UtilsHelperSQL dbHelper) {
		if (manageCategory == null) {
			manageCategory = new ManageCategory(dbHelper);
		}
		return manageCategory;
	}

	/** Reset the local channels to the default ones */
	private void initDefaultChannel() {
		deleteAllNewsCategories();
		saveNewsCategories(defaultNewsCategories);
	}

	/** Clear local data */
	public void deleteAllNewsCategories() {
		daoChannel.clearFeedTable();
	}

	/** Get the default channels */
	public List<NewsCategory> getNewsCategories() {
		return defaultNewsCategories;
	}

	/** Save the lists information to Local */
	public void saveNewsCategories(List<NewsCategory> newsCategories) {
		for (int i = 0; i < newsCategories.size(); i++) {
			NewsCategory channel = newsCategories.get(i);
			// The passed objects are changed in place, so the caller's items keep the new orderid
			// and selected values.
			channel.setOrderid(i);
			channel.setSelected(1);
			daoChannel.addCache(channel);
		}
	}

}
