/*
 * A date dialog for the health list. On the OK click it reads the DatePicker, asks the lunar
 * library for the most recent solar term at or before that date, and passes the date and that
 * term's index in JIEQI to the callback. JIEQI runs from 小寒 to 冬至, so a date after 冬至 but before
 * the next 小寒 gives position 23.
 */
package com.zq.calendar.calendar.widget.DatePickerView;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import com.nlf.calendar.Solar;
import com.zq.calendar.R;

import java.util.Arrays;
import java.util.HashMap;

/**
 * 养生日期选择：选中日期所在的节气即养生列表中的位置（列表按小寒到冬至排列）
 */
public class HealthDateSelector extends Dialog implements View.OnClickListener {
    public static final String[] JIEQI = {"小寒", "大寒", "立春", "雨水", "惊蛰", "春分", "清明", "谷雨",
            "立夏", "小满", "芒种", "夏至", "小暑", "大暑", "立秋", "处暑", "白露", "秋分", "寒露", "霜降",
            "立冬", "小雪", "大雪", "冬至"};

    private final IDateSelectorCallBack mCallBack;
    private final DatePicker mDatePicker;

    public HealthDateSelector(Context context, int theme, IDateSelectorCallBack callBack) {
        super(context, theme);
        mCallBack = callBack;
        setContentView(R.layout.dialog_health_date);
        mDatePicker = (DatePicker) findViewById(R.id.health_date_picker);
        // Only the OK button is wired, so onClick handles that button alone.
        findViewById(R.id.health_date_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int year = mDatePicker.getYear();
        // DatePicker months start at 0, while Solar expects months from 1.
        int month = mDatePicker.getMonth() + 1;
        int day = mDatePicker.getDayOfMonth();
        String jieqi = Solar.fromYmd(year, month, day).getLunar().getPrevJieQi(true).getName();
        HashMap<String, String> map = new HashMap<>();
        map.put("date", String.format("%04d-%02d-%02d", year, month, day));
        // If the term name is not in JIEQI, indexOf gives -1, which is passed on as the string
        // "-1".
        map.put("position", String.valueOf(Arrays.asList(JIEQI).indexOf(jieqi)));
        dismiss();
        mCallBack.transmitPeriod(map);
    }

    public interface IDateSelectorCallBack {
        void transmitPeriod(HashMap<String, String> map);
    }
}
