/*
 * Shows a vertically paged calendar with one page per day, where each pager position is a day
 * count from 1901, so today's page index equals the days from 1901 to today. Page changes, the
 * date picker callback and startup all keep mCurrentPosition and mCurrentDateStr in step.
 * setYearMonthDay then splits that date string into the year, month and day fields that the
 * compass and the picker parse back to integers. The top bar buttons and a lazily built menu
 * dialog open the sharing, month, compass and settings screens, and sharing takes its text from
 * the fragment at the current position.
 */
package com.zq.calendar.calendar.display.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.zq.calendar.R;
import com.zq.calendar.calendar.app.Controller;
import com.zq.calendar.calendar.display.component.DialogMainMenu;
import com.zq.calendar.calendar.util.CommonUtils;
import com.zq.calendar.calendar.util.DebugUtils;
import com.zq.calendar.calendar.util.TimeUtils;
import com.zq.calendar.calendar.util.ToastUtils;
import com.zq.calendar.calendar.widget.DatePickerView.CalendarSelector;
import com.zq.calendar.calendar.widget.directionalvp.MFragment;
import com.zq.calendar.calendar.widget.directionalvp.MFragmentAdapter;
import com.zq.calendar.calendar.widget.verticalviewpager.VerticalViewPager;
import com.zq.calendar.calender2.CalenderFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener, CalendarSelector.ICalendarSelectorCallBack {

    private final String TAG = MainActivity.class.getSimpleName();

    //主界面event
    public void eventTouch(View v) {
        // Reached through onClick; any id not listed here is ignored.
        switch (v.getId()) {
            case R.id.iv_topbar_menu:
                getDialogMainMenu().show();
                break;
            case R.id.iv_topbar_news://资讯
                Intent intent = new Intent(MainActivity.this, ShareActivity.class);
                // Builds the same intent as menu entry 0: the share strings of the fragment now on
                // screen, under the "array" extra.
                String[] strs = mFragments.get(mCurrentPosition).getArrStrOfShare();
                intent.putExtra("array", strs);
                startActivity(intent);
                break;
        }
    }

    /**
     * 菜单弹出框
     */
    private DialogMainMenu mDialogMainMenu;

    private DialogMainMenu getDialogMainMenu() {
        // The dialog is built on first use and reused afterwards, so every later call returns the
        // same dialog and listener.
        if (mDialogMainMenu == null) {
            mDialogMainMenu = new DialogMainMenu(this, R.style.DialogShareStyle, new DialogMainMenu.OnEventTouchListener() {
                @Override
                public void onClick(int indx) {
                    // Only indices 0, 1, 2 and 6 do anything; every other index falls to default
                    // and is ignored.
                    switch (indx) {
                        case 0://分享
                            Intent intent = new Intent(MainActivity.this, ShareActivity.class);
                            String[] strs = mFragments.get(mCurrentPosition).getArrStrOfShare();
                            intent.putExtra("array", strs);
                            startActivity(intent);
                            break;
                        case 1://月份工具
                            turnToActivity(MonthActivity.class);
                            break;
                        case 2://罗盘
                            turnToCompass();
                            break;
                        case 6://设置
                            turnToActivity(SettingActivity.class);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
        return mDialogMainMenu;
    }

    //去指南针
    public void turnToCompass() {
        // Needs the year, month and day already set by setYearMonthDay or transmitPeriod; empty or
        // non-numeric fields make parseInt throw NumberFormatException.
        Lunar lunar = Solar.fromYmd(Integer.parseInt(mCurrentYear), Integer.parseInt(mCurrentMonth), Integer.parseInt(mCurrentDay)).getLunar();
        startActivity(new Intent(this, SwActivity.class).putParcelableArrayListExtra("sw_list", CalenderFragment.initSwData(lunar)));
    }

    public void turnToActivity(Class clazz) {
        startActivity(new Intent(this, clazz));
    }


    private VerticalViewPager mViewPager;
    /**
     * One fragment per day, indexed by pager position; the adapter is given this same list, so its
     * size sets how many pages exist.
     */
    public final List<MFragment> mFragments = new ArrayList<>();

    /**
     * Computed once when the activity is created; it is both today's pager position and the base
     * used to turn a position into a date offset.
     */
    public final int mSince1901ToToday = TimeUtils.getDaysSince1901ToToday();

    public String mCurrentDateStr = "";
    /**
     * 当前展示的位置，也有可能是Fragment的位置
     */
    public int mCurrentPosition;

    private void initView() {
        int totalPeriod = TimeUtils.getDaysFrom1901To2099();
        // The count is taken as an absolute value, so a negative period still builds fragments.
        // Fragment i sits at pager position i, up to the period itself: 2099-12-31 has a page too.
        for (int i = 0; i <= Math.abs(totalPeriod); i++) {
            mFragments.add(new MFragment(MainActivity.this, i));
        }

        mViewPager = (VerticalViewPager) findViewById(R.id.main_viewpager);

        MFragmentAdapter adapter = new MFragmentAdapter(getSupportFragmentManager(), mViewPager, mFragments);

        mViewPager.setOnPageChangeListener(new VerticalViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                Log.d(">>>>", "MainActivity onPageSelected   start");
                mCurrentPosition = position;
                // A position becomes a date through its distance from today: position
                // mSince1901ToToday + 3 gives getDateStrFromToday(3), three days ahead, and a
                // lower position gives a negative offset.
                mCurrentDateStr = TimeUtils.getDateStrFromToday(mCurrentPosition - mSince1901ToToday);

                setYearMonthDay();
                Log.d(">>>>", "MainActivity onPageSelected   end");
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Starts on today's page; the offset there is 0, so the date string is built directly
        // instead of from the position.
        mCurrentPosition = mSince1901ToToday;
        mViewPager.setCurrentItem(mCurrentPosition);
        mCurrentDateStr = TimeUtils.getDateStrFromToday(0);
        setYearMonthDay();
    }

    private String mCurrentYear = "";        //当前年
    private String mCurrentMonth = "";       //当前月
    private String mCurrentDay = "";         //当前日

    public void setYearMonthDay() {
        // Expects at least three "-" separated parts in year-month-day order; fewer parts throw
        // ArrayIndexOutOfBoundsException.
        String[] strs = mCurrentDateStr.split("-");
        mCurrentYear = strs[0];
        mCurrentMonth = strs[1];
        mCurrentDay = strs[2];
    }

    public void showDatePickerView() {
        if (mCalendarSelector == null)
            mCalendarSelector = new CalendarSelector(this, R.style.DialogShareStyle, this);

        // The picker opens on the date now shown and reports the choice back through
        // transmitPeriod, because this activity is passed as its callback.
        mCalendarSelector.showSelector(Integer.parseInt(mCurrentYear), Integer.parseInt(mCurrentMonth), Integer.parseInt(mCurrentDay));
    }

    private CalendarSelector mCalendarSelector;

    @Override
    public void transmitPeriod(HashMap<String, String> period) {
        // The fields are read straight from the picker's map, without splitting the combined
        // value; a missing "year-month-day" key makes toString throw.
        mCurrentYear = period.get("year");
        mCurrentMonth = period.get("month");
        mCurrentDay = period.get("day");
        DebugUtils.error("选择：" + period.get("year-month-day").toString());
        shouDongSelector(period.get("year-month-day").toString());
    }

    /**
     * 跳转到手动选择的日期
     *
     * @param currentDateStr 选择指定日期
     */
    private void shouDongSelector(String currentDateStr) {
        String origin = mCurrentDateStr;
        mCurrentDateStr = currentDateStr;
        // origin is saved before mCurrentDateStr is overwritten, because the new position is the
        // old one plus getDaysFromA2B of the picked and previous dates; the pager then jumps there
        // without animation.
        mCurrentPosition += TimeUtils.getDaysFromA2B(currentDateStr, origin, false);

        mViewPager.setCurrentItem(mCurrentPosition, false);

    }

    public void turnToToday(boolean needSmooth){
        // Moves the pager to today's index; the date fields are not changed directly here.
        mViewPager.setCurrentItem(mSince1901ToToday, needSmooth);
    }

    /**
     * 展示新手指南页面
     */
    private void showGuide() {
        // 如果是新版本，展示新手指南
        if (CommonUtils.isNewsVersions(this)) {
            Intent intent = new Intent(this, GuideActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, which looks up main_viewpager in it.
        setContentView(R.layout.activity_main);

        // Registers this instance with the Controller singleton before the pages are built.
        Controller.getInstance().setMainActivity(this);
        initView();
        showGuide();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Asks the fragment on screen whether to show a festival. Any exception, such as an
            // index outside the list, is caught and dropped so that resuming continues.
            mFragments.get(mCurrentPosition).whetherShowFestival();
        } catch (Exception e) {
            // ignored
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Cancels any pending toast through ToastUtils and finishes outright, without the default
        // back handling.
        ToastUtils.cancel();
        finish();
    }

    @Override
    public void onClick(View v) {
        eventTouch(v);
    }

}
