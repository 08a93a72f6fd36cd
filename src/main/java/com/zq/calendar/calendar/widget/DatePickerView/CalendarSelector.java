/*
 * A Gregorian date dialog with three NumberPicker columns for year, month and day. Changing the
 * year or month recomputes the day column's maximum with java.util.Calendar, so only real days can
 * be picked: February of a leap year allows 29. showSelector sets the values and opens the dialog.
 * OK formats the picks as zero-padded strings, dismisses the dialog and hands them to the
 * callback; cancel only dismisses.
 */
package com.zq.calendar.calendar.widget.DatePickerView;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import com.zq.calendar.R;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * 公历日期选择对话框：年、月、日三列，确定后把所选日期交给 ICalendarSelectorCallBack
 */
public class CalendarSelector extends Dialog implements View.OnClickListener {

    /**
     * showSelector clamps the requested year into this range before setting it.
     */
    public static final int MIN_YEAR = 1901;
    public static final int MAX_YEAR = 2099;

    public interface ICalendarSelectorCallBack {
        /**
         * keys: year (yyyy), month (MM), day (dd), year-month-day (yyyy-MM-dd)
         */
        void transmitPeriod(HashMap<String, String> periodPair);
    }

    private ICalendarSelectorCallBack mCallBack;
    private NumberPicker mPickerYear;
    private NumberPicker mPickerMonth;
    private NumberPicker mPickerDay;

    public CalendarSelector(Context context, int themeResId, ICalendarSelectorCallBack callBack) {
        super(context, themeResId);
        this.mCallBack = callBack;
        setContentView(R.layout.layout_calendar_selector);
        mPickerYear = (NumberPicker) findViewById(R.id.calendarselector_np_year);
        mPickerMonth = (NumberPicker) findViewById(R.id.calendarselector_np_month);
        mPickerDay = (NumberPicker) findViewById(R.id.calendarselector_np_day);
        mPickerYear.setMinValue(MIN_YEAR);
        mPickerYear.setMaxValue(MAX_YEAR);
        mPickerMonth.setMinValue(1);
        mPickerMonth.setMaxValue(12);
        mPickerDay.setMinValue(1);
        // One listener is shared by the year and month pickers; the day picker has none because it
        // does not change the range.
        NumberPicker.OnValueChangeListener fixDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayRange();
            }
        };
        mPickerYear.setOnValueChangedListener(fixDays);
        mPickerMonth.setOnValueChangedListener(fixDays);
        findViewById(R.id.calendarselector_btn_ok).setOnClickListener(this);
        findViewById(R.id.calendarselector_btn_cancel).setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
    }

    /**
     * 打开并选中 year 年 month 月 day 日（month 从 1 开始）
     */
    public void showSelector(int year, int month, int day) {
        // Only the year is clamped here; the month and day are passed to NumberPicker as given.
        mPickerYear.setValue(Math.max(MIN_YEAR, Math.min(MAX_YEAR, year)));
        mPickerMonth.setValue(month);
        // The day range is set before the day value, so a day such as 31 fits only when the month
        // has it. The call is needed here because a programmatic setValue does not fire
        // onValueChange.
        updateDayRange();
        mPickerDay.setValue(day);
        show();
    }

    /**
     * 打开并选中 yyyy-MM-dd 所示日期
     */
    public void showSelector(String dateStr) {
        // The string must have at least three '-' separated numeric parts. Otherwise
        // NumberFormatException or ArrayIndexOutOfBoundsException reaches the caller.
        String[] parts = dateStr.split("-");
        showSelector(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()),
                Integer.parseInt(parts[2].trim()));
    }

    private void updateDayRange() {
        Calendar cal = Calendar.getInstance();
        // clear() drops the current time so only the fields set next count. Calendar months start
        // at 0, so picker month 2 becomes 1; in a leap year its maximum is 29.
        cal.clear();
        cal.set(mPickerYear.getValue(), mPickerMonth.getValue() - 1, 1);
        // If the current day is above the new maximum, NumberPicker lowers the day to that
        // maximum.
        mPickerDay.setMaxValue(cal.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.calendarselector_btn_ok) {
            HashMap<String, String> period = new HashMap<String, String>();
            // Locale.US keeps ASCII digits whatever the device's locale.
            String year = String.format(Locale.US, "%04d", mPickerYear.getValue());
            String month = String.format(Locale.US, "%02d", mPickerMonth.getValue());
            String day = String.format(Locale.US, "%02d", mPickerDay.getValue());
            period.put("year", year);
            period.put("month", month);
            period.put("day", day);
            period.put("year-month-day", year + "-" + month + "-" + day);
            // The dialog is dismissed before the callback runs; with a null callback the choice is
            // discarded.
            dismiss();
            if (mCallBack != null) {
                mCallBack.transmitPeriod(period);
            }
        } else {
            dismiss();
        }
    }
}
