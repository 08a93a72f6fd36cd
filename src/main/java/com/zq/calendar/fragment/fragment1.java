/*
 * Shows one calendar day per ViewPager2 page, where the page index counts days since 1901 and
 * today sits at mSince1901ToToday. A page change stores the new position and its date string and
 * splits that string into year, month and day. Those parts seed the CalendarSelector dialog, and
 * transmitPeriod moves the pager by the day difference to the picked date. Each resume calls
 * HelperManager.showCp.
 */
package com.zq.calendar.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import com.cc.common.help.HelperManager;
import com.zq.calendar.R;
import com.zq.calendar.calendar.util.DebugUtils;
import com.zq.calendar.calendar.util.TimeUtils;
import com.zq.calendar.calendar.widget.DatePickerView.CalendarSelector;
import com.zq.calendar.calender2.CalenderViewPagerAdapter;

import java.util.HashMap;

public class fragment1 extends BaseFragement implements CalendarSelector.ICalendarSelectorCallBack {


    public ViewPager2 viewPager2;


    private CalenderViewPagerAdapter adapter;

    /**
     * 日历设置
     */
    private CalendarSelector mCalendarSelector;

    /**
     * Computed once when the fragment is built; it is the index of today's page. Subtracting it
     * from any page index gives that page's day offset from today.
     */
    final public int mSince1901ToToday = TimeUtils.getDaysSince1901ToToday();
    public int mCurrentPosition;

    public String mCurrentDateStr = "";
    private String mCurrentYear = "";
    private String mCurrentMonth = "";
    private String mCurrentDay = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_calender, container, false);
        viewPager2 = view.findViewById(R.id.main_viewpager);

        adapter = new CalenderViewPagerAdapter(getActivity());
        viewPager2.setAdapter(adapter);
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPosition = position;
                // Turns the page index into a day offset from today. If today's index were N, page
                // N-1 gives -1, the day before today.
                mCurrentDateStr = TimeUtils.getDateStrFromToday(position - mSince1901ToToday);
                setYearMonthDay();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The position and date string are set to today before the pager jumps to today's page
        // without animation.
        mCurrentPosition = mSince1901ToToday;
        mCurrentDateStr = TimeUtils.getDateStrFromToday(0);
        viewPager2.setCurrentItem(mSince1901ToToday, false);
        return view;
    }


    public void setYearMonthDay() {
        // Expects mCurrentDateStr in year-month-day form split by '-'. A string with fewer than
        // three parts throws ArrayIndexOutOfBoundsException.
        String[] dateArr = mCurrentDateStr.split("-");
        mCurrentYear = dateArr[0];
        mCurrentMonth = dateArr[1];
        mCurrentDay = dateArr[2];
    }

    public void showDatePickerView() {
        // The dialog is created once and reused on later calls.
        if (mCalendarSelector == null) {
            mCalendarSelector = new CalendarSelector(getActivity(), R.style.DialogShareStyle, this);
        }

        // Requires the year, month and day strings to have been filled by a page change or an
        // earlier pick; while they are empty, parseInt throws NumberFormatException.
        mCalendarSelector.showSelector(Integer.parseInt(mCurrentYear), Integer.parseInt(mCurrentMonth), Integer.parseInt(mCurrentDay));
    }

    @Override
    public void transmitPeriod(HashMap<String, String> hashMap) {
        mCurrentYear = hashMap.get("year");
        mCurrentMonth = hashMap.get("month");
        mCurrentDay = hashMap.get("day");
        // The map must contain a "year-month-day" entry; its value becomes the new date string.
        DebugUtils.error("选择：" + hashMap.get("year-month-day").toString());
        shouDongSelector(hashMap.get("year-month-day").toString());
    }

    private void shouDongSelector(String time) {
        String tmp = mCurrentDateStr;
        mCurrentDateStr = time;
        // Finds the day count between the picked date and the previous one and adds it to the page
        // index, since each page is one day.
        int days = TimeUtils.getDaysFromA2B(mCurrentDateStr, tmp, false);
        mCurrentPosition += days;
        viewPager2.setCurrentItem(mCurrentPosition, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        HelperManager.getInstance(getActivity()).showCp(getActivity(), true, false);
    }


    //回到当天
    public void turnToToday(boolean isSmooth) {
        // Jumps to the fixed index of today's page, animated or instant depending on isSmooth.
        viewPager2.setCurrentItem(mSince1901ToToday, isSmooth);
    }

}
