// Stand-in for the CalendarView library (com.haibin.calendarview), which no registry serves: one day cell.
package com.haibin.calendarview;

/**
 * Only MonthView.setup fills cells here, and it sets no scheme, so hasScheme() stays false; the
 * library's Calendar also has public setters.
 */
public class Calendar {
    int year, month, day;
    String lunar = "";
    boolean weekend, currentMonth, currentDay;
    String scheme;
    int schemeColor;

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public String getLunar() {
        return lunar;
    }

    public boolean isWeekend() {
        return weekend;
    }

    public boolean isCurrentMonth() {
        return currentMonth;
    }

    public boolean isCurrentDay() {
        return currentDay;
    }

    public boolean hasScheme() {
        return scheme != null && scheme.length() > 0;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    boolean sameDay(Calendar other) {
        return other != null && year == other.year && month == other.month && day == other.day;
    }
}
