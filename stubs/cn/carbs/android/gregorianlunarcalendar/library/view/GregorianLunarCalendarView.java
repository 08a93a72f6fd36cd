/*
 * Stand-in for cn.carbs.android.gregorianlunarcalendar.library.view.GregorianLunarCalendarView
 * (the cn.carbs GregorianLunarCalendar picker, served by no registry). Only the members DialogGLC and
 * ToolsActivity call: init, toGregorianMode, toLunarMode, setTimeShow, getCalendarData and
 * CalendarData.getCalendar. Year, month, day and hour NumberPickers; the lunar calendar (leap months,
 * month lengths, lunar <-> solar) comes from com.nlf.calendar.
 */
package cn.carbs.android.gregorianlunarcalendar.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.LunarMonth;
import com.nlf.calendar.LunarYear;
import com.nlf.calendar.Solar;
import com.nlf.calendar.util.LunarUtil;
import com.nlf.calendar.util.SolarUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class GregorianLunarCalendarView extends LinearLayout implements NumberPicker.OnValueChangeListener {

    private static final int MIN_YEAR = 1901;
    private static final int MAX_YEAR = 2099;

    /** The picked date. */
    public static class CalendarData {
        private final Calendar calendar;

        CalendarData(Calendar calendar) {
            this.calendar = calendar;
        }

        /** The picked day (Gregorian fields, GMT+8) at the picked hour; a new Calendar for every pick. */
        public Calendar getCalendar() {
            return calendar;
        }
    }

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private final NumberPicker hourPicker;
    private boolean lunar;
    /** Lunar mode: the months of the year in the year picker (negative = leap). */
    private List<Integer> lunarMonths = new ArrayList<>();

    public GregorianLunarCalendarView(Context context) {
        this(context, null);
    }

    public GregorianLunarCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        yearPicker = addPicker();
        monthPicker = addPicker();
        dayPicker = addPicker();
        hourPicker = addPicker();
        String[] hours = new String[24];
        for (int i = 0; i < 24; i++) {
            hours[i] = i + "时";
        }
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        hourPicker.setDisplayedValues(hours);
        init();
    }

    private NumberPicker addPicker() {
        NumberPicker p = new NumberPicker(getContext());
        p.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        p.setOnValueChangedListener(this);
        addView(p, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return p;
    }

    /** Back to today (the current hour), Gregorian mode. */
    public void init() {
        Calendar now = Calendar.getInstance();
        lunar = false;
        showSolar(Solar.fromYmd(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1,
                now.get(Calendar.DAY_OF_MONTH)));
        hourPicker.setValue(now.get(Calendar.HOUR_OF_DAY));
    }

    public void toGregorianMode() {
        Solar solar = pickedSolar();
        lunar = false;
        showSolar(solar);
    }

    public void toLunarMode() {
        Solar solar = pickedSolar();
        lunar = true;
        showSolar(solar);
    }

    public void setTimeShow(boolean show) {
        hourPicker.setVisibility(show ? VISIBLE : GONE);
    }

    public CalendarData getCalendarData() {
        Solar solar = pickedSolar();
        // com.nlf.calendar reads a Date as Beijing time (GMT+8), so the picked wall-clock time is
        // set in that zone: its fields and Solar.fromDate(getTime()) then agree on every device.
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        c.clear();
        int hour = hourPicker.getVisibility() == VISIBLE ? hourPicker.getValue() : 0;
        c.set(solar.getYear(), solar.getMonth() - 1, solar.getDay(), hour, 0, 0);
        return new CalendarData(c);
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (picker == yearPicker || picker == monthPicker) {
            int month = monthPicker.getValue();
            if (picker == yearPicker && lunar) {
                // keep the same month number (a leap month falls back to its plain month)
                int m = Math.abs(lunarMonths.get(month));
                setLunarMonths(newVal);
                month = Math.max(lunarMonths.indexOf(m), 0);
                monthPicker.setValue(month);
            }
            setDayRange(dayCount(yearPicker.getValue(), month));
        }
    }

    /** The day in the pickers as a Gregorian date. */
    private Solar pickedSolar() {
        int y = yearPicker.getValue();
        if (lunar) {
            return Lunar.fromYmd(y, lunarMonths.get(monthPicker.getValue()), dayPicker.getValue()).getSolar();
        }
        return Solar.fromYmd(y, monthPicker.getValue() + 1, dayPicker.getValue());
    }

    private void showSolar(Solar solar) {
        int y;
        int monthIndex;
        int d;
        if (lunar) {
            Lunar l = solar.getLunar();
            y = l.getYear();
            setLunarMonths(y);
            monthIndex = lunarMonths.indexOf(l.getMonth());
            d = l.getDay();
        } else {
            y = solar.getYear();
            String[] months = new String[12];
            for (int i = 0; i < 12; i++) {
                months[i] = (i + 1) + "月";
            }
            setValues(monthPicker, months);
            monthIndex = solar.getMonth() - 1;
            d = solar.getDay();
        }
        // lunar years start up to a year earlier than the Gregorian range
        yearPicker.setMinValue(lunar ? MIN_YEAR - 1 : MIN_YEAR);
        yearPicker.setMaxValue(MAX_YEAR);
        yearPicker.setValue(y);
        monthPicker.setValue(monthIndex);
        setDayRange(dayCount(y, monthIndex));
        dayPicker.setValue(d);
    }

    private void setLunarMonths(int year) {
        lunarMonths = new ArrayList<>();
        for (LunarMonth m : LunarYear.fromYear(year).getMonthsInYear()) {
            lunarMonths.add(m.getMonth());
        }
        String[] names = new String[lunarMonths.size()];
        for (int i = 0; i < names.length; i++) {
            int m = lunarMonths.get(i);
            names[i] = (m < 0 ? "闰" : "") + LunarUtil.MONTH[Math.abs(m)] + "月";
        }
        setValues(monthPicker, names);
    }

    private int dayCount(int year, int monthIndex) {
        if (lunar) {
            return LunarMonth.fromYm(year, lunarMonths.get(monthIndex)).getDayCount();
        }
        return SolarUtil.getDaysOfMonth(year, monthIndex + 1);
    }

    private void setDayRange(int count) {
        String[] names = new String[count];
        for (int i = 0; i < count; i++) {
            names[i] = lunar ? LunarUtil.DAY[i + 1] : (i + 1) + "日";
        }
        dayPicker.setDisplayedValues(null);
        dayPicker.setMinValue(1);
        dayPicker.setMaxValue(count);
        dayPicker.setDisplayedValues(names);
    }

    private static void setValues(NumberPicker p, String[] names) {
        p.setDisplayedValues(null);
        p.setMinValue(0);
        p.setMaxValue(names.length - 1);
        p.setDisplayedValues(names);
    }
}
