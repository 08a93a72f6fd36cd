/*
 * Builds and fills one day page of a paged almanac calendar, then routes taps on its sections to
 * detail screens. The page's day comes from mPosition minus fragment1.mSince1901ToToday, a signed
 * day offset from today; the activity's first fragment must be that fragment1. onCreateView
 * inflates a weekend or weekday layout once and calls prepareData. prepareData builds a lunar-java
 * Lunar for the date, writes each almanac value into its view, and wires click listeners. Those
 * listeners call the onScan* methods, which pack the captured values into Intent extras for
 * MainlaunchActivity to start. The helper methods turn lunar lists, mansion names, direction names
 * and nine-star indices into display strings, angles or grid-ordered lists.
 */
package com.zq.calendar.calender2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.nlf.calendar.EightChar;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.NineStar;
import com.zq.calendar.MainlaunchActivity;
import com.zq.calendar.R;
import com.zq.calendar.calendar.app.AppContext;
import com.zq.calendar.calendar.display.activity.JgfxActivity;
import com.zq.calendar.calendar.display.activity.JiRiChaXunActivity;
import com.zq.calendar.calendar.display.activity.JieQiViewActivity;
import com.zq.calendar.calendar.display.activity.JxqjTermActivity;
import com.zq.calendar.calendar.display.activity.MingCiExplainActivity;
import com.zq.calendar.calendar.display.activity.SwActivity;
import com.zq.calendar.calendar.display.activity.YiJiTermActivity;
import com.zq.calendar.calendar.module.model.JieQiEntity;
import com.zq.calendar.calendar.util.StringUtils;
import com.zq.calendar.calendar.widget.ninegrid.NineJgObj;
import com.zq.calendar.calendar.widget.ninegrid.SwObj;
import com.zq.calendar.calender2.utils.Constant;
import com.zq.calendar.calender2.utils.LunarUtil;
import com.zq.calendar.calendar.util.TimeUtils;
import com.zq.calendar.fragment.fragment1;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One day page in the calendar pager. mPosition counts days on the same scale as
 * fragment1.mSince1901ToToday, so their difference is the day offset from today: 0 is today and
 * negative values are past days.
 */
public class CalenderFragment extends Fragment {
    final String TAG = "CalenderFragment";
    /**
     * Root view inflated once per instance. onCreateView returns it as is on later calls, so
     * prepareData does not run again for the same fragment.
     */
    private View mView;
    public MainlaunchActivity mActivity;
    private String mDateStr;
    private AppContext mAppContext;
    private int mPosition;
    private String[] mArrStrOfCompass = new String[5];
    private String[] mArrStrOfShare = new String[12];
    private String mSharePicJi = "";
    private String mSharePicYi = "";
    private String mSharePicZc = "";

    /**
     * Used when the pager creates a page. It computes mDateStr at once from the day offset, for
     * example position 44000 with mSince1901ToToday 44002 gives offset -2, two days before today.
     * It also stores position in the arguments so the no-argument constructor path can rebuild the
     * page.
     */
    public CalenderFragment(MainlaunchActivity activity, int position) {

        mActivity = activity;
        // The cast requires the app's Application to be an AppContext, or construction fails with
        // ClassCastException.
        mAppContext = (AppContext) activity.getApplication();
        mPosition = position;
        // Casting fragements.get(0) to fragment1 means this constructor needs the activity's first
        // fragment to already exist and be a fragment1.
        mDateStr = TimeUtils.getDateStrFromToday(mPosition - ((fragment1) mActivity.fragements.get(0)).mSince1901ToToday);
        Bundle args = new Bundle();
        args.putInt("position", position);
        setArguments(args);
    }

    /**
     * The system re-creates a page through this constructor. onAttach fills mActivity and
     * mAppContext, and onCreateView takes mPosition and mDateStr from the arguments.
     */
    public CalenderFragment() {
        super();
    }

    public String[] getArrStrOfCompass() {
        return mArrStrOfCompass;
    }

    public String[] getArrStrOfShare() {
        return mArrStrOfShare;
    }

    public String getJi() {
        return mSharePicJi;
    }

    public String getYi() {
        return mSharePicYi;
    }

    public String getZc() {
        return mSharePicZc;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Recovers the activity after the system re-creates the fragment, since the no-argument
        // constructor leaves mActivity null. The host must be a MainlaunchActivity, or this cast
        // throws.
        mActivity = (MainlaunchActivity) context;
        mAppContext = (AppContext) mActivity.getApplication();
    }

    /**
     * Turns a signed day offset into a Date counted from the current clock time: negative goes
     * back, zero or positive goes forward. For example, -3 calls getDateBefore(now, 3), and 5
     * calls getDateAfter(now, 5).
     */
    private Date getCurrentDate(int position) {
        Date date = new Date();
        if (position < 0) {
            return TimeUtils.getDateBefore(date, Math.abs(position));
        } else {
            return TimeUtils.getDateAfter(date, Math.abs(position));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The whole build runs only on the first call, which keeps listeners and text from being
        // set twice when the view is requested again.
        if (mView == null) {
            // A null mDateStr means the fragment came through the no-argument constructor. The
            // position is then read back from the "position" argument saved by the other
            // constructor.
            if (mDateStr == null) {
                mPosition = getArguments().getInt("position");
                mDateStr = TimeUtils.getDateStrFromToday(mPosition - ((fragment1) mActivity.fragements.get(0)).mSince1901ToToday);
            }
            // 周末使用不同布局
            boolean isHoliday = TimeUtils.isWeekend(mDateStr);
            int layoutId = isHoliday ? R.layout.calendar_weekend : R.layout.calendar_weekday;
            mView = inflater.inflate(layoutId, container, false);

            // 获取数据
            try {
                prepareData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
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
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Needs mView and mActivity to be set, so it can only run after onCreateView has inflated the
     * layout. Values that click listeners use are computed here and captured as final locals, so
     * each detail screen shows this page's date and not the one on screen when it was tapped.
     */
    public void prepareData() {

        // 回到今日按钮, 日期与当前日期相同时显示
        mView.findViewById(R.id.tv_turnto_today).setOnClickListener(v -> ((fragment1) mActivity.fragements.get(0)).turnToToday(true));
        // The button's visibility depends on whether this page's date string equals
        // fragment1.mCurrentDateStr, compared at the time this method runs.
        mView.findViewById(R.id.tv_turnto_today).setVisibility(
                StringUtils.equals(mDateStr, ((fragment1) mActivity.fragements.get(0)).mCurrentDateStr) ?
                        (View.VISIBLE) :
                        (View.INVISIBLE));


        // The same offset as mDateStr is recomputed here and then resolved against the clock
        // through getCurrentDate. Lunar and LunarUtil are then built from that Date and not from
        // mDateStr.
        Date date = getCurrentDate(mPosition - ((fragment1) mActivity.fragements.get(0)).mSince1901ToToday);
        // 获取农历数据
        final Lunar lunar = new Lunar(date);
        final LunarUtil lunarUtil = new LunarUtil(date);

        // 显示年份月份和操作按钮
        final TextView tvYearMonth = (TextView) mView.findViewById(R.id.tv_yearmonth);
        tvYearMonth.setText(lunar.getSolar().getYear() + "年" + lunar.getSolar().getMonth() + "月");
        tvYearMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((fragment1) mActivity.fragements.get(0)).showDatePickerView();
            }
        });

        // 显示今天几号
        TextView tvDay = (TextView) mView.findViewById(R.id.tv_today);
        tvDay.setText("" + lunar.getSolar().getDay());

        // 显示宜忌
        StringBuilder sb_yi = new StringBuilder();
        for (String item : lunar.getDayYi()) {
            sb_yi.append(item);
            sb_yi.append(" ");
        }
        ((TextView) mView.findViewById(R.id.tv_yi)).setText(sb_yi.toString());

        StringBuilder sb_ji = new StringBuilder();
        for (String item : lunar.getDayJi()) {
            sb_ji.append(item);
            sb_ji.append(" ");
        }
        ((TextView) mView.findViewById(R.id.tv_ji)).setText(sb_ji.toString());


        //今日胎神 dayPositionTai
        TextView jrts = (TextView) mView.findViewById(R.id.tv_jrts);
        jrts.setText(lunar.getDayPositionTai());

        //吉神宜趋 dayJiShen
        final StringBuilder sb_jsyq = new StringBuilder();
        for (String item : lunar.getDayJiShen()) {
            sb_jsyq.append(item);
            sb_jsyq.append(" ");
        }
        TextView jsyq = (TextView) mView.findViewById(R.id.tv_jsyq);
        jsyq.setText(sb_jsyq.toString());

        //凶神宜忌 dayXiongSha
        final StringBuilder sb_xsyj = new StringBuilder();
        for (String item : lunar.getDayXiongSha()) {
            sb_xsyj.append(item);
            sb_xsyj.append(" ");
        }
        TextView xsyj = (TextView) mView.findViewById(R.id.tv_xsyj);
        xsyj.setText(sb_xsyj.toString());

        // 吉神宜趋
        mView.findViewById(R.id.layout_jsyq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onScanJsqyDetail(sb_jsyq.toString(), sb_xsyj.toString());
            }
        });


        // 凶神宜忌
        mView.findViewById(R.id.layout_xsyj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onScanJsqyDetail(sb_jsyq.toString(), sb_xsyj.toString());
            }
        });


        // 时辰吉凶, 按日干支取数组索引
        int cyclicaDay = getXiongJi(lunarUtil.getCyclicaDay());
        // Starts with a space and puts a space after each of the 12 entries, one per double hour,
        // so the row reads as a spaced list.
        StringBuilder sb_scjx = new StringBuilder(" ");
        for (int i = 0; i < 12; i++) {
            sb_scjx.append(Constant.hourLuck[cyclicaDay][i] + " ");
        }
        TextView scjx = (TextView) mView.findViewById(R.id.tv_scjx);
        scjx.setText(sb_scjx);


        // 彭祖百忌
        String pzbjStr = lunar.getPengZuGan() + "\n" + lunar.getPengZuZhi();
        TextView pzbj = (TextView) mView.findViewById(R.id.tv_pzbj);
        pzbj.setText(pzbjStr);

        // 星宿
        String xxLuck = lunar.getXiuLuck();
        TextView xingxiu = (TextView) mView.findViewById(R.id.tv_xx);
        // Joins mansion name, animal and luck with no separators. xxLuck is also passed as the
        // "jx" extra by every onScanMingCiDetailJx call below, not only the mansion one.
        String xxDetailStr = lunar.getXiu() + lunar.getAnimal() + xxLuck;
        xingxiu.setText(xxDetailStr);
        mView.findViewById(R.id.layout_xx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = getString(R.string.detail_xx);
                onScanMingCiDetailJx(title, title, lunar.getXiuSong(), 3, xxLuck);
            }
        });

        //月煞/岁煞信息
        TextView tv_suisha = (TextView) mView.findViewById(R.id.tv_suisha);
        tv_suisha.setText(lunar.getDaySha());

        //日生肖
        String rsx_gl = lunar.getDayShengXiao() + "日冲" + lunar.getDayChongShengXiao();
        TextView tv_sxxc = (TextView) mView.findViewById(R.id.tv_sxxc);
        tv_sxxc.setText(rsx_gl);


        //农历年干支, 以立春为一年开始
        String rsx_ny = lunar.getYearInGanZhiByLiChun();
        TextView layout_nongli = (TextView) mView.findViewById(R.id.tv_nongli);


        layout_nongli.setText(rsx_ny + "年" + lunar.getMonthInChinese() + "月" + lunar.getDayInChinese() + "日" + "  星期" + lunar.getWeekInChinese());


        // 喜神
        TextView tvXs = (TextView) mView.findViewById(R.id.tv_xs);
        tvXs.setText(lunar.getDayPositionXiDesc());

        // 财神
        TextView tvCs = (TextView) mView.findViewById(R.id.tv_cs);
        tvCs.setText(lunar.getDayPositionCaiDesc());

        // 福神
        TextView tvFs = (TextView) mView.findViewById(R.id.tv_fs);
        tvFs.setText(lunar.getDayPositionFuDesc());

        // 诸神方位点击
        mView.findViewById(R.id.layout_lp0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<SwObj> d = initSwData(lunar);
                onScanSwDetail("", "", d);
            }
        });

        // 阳贵
        TextView tvGs = (TextView) mView.findViewById(R.id.tv_gs);
        tvGs.setText(lunar.getDayPositionYangGuiDesc());

        // 阴贵
        TextView tvGs2 = (TextView) mView.findViewById(R.id.tv_gs2);
        tvGs2.setText(lunar.getDayPositionYinGuiDesc());

        mView.findViewById(R.id.layout_lp1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<SwObj> d = initSwData(lunar);
                onScanSwDetail("", "", d);
            }
        });

        //九宫风水
        TextView jgfx = (TextView) mView.findViewById(R.id.tv_jgfx_0_0);
        jgfx.setText(lunar.getDayNineStar().toString());
        String xsg = lunar.getXiu();
        //今日神煞
        String orientation = getOrientationbyXiu(xsg);
        final String jrss = orientation + xsg + getWxByXiu(xsg) + lunar.getAnimal() + "(" + xxLuck + ")";

        // 九宫风水点击事件
        mView.findViewById(R.id.layout_lp2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The nine-cell list is built on tap from the year, month and day stars of the
                // captured lunar.
                ArrayList<NineJgObj> d = initJgfxData(lunar);
                onScanJgfxDetail("", "", d);
            }
        });

        final EightChar eightChar = lunar.getEightChar();
        // Year, month, day and hour pillars of the eight characters, in that order. Indices 0 to 3
        // of this array fill tv_jrbz_0 to tv_jrbz_3, and the whole array goes to the detail
        // screen.
        final String[] jrbzArray = new String[]{eightChar.getYear(), eightChar.getMonth(), eightChar.getDay(), eightChar.getTime(),};

        // 纪日八字
        TextView tvJrbz0 = (TextView) mView.findViewById(R.id.tv_jrbz_0);
        tvJrbz0.setText(jrbzArray[0]);

        TextView tvJrbz1 = (TextView) mView.findViewById(R.id.tv_jrbz_1);
        tvJrbz1.setText(jrbzArray[1]);

        TextView tvJrbz2 = (TextView) mView.findViewById(R.id.tv_jrbz_2);
        tvJrbz2.setText(jrbzArray[2]);

        TextView tvJrbz3 = (TextView) mView.findViewById(R.id.tv_jrbz_3);
        tvJrbz3.setText(jrbzArray[3]);

        mView.findViewById(R.id.layout_jrbz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = getString(R.string.detail_jrbz);
                onScanMingCiDetailJrbz(title, title, jrbzArray, 0);
            }
        });


        // Each extra festival is followed by a space. An empty list leaves the view blank.
        List<String> others = lunar.getOtherFestivals();
        StringBuilder sb = new StringBuilder();
        for (String item : others) {
            sb.append(item).append(" ");
        }
        TextView tvGjjr = (TextView) mView.findViewById(R.id.tv_guojijieri);
        tvGjjr.setText(sb);

        //节气日历
        TextView jieqi = (TextView) mView.findViewById(R.id.iv_jieqi);
        jieqi.setText(lunar.getJieQi());
        // jieqi.setText already shows the term, and the click passes the same text. On a day
        // without a solar term, onScanJieQiView gets an empty title and does nothing.
        jieqi.setOnClickListener(v -> onScanJieQiView(lunar.getJieQi()));


        //纳音五行
        String ryStr = lunar.getDayNaYin();
        TextView tvRy = (TextView) mView.findViewById(R.id.tv_wuxing);
        tvRy.setText(ryStr);

        // 五行点击
        mView.findViewById(R.id.layout_wuxing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = getString(R.string.calendar_title_wuxing);
                // The five-elements screen gets an empty valueStr and category 4. The screen is
                // picked by the category number and the title.
                onScanMingCiDetailJx(title, title, "", 4, xxLuck);
            }
        });


        //值神
        String zsStr = lunar.getDayTianShen();
        TextView tvZs = (TextView) mView.findViewById(R.id.tv_zhishen);
        tvZs.setText(zsStr);

        //值神点击
        final String tianShen = lunar.getDayTianShen();
        final String tianShenTy = lunar.getDayTianShenType();
        final String tianShenLy = lunar.getDayTianShenLuck();
        final String fullTianshen = tianShen + " " + tianShenTy + " " + tianShenLy;
        mView.findViewById(R.id.layout_zhishen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = getString(R.string.calendar_title_zhishen);
                onScanMingCiDetailJx(title, title, fullTianshen, 5, xxLuck);
            }
        });


        //七十二候
        TextView tvQishierhou = (TextView) mView.findViewById(R.id.tv_qishierhou);
        tvQishierhou.setText(lunar.getWuHou());

        //七十二候点击
        final String fullWuHouHou = lunar.getWuHou() + " " + lunar.getHou();
        mView.findViewById(R.id.layout_qishierhou).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = getString(R.string.calendar_title_qishierhoug);
                onScanMingCiDetailJx(title, title, fullWuHouHou, 6, xxLuck);
            }
        });


        //建除十二神
        TextView jcssString = (TextView) mView.findViewById(R.id.tv_jianchushiershen);
        // Adds the day character after the zhixing name. The same string is shown and sent to the
        // detail screen, with category 7.
        final String fullzhixing = lunar.getZhiXing() + "日";
        jcssString.setText(fullzhixing);

        //建除十二神点击
        mView.findViewById(R.id.layout_jianchushiershen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = getString(R.string.calendar_title_shierjianxing);
                onScanMingCiDetailJx(title, title, fullzhixing, 7, xxLuck);
            }
        });

        //择日点击
        TextView zrString = (TextView) mView.findViewById(R.id.tv_zeri);
        zrString.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the date-selection screen with no extras, so it does not depend on this
                // page's date.
                Intent intent = new Intent(mActivity, JiRiChaXunActivity.class);
                mActivity.startActivity(intent);
            }
        });


        //胎神详情
        mView.findViewById(R.id.layout_jrts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = getString(R.string.detail_jrts);
                // The title and key use two different string resources. The value is the tai shen
                // position text shown on the page.
                String title0 = getString(R.string.detail_tszf);
                onScanMingCiDetail(title, title0, lunar.getDayPositionTai(), MingCiExplainActivity.CATE_TAISHEN);
            }
        });


        // 彭祖百忌点击
        final String pzbjString2 = lunar.getPengZuGan() + " " + lunar.getPengZuZhi();
        mView.findViewById(R.id.layout_pzbj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = getString(R.string.detail_pzbj);
                onScanMingCiDetail(title, title, pzbjString2, MingCiExplainActivity.CATE_PENGZU);
            }
        });

        // 冲生肖点击
        mView.findViewById(R.id.layout_sx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = getString(R.string.detail_sxcs);
                String title0 = getString(R.string.str_chong);
                onScanMingCiDetail(title, title0, rsx_gl, MingCiExplainActivity.CATE_CHONG);
            }
        });

        //宜忌点击
        mView.findViewById(R.id.layout_yi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the yi and ji layouts open the same screen with both lists, each with its
                // trailing space.
                onScanYiJiDetail(sb_yi.toString(), sb_ji.toString());
            }
        });

        // 忌
        mView.findViewById(R.id.layout_ji).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onScanYiJiDetail(sb_yi.toString(), sb_ji.toString());
            }
        });
    }


    /**
     * Returns the index of dayGanZhi in Constant.ganZhiDays, or 0 when nothing matches. Because the loop
     * does not stop early, a duplicate entry resolves to its last index.
     */
    private int getXiongJi(String dayGanZhi) {

        int k = 0;
        for (int i = 0; i < Constant.ganZhiDays.length; i++) {

            // dayGanZhi must be non-null, since equals is called on it.
            if (dayGanZhi.equals(Constant.ganZhiDays[i])) {
                k = i;
            }
        }
        return k;
    }

    /**
     * 跳转到详情
     *
     * @param title
     * @param keyStr
     * @param valueStr
     */
    public void onScanMingCiDetail(String title, String keyStr, String valueStr, int pos) {
        Intent intent = new Intent(mActivity, MingCiExplainActivity.class);
        intent.putExtra("cate", pos);
        intent.putExtra("title", title);
        intent.putExtra("keyStr", keyStr);
        intent.putExtra("valueStr", valueStr);
        mActivity.startActivity(intent);
    }

    /**
     * 跳转到详情加星宿
     *
     * @param title
     * @param keyStr
     * @param valueStr
     */
    public void onScanMingCiDetailJx(String title, String keyStr, String valueStr, int pos, String jx) {
        Intent intent = new Intent(mActivity, MingCiExplainActivity.class);
        intent.putExtra("cate", pos);
        intent.putExtra("title", title);
        intent.putExtra("keyStr", keyStr);
        intent.putExtra("valueStr", valueStr);
        intent.putExtra("jx", jx);
        mActivity.startActivity(intent);
    }

    /**
     * 跳转到今日八字详情
     *
     * @param title
     * @param keyStr
     * @param valueStrJrbz
     */
    public void onScanMingCiDetailJrbz(String title, String keyStr, String[] valueStrJrbz, int pos) {
        Intent intent = new Intent(mActivity, MingCiExplainActivity.class);
        intent.putExtra("cate", pos);
        intent.putExtra("title", title);
        intent.putExtra("keyStr", keyStr);
        intent.putExtra("valueStrJrbz", valueStrJrbz);
        intent.putExtra("isJrbz", true);
        mActivity.startActivity(intent);
    }

    /*
     * 阅读节气文章
     * */
    public void onScanJieQiView(String title) {

        // Nothing happens for a null or empty term name, or when JieQiEntity has no entry for it.
        // Only a found entity's url is passed on.
        if (!StringUtils.isNullOrEmpty(title)) {
            JieQiEntity jqEntity = JieQiEntity.getJieQiEntity(mActivity, title);
            if (jqEntity != null) {
                Intent intent = new Intent(mActivity, JieQiViewActivity.class);
                intent.putExtra("url", jqEntity.getUrl());
                intent.putExtra("title", title);
                mActivity.startActivity(intent);
            }
        }
    }

    /*
     *
     * 宜忌查询
     * */
    public void onScanYiJiDetail(String yi, String ji) {
        Intent intent = new Intent(mActivity, YiJiTermActivity.class);
        intent.putExtra("yi", yi);
        intent.putExtra("ji", ji);
        mActivity.startActivity(intent);
    }

    /*
     *
     * 吉神宜趋点击
     * */
    public void onScanJsqyDetail(String jsyq, String xsyj) {
        Intent intent = new Intent(mActivity, JxqjTermActivity.class);
        intent.putExtra("jsyq", jsyq);
        intent.putExtra("xsyj", xsyj);
        mActivity.startActivity(intent);
    }

    /*
     *
     * 九宫风水点击
     * */
    public void onScanJgfxDetail(String jsyq, String xsyj, ArrayList<NineJgObj> d) {
        Intent intent = new Intent(mActivity, JgfxActivity.class);
        intent.putExtra("jsyq", jsyq);
        intent.putExtra("xsyj", xsyj);
        intent.putParcelableArrayListExtra("jgfx_list", d);
        mActivity.startActivity(intent);
    }

    /*
     *
     * 诸神方位
     * */
    public void onScanSwDetail(String jsyq, String xsyj, ArrayList<SwObj> d) {
        Intent intent = new Intent(mActivity, SwActivity.class);
        intent.putExtra("jsyq", jsyq);
        intent.putExtra("xsyj", xsyj);
        intent.putParcelableArrayListExtra("sw_list", d);
        mActivity.startActivity(intent);
    }


    /*
     * xingxiu转换为方位
     * */
    private String getOrientationbyXiu(String xsg) {
        String fw = "";
        if ("角".equals(xsg) || "亢".equals(xsg) || "氐".equals(xsg)
                || "房".equals(xsg) || "心".equals(xsg) || "尾".equals(xsg)
                || "箕".equals(xsg)) {
            fw = "东方";
        } else if ("斗".equals(xsg) || "牛".equals(xsg) || "女".equals(xsg)
                || "虚".equals(xsg) || "危".equals(xsg) || "室".equals(xsg)
                || "壁".equals(xsg)) {
            fw = "北方";
        } else if ("奎".equals(xsg) || "娄".equals(xsg) || "胃".equals(xsg)
                || "昴".equals(xsg) || "毕".equals(xsg) || "觜".equals(xsg)
                || "参".equals(xsg)) {
            fw = "西方";
        } else if ("井".equals(xsg) || "鬼".equals(xsg) || "柳".equals(xsg)
                || "星".equals(xsg) || "张".equals(xsg) || "翼".equals(xsg)
                || "轸".equals(xsg)) {
            fw = "南方";
        }

        return fw;

    }


    /*
     *根据星宿获取五行
     * */
    private String getWxByXiu(String xsg) {
        String wx = "";
        if ("角".equals(xsg) || "井".equals(xsg) || "奎".equals(xsg)
                || "斗".equals(xsg)) {
            wx = "木";
        } else if ("亢".equals(xsg) || "鬼".equals(xsg) || "娄".equals(xsg)
                || "牛".equals(xsg)) {
            wx = "金";
        } else if ("氐".equals(xsg) || "柳".equals(xsg) || "胃".equals(xsg)
                || "女".equals(xsg)) {
            wx = "土";
        } else if ("房".equals(xsg) || "星".equals(xsg) || "昴".equals(xsg)
                || "虚".equals(xsg)) {
            wx = "日";
        } else if ("心".equals(xsg) || "张".equals(xsg) || "毕".equals(xsg)
                || "危".equals(xsg)) {
            wx = "月";
        } else if ("尾".equals(xsg) || "翼".equals(xsg) || "觜".equals(xsg)
                || "室".equals(xsg)) {
            wx = "火";
        } else if ("箕".equals(xsg) || "轸".equals(xsg) || "参".equals(xsg)
                || "壁".equals(xsg)) {
            wx = "水";
        }
        return wx;

    }

    // 诸神方位数据
    public static ArrayList<SwObj> initSwData(Lunar lunar) {
        ArrayList<SwObj> swList = new ArrayList<>();

        SwObj xi = new SwObj();
        xi.name = "喜";
        xi.fullName = "喜神";
        xi.swDesc = lunar.getDayPositionXi();
        xi.positionStr = lunar.getDayPositionXiDesc();
        xi.position = getPositionByStr(lunar.getDayPositionXiDesc());


        SwObj cai = new SwObj();
        cai.name = "财";
        cai.fullName = "财神";
        cai.swDesc = lunar.getDayPositionCai();
        cai.positionStr = lunar.getDayPositionCaiDesc();
        cai.position = getPositionByStr(lunar.getDayPositionCaiDesc());

        SwObj fu = new SwObj();
        fu.name = "福";
        fu.fullName = "福神";
        fu.swDesc = lunar.getDayPositionFu();
        fu.positionStr = lunar.getDayPositionFuDesc();
        fu.position = getPositionByStr(lunar.getDayPositionFuDesc());

        SwObj yanggui = new SwObj();
        yanggui.name = "阳";
        yanggui.fullName = "阳贵";
        yanggui.swDesc = lunar.getDayPositionYangGui();
        yanggui.positionStr = lunar.getDayPositionYangGuiDesc();
        yanggui.position = getPositionByStr(lunar.getDayPositionYangGuiDesc());

        SwObj yingui = new SwObj();
        yingui.name = "阴";
        yingui.fullName = "阴贵";
        yingui.swDesc = lunar.getDayPositionYinGui();
        yingui.positionStr = lunar.getDayPositionYinGuiDesc();
        yingui.position = getPositionByStr(lunar.getDayPositionYinGuiDesc());

        swList.add(xi);
        swList.add(cai);
        swList.add(fu);
        swList.add(yanggui);
        swList.add(yingui);

        return swList;
    }

    /*
     * 方位转换为角度
     * */
    private static int getPositionByStr(String str) {
        int position = 0;
        if (TextUtils.isEmpty(str) || "正北".equals(str)) {
            position = 0;
        } else if ("东北".equals(str)) {
            position = 45;
        } else if ("正东".equals(str)) {
            position = 90;
        } else if ("东南".equals(str)) {
            position = 135;
        } else if ("正南".equals(str)) {
            position = 180;
        } else if ("西南".equals(str)) {
            position = 225;
        } else if ("正西".equals(str)) {
            position = 270;
        } else if ("西北".equals(str)) {
            position = 315;
        }
        return position;
    }

    /*
     *获取九宫风水数据
     */
    private ArrayList<NineJgObj> initJgfxData(Lunar lunar) {
        ArrayList<NineJgObj> daList = new ArrayList<>();

        NineStar yearNineStar = lunar.getYearNineStar();
        NineStar monthNineStar = lunar.getMonthNineStar();
        NineStar dayNineStar = lunar.getDayNineStar();

        NineJgObj dayObj = new NineJgObj();

        // lunar-java NineStar indices run from 0 to 8. These three values are the starting points
        // of the walk.
        int yi = yearNineStar.getIndex();
        int mi = monthNineStar.getIndex();
        int di = dayNineStar.getIndex();
        dayObj.yearStr = yearNineStar.getNumber();
        dayObj.monthStr = monthNineStar.getNumber();
        dayObj.dayStr = dayNineStar.getNumber();
        dayObj.yearIndex = yi;
        dayObj.monthIndex = mi;
        dayObj.dayIndex = di;
        dayObj.yearDesc = yearNineStar.toString();
        dayObj.yearWx = yearNineStar.getWuXing();
        dayObj.yearSong = getJgfxSongc(yearNineStar);
        dayObj.monthDesc = monthNineStar.toString();
        dayObj.monthWx = monthNineStar.getWuXing();
        dayObj.monthSong = getJgfxSongc(monthNineStar);
        dayObj.dayDesc = dayNineStar.toString();
        dayObj.dayWx = dayNineStar.getWuXing();
        dayObj.daySong = getJgfxSongc(dayNineStar);

        // 从日期下标起到末尾
        for (int i = di; i < 9; i++) {
            if (i > di) {
                NineJgObj obj = new NineJgObj();
                obj.dayIndex = i;
                obj.dayStr = getNineStrByIndex(obj.dayIndex);
                // Adding one and resetting to 0 above 8 is a cyclic step modulo 9. Starting from
                // an in-range index, it stays within 0 to 8.
                yi = yi + 1 <= 8 ? yi + 1 : 0; // 下一组位置
                obj.yearIndex = yi;
                obj.yearStr = getNineStrByIndex(obj.yearIndex);
                mi = mi + 1 <= 8 ? mi + 1 : 0; // 下一组位置
                obj.monthIndex = mi;
                obj.monthStr = getNineStrByIndex(obj.monthIndex);

                daList.add(obj);

            } else {
                daList.add(dayObj);
            }
        }

        // 日期下标之前的部分
        for (int i = 0; i < di; i++) {
            NineJgObj obj = new NineJgObj();
            obj.dayIndex = i;
            obj.dayStr = getNineStrByIndex(obj.dayIndex);
            yi = (yi + 1) <= 8 ? yi + 1 : 0; // 下一组位置
            obj.yearIndex = yi;
            obj.yearStr = getNineStrByIndex(obj.yearIndex);
            mi = (mi + 1) <= 8 ? mi + 1 : 0; // 下一组位置
            obj.monthIndex = mi;
            obj.monthStr = getNineStrByIndex(obj.monthIndex);

            daList.add(obj);
        }

        // 按九宫格的位置重新排列
        if (daList.size() == 9) {
            // Writes the list row by row into the grid: the entry at 8, 4 and 6 makes the top row,
            // then 7, 0 and 2, then 3, 5 and 1. Entry 0, the day's own star, therefore lands in
            // the center cell, index 4 of the result.
            ArrayList<NineJgObj> daList2 = new ArrayList<>(9);
            daList2.add(daList.get(8));
            daList2.add(daList.get(4));
            daList2.add(daList.get(6));

            daList2.add(daList.get(7));
            daList2.add(daList.get(0));
            daList2.add(daList.get(2));

            daList2.add(daList.get(3));
            daList2.add(daList.get(5));
            daList2.add(daList.get(1));

            return daList2;

        } else {

            return daList;
        }
    }


    /**
     * Builds multi-line text for one star: position and its description, then the Beidou name,
     * then the Xuankong, Qimen and Taiyi readings, then the Taiyi song, with a newline at the end.
     * The Qimen bamen part and its "门" suffix appear only when getBaMenInQiMen is non-empty.
     */
    private String getJgfxSongc(NineStar nineStar) {
        StringBuilder temp = new StringBuilder();

        temp.append(nineStar.getPosition()).append("(")
                .append(nineStar.getPositionDesc()).append(") ");

        temp.append("\n");
        temp.append(nineStar.getNameInBeiDou()).append("(北斗)");

        temp.append("\n");
        temp.append("玄空[").append(nineStar.getNameInXuanKong()).append(" ")
                .append(nineStar.getLuckInXuanKong()).append("]");

        temp.append("\n");
        temp.append("奇门[").append(nineStar.getNameInQiMen()).append(" ")
                .append(nineStar.getLuckInQiMen());

        if (nineStar.getBaMenInQiMen().length() > 0) {
            temp.append(" ").append(nineStar.getBaMenInQiMen()).append("门");
        }

        temp.append(" ").append(nineStar.getYinYangInQiMen()).append("]");

        temp.append("\n");
        temp.append("太乙[").append(nineStar.getNameInTaiYi()).append(" ")
                .append(nineStar.getTypeInTaiYi()).append("]");

        temp.append("\n");
        temp.append(nineStar.getSongInTaiYi());

        temp.append("\n");

        return temp.toString();
    }

    /**
     * 根据索引得到中文的数字
     *
     * @param index
     * @return
     */
    private String getNineStrByIndex(int index) {
        String result = "";
        switch (index) {
            case 0:
                result = "一";
                break;
            case 1:
                result = "二";
                break;
            case 2:
                result = "三";
                break;
            case 3:
                result = "四";
                break;
            case 4:
                result = "五";
                break;
            case 5:
                result = "六";
                break;
            case 6:
                result = "七";
                break;
            case 7:
                result = "八";
                break;
            case 8:
                result = "九";
                break;
        }
        return result;
    }

    public void reloadAndShowAd() {
    }
}
