/*
 * Searches a date window for days whose almanac 宜 or 忌 entry contains the name of the JiRiModel
 * passed in the intent. initView sets the window to today through 90 days later and builds the
 * list with a header. It then fills the list 200 ms later through reloadListWithDuringDate.
 * Picking a date in the CalendarSelector dialog calls back transmitPeriod, which tests the new
 * bound with isAllowTime and then reloads, moves the end to 90 days after a new start, or shows a
 * toast. mIsStartTime, set by choiceStartTime, tells both the test and the callback which bound is
 * being edited.
 */
package com.zq.calendar.calendar.display.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zq.calendar.R;
import com.zq.calendar.calendar.display.adapter.JiRiListAdapter;
import com.zq.calendar.calendar.module.model.CalendarModel;
import com.zq.calendar.calendar.module.model.JiRiModel;
import com.zq.calendar.calendar.util.HuangliDataUtils;
import com.zq.calendar.calendar.util.TimeUtils;
import com.zq.calendar.calendar.util.ToastUtils;
import com.zq.calendar.calendar.widget.CustomTopBar;
import com.zq.calendar.calendar.widget.DatePickerView.CalendarSelector;
import com.zq.calendar.calendar.widget.SwitchView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Lists the dates between a start and an end bound whose 宜 (or 忌) holds the term; the switch
 * narrows the list to weekend dates. Without a "model" extra no view is initialised.
 */
public class JiRiDetailActivity extends BaseActivity
        implements View.OnClickListener, CalendarSelector.ICalendarSelectorCallBack {

    public static final String DEBUG_TAG = "JiRiDetailActivity";

    private SwitchView mSwitchWeekend;
    public ListView mListView;
    private CalendarSelector mCalendarSelector;


    /**
     * Every matching day in the window, with mDateOfWeeken holding the subset where isWeekend is
     * true; both lists are rebuilt together on each reload, and the adapter shows one of them.
     */
    public List<CalendarModel> mDateOfAll = new ArrayList<CalendarModel>();
    public List<CalendarModel> mDateOfWeeken = new ArrayList<CalendarModel>();
    public JiRiListAdapter mAdapter;

    private JiRiModel mModel;
    private String mStartTime;
    private String mEndTime;
    /**
     * True while the start bound is being picked and false for the end; it is set in
     * choiceStartTime and read later in isAllowTime and transmitPeriod, so it must not change
     * between showing the selector and the callback.
     */
    private boolean mIsStartTime = true;
    /**
     * True searches the 宜 entry and false the 忌 entry; it comes from the "markyi" extra and
     * defaults to true.
     */
    private boolean mMarkYi = true;

    public TextView mTvTotalDays;


    /**
     * mStartTime and mEndTime are kept as strings in this pattern, and every parse and format of
     * them goes through this instance.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jirichaxun_detail);
        // Without the extra, mModel stays null and initView never runs, so no listener, adapter or
        // reload is set up.
        if (getIntent().getParcelableExtra("model") != null) {
            mModel = getIntent().getParcelableExtra("model");
            mMarkYi = getIntent().getBooleanExtra("markyi", true);
            initView();

        }
    }

    private void initView() {
        this.findViewById(R.id.tv_starttime).setOnClickListener(this);
        this.findViewById(R.id.tv_endtime).setOnClickListener(this);

        mStartTime = TimeUtils.getDateStrFromToday(0);
        ((TextView) this.findViewById(R.id.tv_starttime)).setText(showTimeWithYearMonthDay(mStartTime));

        try {
            // The end is the start plus 90 days; if the start fails to parse, the window shrinks
            // to the start day alone.
            mEndTime = dateFormat.format(TimeUtils.getDateAfter(dateFormat.parse(mStartTime), 90));
        } catch (ParseException e) {
            mEndTime = mStartTime;
        }
        ((TextView) this.findViewById(R.id.tv_endtime)).setText(showTimeWithYearMonthDay(mEndTime));

        mSwitchWeekend = (SwitchView) this.findViewById(R.id.switchview_weekend);
        mSwitchWeekend.setChecked(false);
        // setChecked(false) runs before this listener is attached, so that call cannot reach the
        // listener while mAdapter is still null.
        mSwitchWeekend.setOnCheckedChangeListener(new SwitchView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(View v, boolean isChecked) {
                // Toggling only swaps which prebuilt list is shown; nothing is recomputed.
                mAdapter.reloadWithArray(isChecked ? mDateOfWeeken : mDateOfAll);
                mTvTotalDays.setText(String.valueOf(mAdapter.getCount()));
                mListView.smoothScrollToPositionFromTop(0, 0, 0);
            }
        });

        //列表加载
        mListView = (ListView) this.findViewById(R.id.lv_result);
        mAdapter = new JiRiListAdapter(this, mStartTime);
        mListView.setAdapter(mAdapter);

        //头部加载
        View headerView = getLayoutInflater().inflate(R.layout.layout_jirichaxun_detail_explain, null);
        // The header is not selectable and sits above the first row, so scrolling to position 0
        // brings the total-days count back into view.
        mListView.addHeaderView(headerView, null, false);
        mTvTotalDays = (TextView) headerView.findViewById(R.id.tv_total_days);


        String title = (mMarkYi ? getString(R.string.detail_yi) : getString(R.string.detail_ji)) + mModel.getName();
        CustomTopBar topBar = (CustomTopBar) this.findViewById(R.id.layout_topbar);
        topBar.setCenterTitle(title);
        topBar.setOnTopBarEventListener(new CustomTopBar.OnTopBarBtnEventListener() {
            @Override
            public void onClick(View view) {
                JiRiDetailActivity.this.finish();
            }
        });
        ((TextView) headerView.findViewById(R.id.tv_explain)).setText(mModel.getName() + "：" + mModel.getContent());

        ((TextView) headerView.findViewById(R.id.tv_explain_title)).setText(title);

        // The first reload is posted 200 ms later instead of running inline, so onCreate returns
        // before the per-day almanac lookups run.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                reloadListWithDuringDate();
            }
        }, 200);

    }

    /**
     * 符合范围之内的日期
     */
    private boolean isAllowTime(String startTimeString) {
        // A picked start is accepted only when it is 1 to 180 days before the end, a picked end
        // only when it is 1 to 180 days after the start; a parse failure counts as out of range.
        boolean result = false;
        boolean signed = true;
        try {
            Date startTime = dateFormat.parse(startTimeString);
            Date endTime = dateFormat.parse(mIsStartTime ? mEndTime : mStartTime);

            int dValue = mIsStartTime ? TimeUtils.getPeriod(endTime, startTime, !signed) : TimeUtils.getPeriod(startTime, endTime, !signed);

            if (dValue > 0 && dValue <= 180) {
                result = true;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    public void reloadListWithDuringDate() {

        // Both lists are cleared first, so repeated reloads never pile up duplicate days.
        mDateOfAll.clear();
        mDateOfWeeken.clear();

        List<Date> dates = TimeUtils.getDatesBetweenTwoDate(mStartTime, mEndTime);

        Iterator<Date> iterator = dates.iterator();
        boolean has = false;
        while (iterator.hasNext()) {
            Date date = iterator.next();
            String dateStr = dateFormat.format(date);

            CalendarModel model = HuangliDataUtils.getHuangLiModelWithDateStr(dateStr, date);
            if (mMarkYi) {
                // A day matches when its 宜 or 忌 value contains the model's name; days without a
                // match are skipped and reach neither list.
                has = model.getYi().contains(mModel.getName());
            } else {
                has = model.getJi().contains(mModel.getName());
            }
            if (!has) {
                continue;
            }
            mDateOfAll.add(model);
            if (model.isWeekend()) {
                mDateOfWeeken.add(model);
            }
        }

        // The current switch state is respected, so a bound changed while the weekend switch is on
        // shows the new weekend-only list.
        mAdapter.reloadWithArray(mSwitchWeekend.isChecked() ? mDateOfWeeken : mDateOfAll);
        mTvTotalDays.setText(String.valueOf(mAdapter.getCount()));
        mListView.smoothScrollToPositionFromTop(0, 0, 0);
    }


    /**
     * 格式：yyyy-MM-dd 周几 农历日期
     */
    private String showTimeWithYearMonthDay(String startTimeString) {
        CalendarModel model = null;
        try {
            model = HuangliDataUtils.getHuangLiModelWithDateStr(startTimeString, dateFormat.parse(startTimeString));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        StringBuilder builder = new StringBuilder();
        builder.append(startTimeString).append(" 周").append(model.getWeekCn()).append(" ")
                .append(model.getMonthDayLunar());
        return builder.toString();
    }

    public void choiceStartTime(boolean isStartTime) {
        mIsStartTime = isStartTime;
        // The selector dialog is created once and reused for both bounds; each time, it opens
        // preset to the bound being edited.
        if (mCalendarSelector == null) {
            mCalendarSelector = new CalendarSelector(this, R.style.DialogShareStyle, JiRiDetailActivity.this);
        }
        mCalendarSelector.showSelector(mIsStartTime ? mStartTime : mEndTime);
    }


    public void eventTouch(View v) {
        switch (v.getId()) {
            case R.id.tv_starttime:
                choiceStartTime(true);
                break;
            case R.id.tv_endtime:
                choiceStartTime(false);
                break;
            case R.id.btn_topbar_left:
                this.finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {

        eventTouch(v);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void transmitPeriod(HashMap<String, String> periodPair) {

        if (isAllowTime(periodPair.get("year-month-day").toString())) {
            if (mIsStartTime) {
                mStartTime = periodPair.get("year-month-day").toString();
                ((TextView) this.findViewById(R.id.tv_starttime)).setText(showTimeWithYearMonthDay(mStartTime));
            } else {
                mEndTime = periodPair.get("year-month-day").toString();
                ((TextView) this.findViewById(R.id.tv_endtime)).setText(showTimeWithYearMonthDay(mEndTime));
            }
            reloadListWithDuringDate();
        } else {
            if (mIsStartTime) {
                mStartTime = periodPair.get("year-month-day").toString();
                ((TextView) this.findViewById(R.id.tv_starttime)).setText(showTimeWithYearMonthDay(mStartTime));

                try {
                    mEndTime = dateFormat.format(TimeUtils.getDateAfter(dateFormat.parse(mStartTime), 90));
                    ((TextView) this.findViewById(R.id.tv_endtime)).setText(showTimeWithYearMonthDay(mEndTime));

                    reloadListWithDuringDate();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            } else {
                ToastUtils.showToast(this, R.string.str_only180, Toast.LENGTH_LONG);
            }
        }

    }
}
