/*
 * Turns a solar date string into a map of almanac fields computed by the lunar library's Solar and
 * Lunar classes. The fields are the date parts, English and Chinese weekday names, lunar month and
 * stem-branch names, the zodiac index, the luck of the twelve double-hours and the festival names.
 * A date that cannot be parsed gives an empty map instead of an exception.
 */
package com.zq.calendar.calendar.util;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.LunarTime;
import com.nlf.calendar.Solar;

import java.text.DateFormatSymbols;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 日历数据工具类
 */
public class CalendarUtil {

	/**
	 * 某一天的黄历基础数据（HuangliDataUtils 读取的各项）；无数据时返回空表
	 *
	 * @param type    未使用
	 * @param dateStr 公历日期，年-月-日（可不补零，末尾多余的 '-' 忽略）
	 */
	public HashMap getCurrentPageData(int type, String dateStr) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		Solar solar;
		try {
			String[] parts = dateStr.trim().split("-");
			// Fewer than three parts, non-numeric parts, a null dateStr or an exception from
			// Solar.fromYmd all land in the catch and return the empty map.
			solar = Solar.fromYmd(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()),
					Integer.parseInt(parts[2].trim()));
		} catch (Exception e) {
			return map;
		}
		Lunar lunar = solar.getLunar();
		int week = solar.getWeek();

		// The date is rewritten zero-padded: year Y, month 3, day 5 becomes "Y-03-05", with Y
		// padded to four digits.
		map.put("dateStr", String.format(Locale.US, "%04d-%02d-%02d", solar.getYear(), solar.getMonth(), solar.getDay()));
		map.put("yearNum", solar.getYear());
		map.put("monthNum", solar.getMonth());
		map.put("dayNum", solar.getDay());
		map.put("yearMonthStr", solar.getYear() + "年" + solar.getMonth() + "月");
		// The months array is zero-based, so month 1 reads index 0, "January".
		map.put("monthEn", new DateFormatSymbols(Locale.ENGLISH).getMonths()[solar.getMonth() - 1]);
		// getWeek gives 0 for Sunday (isWeekend below relies on this), while the weekdays array
		// starts at index 1 for Sunday. So week 0 reads index 1, "Sunday", and week 6 reads index
		// 7, "Saturday".
		map.put("weekEn", new DateFormatSymbols(Locale.ENGLISH).getWeekdays()[week + 1]);
		map.put("weekCn", solar.getWeekInChinese());
		map.put("isWeekend", week == 0 || week == 6);

		map.put("monthDayLunar", lunar.getMonthInChinese() + "月" + lunar.getDayInChinese());
		map.put("yearCyclica", lunar.getYearInGanZhi());
		map.put("monthCyclica", lunar.getMonthInGanZhi());
		map.put("dayCyclica", lunar.getDayInGanZhi());
		map.put("yearLunarNum", lunar.getYear());
		// 节气月的月支序号（寅=1 … 丑=12）：lunar_base 以它和日干支查宜忌
		map.put("monthLunarNum", "寅卯辰巳午未申酉戌亥子丑".indexOf(lunar.getMonthZhi()) + 1);
		// 农历月，闰月为负数，如闰六月为 -6：lunar_base 以它的绝对值和日干支查吉神凶神
		map.put("lunarMonth", lunar.getMonth());
		map.put("dayLunarNum", lunar.getDay());
		String shengXiao = lunar.getYearShengXiao();
		map.put("shengXiao", shengXiao);
		// If the zodiac name matches no entry of Constant.Animals, the index stays 0.
		int shengXiaoIndex = 0;
		for (int i = 0; i < Constant.Animals.length; i++) {
			if (Constant.Animals[i].equals(shengXiao)) {
				shengXiaoIndex = i;
			}
		}
		map.put("shengXiaoIndex", shengXiaoIndex);

		// 子时到亥时各时辰的吉凶，以空格分隔
		StringBuilder luck = new StringBuilder();
		List<LunarTime> times = lunar.getTimes();
		// At most twelve entries are joined, and fewer if the library returns fewer.
		for (int i = 0; i < 12 && i < times.size(); i++) {
			if (i > 0) {
				luck.append(" ");
			}
			luck.append(times.get(i).getTianShenLuck());
		}
		map.put("shiChengXiongJi", luck.toString());

		// Each list is joined with single spaces; an empty list gives an empty string.
		map.put("jieRiGj", join(solar.getFestivals()));
		map.put("jieRiCt", join(lunar.getFestivals()));
		map.put("jieQi", lunar.getJieQi());
		return map;
	}

	/**
	 * A space goes in front of an item only when the buffer already has text, so an empty first
	 * item also drops the separator before the second.
	 */
	private static String join(List<String> list) {
		StringBuilder sb = new StringBuilder();
		for (String s : list) {
			if (sb.length() > 0) {
				sb.append(" ");
			}
			sb.append(s);
		}
		return sb.toString();
	}
}
