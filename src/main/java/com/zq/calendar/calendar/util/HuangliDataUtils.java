/*
 * Builds almanac day data for the calendar screens. getHuangLiModelWithDateStr first copies the
 * day fields from the map returned by getCurrentPageData(2, dateStr). It then fills the suitable
 * and avoid lists and related deities from the app database, choosing the lookup by year, derives
 * the clashing zodiac from the day's cyclic text, and finally copies the holiday and solar term
 * fields. getJiRiListFromDateRange scans lunar_info for days in a date range whose yi or ji column
 * contains a text. Both methods turn full-width spaces in database text into ASCII spaces.
 */
package com.zq.calendar.calendar.util;

import android.database.Cursor;

import com.zq.calendar.calendar.app.AppContext;
import com.zq.calendar.calendar.module.model.CalendarModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 黄历数据工具类
 * 
 */
public class HuangliDataUtils {

	/**
	 * 通过日期获取黄历数据
	 * 
	 * @param dateStr 日期字符串
	 * @param initDate 未使用
	 * @return CalendarModel
	 */
	public static CalendarModel getHuangLiModelWithDateStr(String dateStr, Date initDate) {

		// A non-empty map must hold every key read below, since get(...).toString() on an absent
		// key throws. An empty map gives a model with only its defaults.
		HashMap tagMap;
		tagMap = AppContext.getInstance().getCalendarUtil().getCurrentPageData(2, dateStr);

		CalendarModel dayHuangli = new CalendarModel();
		if (!tagMap.isEmpty()) {
			dayHuangli.setDateStr(tagMap.get("dateStr").toString());
			dayHuangli.setYearMonthStr(tagMap.get("yearMonthStr").toString());
			dayHuangli.setMonthEn(tagMap.get("monthEn").toString());
			dayHuangli.setDayNum(Integer.parseInt(tagMap.get("dayNum").toString()));
			dayHuangli.setMonthDayLunar(tagMap.get("monthDayLunar").toString());
			dayHuangli.setYearCyclica(tagMap.get("yearCyclica").toString());
			dayHuangli.setMonthCyclica(tagMap.get("monthCyclica").toString());
			dayHuangli.setDayCyclica(tagMap.get("dayCyclica").toString());
			dayHuangli.setHourCyclica(LunarUtil.getLunarHourString(dayHuangli.getDayCyclica()));

			dayHuangli.setWeekEn(tagMap.get("weekEn").toString());
			dayHuangli.setWeekCn(tagMap.get("weekCn").toString());
			dayHuangli.setShiChengXiongJi(tagMap.get("shiChengXiongJi").toString());
			dayHuangli.setYearLunarNum(Integer.parseInt(tagMap.get("yearLunarNum").toString()));
			dayHuangli.setMonthLunarNum(Integer.parseInt(tagMap.get("lunarMonth").toString()));
			dayHuangli.setDayLunarNum(Integer.parseInt(tagMap.get("dayLunarNum").toString()));
			dayHuangli.setShengXiao(tagMap.get("shengXiao").toString());
			dayHuangli.setShengXiaoIndex(Integer.parseInt(tagMap.get("shengXiaoIndex").toString()));
			/**添加宜忌数据*/
			int current_year = Integer.parseInt(tagMap.get("yearNum").toString());
			// Only 2011 to 2019 are looked up by exact date in lunar_info. Other years use
			// lunar_base by the month branch number (寅=1 … 丑=12, held in monthLunarNum) and the
			// first two characters of dayCyclica for yi, ji and taishen, and by the lunar month
			// (a leap month as its plain month) for jishen and xiongshen.
			if (current_year >= 2011 && current_year <= 2019) {
				// For yearNum 2015, monthNum 3 and dayNum 7, the code compared is '2015-3-7',
				// unpadded, the same form as the stored code.
				String sql = "select * from lunar_info where code = '" + current_year + "-"
						+ tagMap.get("monthNum").toString() + "-" + tagMap.get("dayNum").toString() + "'";
				Cursor cr = AppContext.getInstance().getDatabase().rawQuery(sql, null);

				if (cr.getCount() > 0) {
					cr.moveToNext();
					dayHuangli.setYi(cr.getString(2).replaceAll("　", " "));
					dayHuangli.setJi(cr.getString(3).replaceAll("　", " "));
					dayHuangli.setTaiShen(cr.getString(6).replaceAll("　", " ").replace("內", "内"));
					dayHuangli.setJiShen(cr.getString(4).replaceAll("　", " "));
					dayHuangli.setXiongShen(cr.getString(5).replaceAll("　", " "));
					dayHuangli.setPengZuBaiJi(cr.getString(8).replaceAll("　", " "));
					dayHuangli.setXingXiu(cr.getString(7).replaceAll("　", " "));
					dayHuangli.setSuiSha(cr.getString(10).replaceAll("岁", ""));

					/**财神 喜神 福神 阳贵神 阴贵神*/
					dayHuangli.setCaiShen(cr.getString(13));
					dayHuangli.setXiShen(cr.getString(11));
					dayHuangli.setFuShen(cr.getString(12));
					String yinYangGui = cr.getString(9);
					// Column 9 holds both noble deities with labels. For "阳贵神：X 阴贵神：Y", the yang
					// part runs from after the four-character label up to 阴贵神, giving "X ", and
					// the yin part is "Y". Both labels must be present, yang first.
					dayHuangli.setYangShen(yinYangGui.substring(yinYangGui.lastIndexOf("阳贵神：") + 4, yinYangGui.indexOf("阴贵神")));
					dayHuangli.setYinShen(yinYangGui.substring(yinYangGui.lastIndexOf("阴贵神：") + 4));
				}
				// Closed whether or not a row matched; with no row, the fields above stay unset.
				cr.close();
			} else {
				String sql = "select * from lunar_base where lunar_month = "
						+ tagMap.get("monthLunarNum").toString() + " and lunar_day_ganzhi = '"
						+ tagMap.get("dayCyclica").toString().substring(0, 2) + "'";
				Cursor cr = AppContext.getInstance().getDatabase().rawQuery(sql, null);

				if (cr.getCount() > 0) {
					cr.moveToNext();
					dayHuangli.setYi(cr.getString(5).replaceAll("　", " "));
					dayHuangli.setJi(cr.getString(7).replaceAll("　", " "));
					dayHuangli.setTaiShen(cr.getString(3).replaceAll("　", " "));
				}
				cr.close();
				// Math.abs maps a lunarMonth of -4 to 4. The cast needs the map to hold an Integer
				// under this key, not a string.
				cr = AppContext.getInstance().getDatabase().rawQuery(
						"select jishen, xiongshen from lunar_base where lunar_month = ? and lunar_day_ganzhi = ?",
						new String[] { String.valueOf(Math.abs((Integer) tagMap.get("lunarMonth"))),
								tagMap.get("dayCyclica").toString().substring(0, 2) });
				// moveToNext is false when nothing matched, which leaves jiShen and xiongShen
				// unset.
				if (cr.moveToNext()) {
					dayHuangli.setJiShen(cr.getString(0).replaceAll("　", " "));
					dayHuangli.setXiongShen(cr.getString(1).replaceAll("　", " "));
				}
				cr.close();
			}

			// The second character of dayCyclica is compared with each Constant.Deqi entry. The
			// loop does not stop at a match, so the last matching index wins.
			String currentDa = tagMap.get("dayCyclica").toString().substring(1, 2);
			for (int i = 0; i < Constant.Deqi.length; i++) {
				if (currentDa.equals(Constant.Deqi[i])) {
					// calAnimals gives the index six places on, so a day at index 2 clashes with
					// the animal at index 8; both names are read from Constant.Animals.
					dayHuangli.setZhengChong("冲" + Constant.Animals[calAnimals(i)]);
					dayHuangli.setSxXiangChong(Constant.Animals[i] + "日" + "冲" + Constant.Animals[calAnimals(i)]);
					dayHuangli.setSxIndex0(i);
					dayHuangli.setSxIndex1(calAnimals(i));
				}
			}

			// Boolean.valueOf gives true only for the text "true", in any case.
			dayHuangli.setWeekend(Boolean.valueOf(tagMap.get("isWeekend").toString()));
			dayHuangli.setJieRiGj(tagMap.get("jieRiGj").toString());
			dayHuangli.setJieRiCt(tagMap.get("jieRiCt").toString());
			dayHuangli.setJieQi(tagMap.get("jieQi").toString());
		}
		return dayHuangli;
	}

	/**
	 * 获取从dateStart到dateEnd开始的有isYi<isYi==true:yi||ji> like 'text'的记录
	 */
	public static List<CalendarModel> getJiRiListFromDateRange(String dateStart, String dateEnd, String text, boolean isYi) {
		// Returns one model per matching row in the cursor's order, and an empty list when none
		// match.
		List<CalendarModel> models = new ArrayList<CalendarModel>();
		// Only the column name comes from a fixed choice; the dates and text are bound. text is
		// wrapped in % so it matches anywhere, and an empty text matches every row in the range.
		// code is unpadded (2015-3-7), so it is padded to yyyy-MM-dd before it is compared.
		String sql = "select * from lunar_info where printf('%s-%02d-%02d', substr(code, 1, 4), substr(code, 6),"
				+ " substr(code, instr(substr(code, 6), '-') + 6)) between date(?) and date(?) and "
				+ (isYi ? "yi" : "ji") + " like ?";
		// Tracing the padding: for code '2015-3-7', substr(code, 6) is '3-7', which %02d reads as
		// 3. instr finds the dash at 2, so the day starts at 8 and is '7', giving '2015-03-07'. A
		// dateStart or dateEnd that date() cannot parse becomes NULL, and then no row matches.
		Cursor cr = AppContext.getInstance().getDatabase().rawQuery(sql,
				new String[] { String.valueOf(dateStart), String.valueOf(dateEnd), "%" + text + "%" });

		while (cr.moveToNext()) {
			CalendarModel dayHuangli = new CalendarModel();
			dayHuangli.setDateStr(cr.getString(1).replaceAll("　", " "));
			dayHuangli.setYi(cr.getString(2).replaceAll("　", " "));
			dayHuangli.setJi(cr.getString(3).replaceAll("　", " "));
			dayHuangli.setTaiShen(cr.getString(6).replaceAll("　", " "));
			dayHuangli.setJiShen(cr.getString(4).replaceAll("　", " "));
			dayHuangli.setXiongShen(cr.getString(5).replaceAll("　", " "));
			dayHuangli.setPengZuBaiJi(cr.getString(8).replaceAll("　", " "));
			dayHuangli.setXingXiu(cr.getString(7).replaceAll("　", " "));
			dayHuangli.setSuiSha(cr.getString(10).replaceAll("岁", ""));

			/**财神 喜神 福神 阳贵神 阴贵神*/
			dayHuangli.setCaiShen(cr.getString(13));
			dayHuangli.setXiShen(cr.getString(11));
			dayHuangli.setFuShen(cr.getString(12));
			String yinYangGui = cr.getString(9);
			dayHuangli.setYangShen(yinYangGui.substring(yinYangGui.lastIndexOf("阳贵神：") + 4, yinYangGui.indexOf("阴贵神")));
			dayHuangli.setYinShen(yinYangGui.substring(yinYangGui.lastIndexOf("阴贵神：") + 4));

			models.add(dayHuangli);
		}

		cr.close();
		return models;
	}

	/**
	 * 获取日冲的生肖
	 */
	private static int calAnimals(int i) {
		// Maps i to (i + 6) mod 12 for 0 to 11, the index six places round; any other i gives 0.
		if (i == 0) {// 子
			return 6;
		} else if (i == 1) {// 丑
			return 7;
		} else if (i == 2) {// 寅
			return 8;
		} else if (i == 3) {// 卯
			return 9;
		} else if (i == 4) {// 辰
			return 10;
		} else if (i == 5) {// 巳
			return 11;
		} else if (i == 6) {// 午
			return 0;
		} else if (i == 7) {// 未
			return 1;
		} else if (i == 8) {// 申
			return 2;
		} else if (i == 9) {// 酉
			return 3;
		} else if (i == 10) {// 戌
			return 4;
		} else if (i == 11) {// 亥
			return 5;
		} else {
			return 0;
		}
	}
}
