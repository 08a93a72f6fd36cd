/*
 * Derives the stem-branch names of a day's twelve double-hours from the first character of the
 * day's stem-branch.
 */
package com.zq.calendar.calendar.util;

/**
 * 农历工具类
 */
public class LunarUtil {
	private static final String[] GAN = { "甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸" };

	/**
	 * 由日干支推出当日十二时辰的干支（五鼠遁），子时到亥时以空格分隔；日干无法识别时返回空串
	 */
	public static String getLunarHourString(String dayCyclica) {
		if (dayCyclica == null || dayCyclica.length() < 1) {
			return "";
		}
		int dayGan = -1;
		for (int i = 0; i < GAN.length; i++) {
			// Only the first character is compared; the ten stems are distinct, so at most one
			// matches.
			if (GAN[i].equals(dayCyclica.substring(0, 1))) {
				dayGan = i;
			}
		}
		if (dayGan < 0) {
			return "";
		}
		// 甲己日起甲子，乙庚日起丙子，丙辛日起戊子，丁壬日起庚子，戊癸日起壬子
		int start = (dayGan % 5) * 2;
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 12; i++) {
			if (i > 0) {
				sb.append(" ");
			}
			sb.append(GAN[(start + i) % 10]).append(Constant.Deqi[i]);
		}
		return sb.toString();
	}
}
