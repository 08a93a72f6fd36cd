/*
 * Holds one day's almanac entry as strings. getYi and setYi read and write doActivities, and getJi
 * and setJi read and write avoidActivities. A static lookup turns a month number into an English
 * abbreviation.
 */
package com.zq.calendar.calendar.module.model;

public class YiJiModel {
	private String date = "";
	private String dateStr ="";
	private String day = "";
	// 忌
	private String avoidActivities = "";
	// 特殊标记
	private String mark = "";
	private String month = "";
	//英文月份 Jun
	private String monthEn = "";
	private String suitable = "";
	private String year = "";
	// 宜
	private String doActivities = "";
	public String getDate() {
		return date;
	}
	public String getDateStr() {
		return dateStr;
	}
	public String getDay() {
		return day;
	}
	public String getJi() {
		return avoidActivities;
	}
	public String getMark() {
		return mark;
	}
	public String getMonth() {
		return month;
	}
	public String getMonthEn() {
		return monthEn;
	}
	public String getSuitable() {
		return suitable;
	}
	public String getYear() {
		return year;
	}
	public String getYi() {
		return doActivities;
	}
	public void setDate(String date) {
		this.date = date;
	}

	public void setDateStr(String dateStr) {
		this.dateStr = dateStr;
	}


	public void setDay(String day) {
		this.day = day;
	}

	public void setJi(String ji) {
		this.avoidActivities = ji;
	}
	public void setMark(String mark) {
		this.mark = mark;
	}
	public void setMonth(String month) {

		// monthEn receives the same raw month value, not a converted name; to store an
		// abbreviation, call setMonthEn after setMonth, for example with getMonthEn(6).
		setMonthEn(month);

		this.month = month;
	}

	public void setMonthEn(String monthEn) {
		this.monthEn = monthEn;
	}

	public void setSuitable(String suitable) {
		this.suitable = suitable;
	}
	public void setYear(String year) {
		this.year = year;
	}
	public void setYi(String yi) {
		this.doActivities = yi;
	}


	/**
	 * Maps 1 to 12 to a three-letter name, for example 6 to Jun; 0, 13 or any other value returns
	 * an empty string.
	 */
	public static String getMonthEn(int month) {
		switch (month) {
			case 1:
				return "Jan";
			case 2:
				return "Feb";
			case 3:
				return "Mar";
			case 4:
				return "Apr";
			case 5:
				return "May";
			case 6:
				return "Jun";
			case 7:
				return "Jul";
			case 8:
				return "Aug";
			case 9:
				return "Sep";
			case 10:
				return "Oct";
			case 11:
				return "Nov";
			case 12:
				return "Dec";
		}

		return "";

	}
}
