/*
 * One page of the vertical calendar, showing a single day's almanac. The page position minus the
 * activity's mSince1901ToToday gives an offset that TimeUtils turns into a date string, and
 * HuangliDataUtils then produces a CalendarModel from it. onCreateView fills the text fields from
 * that model and routes date and today taps to the activity; onResume reapplies the section
 * visibility settings. getModel and the click handlers need mActivity, which only the two-argument
 * constructor sets.
 */
package com.zq.calendar.calendar.widget.directionalvp;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zq.calendar.R;
import com.zq.calendar.calendar.app.AppContext;
import com.zq.calendar.calendar.display.activity.MainActivity;
import com.zq.calendar.calendar.display.activity.SettingActivity;
import com.zq.calendar.calendar.module.model.CalendarModel;
import com.zq.calendar.calendar.util.HuangliDataUtils;
import com.zq.calendar.calendar.util.TimeUtils;

/**
 * 竖直日历的一页：一天的黄历。构造时只记下位置，视图在显示时才创建
 */
public class MFragment extends Fragment {
    private MainActivity mActivity;
    private int mPosition;
    private View mView;

    public MFragment() {
    }

    public MFragment(MainActivity activity, int position) {
        mActivity = activity;
        mPosition = position;
    }

    private CalendarModel getModel() {
        // The offset is zero on the page whose position equals mSince1901ToToday and grows by one
        // per page after it, e.g. 44001 - 44000 = 1.
        String dateStr = TimeUtils.getDateStrFromToday(mPosition - mActivity.mSince1901ToToday);
        return HuangliDataUtils.getHuangLiModelWithDateStr(dateStr, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_mfragment, container, false);
        CalendarModel m = getModel();
        setText(R.id.tv_m_date, m.getYearMonthStr() + m.getDayNum() + "日  星期" + m.getWeekCn());
        setText(R.id.tv_m_day, String.valueOf(m.getDayNum()));
        setText(R.id.tv_m_lunar, "农历" + m.getMonthDayLunar() + "  " + m.getYearCyclica() + "年 "
                + m.getMonthCyclica() + "月 " + m.getDayCyclica() + "日 【属" + m.getShengXiao() + "】");
        setText(R.id.tv_m_yi, m.getYi());
        setText(R.id.tv_m_ji, m.getJi());
        setText(R.id.tv_m_jishen, m.getJiShen());
        setText(R.id.tv_m_xiongshen, m.getXiongShen());
        setText(R.id.tv_m_jieqi, m.getJieQi());
        setText(R.id.tv_m_gjjr, m.getJieRiGj());
        setText(R.id.tv_m_ctjr, m.getJieRiCt());
        setText(R.id.tv_m_tips, m.getSxXiangChong() + "  胎神占方：" + m.getTaiShen());
        // Both taps are handled by the activity: the date opens its date picker, and the today
        // label jumps back to today.
        mView.findViewById(R.id.tv_m_date).setOnClickListener(v -> mActivity.showDatePickerView());
        mView.findViewById(R.id.tv_m_today).setOnClickListener(v -> mActivity.turnToToday(true));
        // mView is assigned before this call, which whetherShowFestival needs to get past its null
        // check.
        whetherShowFestival();
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so settings changed elsewhere take effect when the page comes back.
        whetherShowFestival();
    }

    private void setText(int id, String text) {
        ((TextView) mView.findViewById(id)).setText(text);
    }

    /**
     * 按设置显示或隐藏节气、每日提示、国际节日和传统节日
     */
    public void whetherShowFestival() {
        // Before onCreateView has run there are no views to show or hide.
        if (mView == null) {
            return;
        }
        SharedPreferences sp = AppContext.getInstance().getSharedPreferences();
        // Each section is shown when its key has never been saved.
        show(R.id.layout_m_jieqi, sp.getBoolean(SettingActivity.KEY_JIEQI, true));
        show(R.id.layout_m_tips, sp.getBoolean(SettingActivity.KEY_TIPS, true));
        show(R.id.layout_m_gjjr, sp.getBoolean(SettingActivity.KEY_GJJR, true));
        show(R.id.layout_m_ctjr, sp.getBoolean(SettingActivity.KEY_CTJR, true));
    }

    private void show(int id, boolean visible) {
        mView.findViewById(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 分享的内容：公历、农历、宜、忌
     */
    public String[] getArrStrOfShare() {
        CalendarModel m = getModel();
        // The model is rebuilt on every call rather than kept from onCreateView; the order is
        // date, lunar date, yi, ji.
        return new String[]{m.getYearMonthStr() + m.getDayNum() + "日", "农历" + m.getMonthDayLunar(), m.getYi(), m.getJi()};
    }
}
