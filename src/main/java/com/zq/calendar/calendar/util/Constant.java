package com.zq.calendar.calendar.util;

/**
 * 常量：地支与对应生肖
 */
public class Constant {
	/** 十二地支，下标与 Animals 对应 */
	public static final String[] Deqi = { "子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥" };

	/** 十二生肖 */
	public static final String[] Animals = { "鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪" };
}
