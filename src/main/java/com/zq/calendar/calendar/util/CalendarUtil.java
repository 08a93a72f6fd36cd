package com.zq.calendar.calendar.util;

import java.util.HashMap;

/**
 * 日历数据工具类
 */
public class CalendarUtil {

	/**
	 * 某一天的黄历基础数据（HuangliDataUtils 读取的各项）；无数据时返回空表
	 */
	public HashMap getCurrentPageData(int type, String dateStr) {
		return new HashMap();
	}
}
