/*
 * These tests cover MainActivity's day pager and the screens it leads to. They check the opening
 * page for today, a one-day swipe, and the guide appearing only on the first launch within a test.
 * They also check picked dates down to 1901 and up to 2099, the menu's four targets, the share
 * screen, and settings that pages follow after a lifecycle cycle. Helpers read text from the
 * fragment at mCurrentPosition in mFragments. They compare it with date and lunar values computed
 * by com.nlf.calendar for the same day.
 */
package com.zq.calendar.calendar.display.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.zq.calendar.R;
import com.zq.calendar.calendar.widget.SwitchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads from the fragment at the pager's current position, so the text follows swipes and
     * picks.
     */
    private static String text(MainActivity activity, int id) {
        View page = activity.mFragments.get(activity.mCurrentPosition).getView();
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Offset in days from today; negative offsets go back.
     */
    private static Solar day(int offset) {
        return Solar.fromDate(new Date()).next(offset);
    }

    /**
     * The double space before 星期 is the separator callers split on to keep only the date part.
     */
    private static String dayLine(Solar s) {
        return s.getYear() + "年" + s.getMonth() + "月" + s.getDay() + "日  星期" + s.getWeekInChinese();
    }

    @Test
    public void opensOnTodayWithTheGuideOnceAndSwipesOneDay() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The first launch starts GuideActivity, and this consumes that Intent.
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(dayLine(day(0)), text(activity, R.id.tv_m_date));
        Lunar lunar = day(0).getLunar();
        // The lunar line is cut at its double space, leaving "农历" plus the month and day.
        assertEquals("农历" + lunar.getMonthInChinese() + "月" + lunar.getDayInChinese(), text(activity, R.id.tv_m_lunar).split("  ")[0]);

        androidx.viewpager.widget.ViewPager pager = activity.findViewById(R.id.main_viewpager);
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        idle();
        assertEquals(dayLine(day(1)), text(activity, R.id.tv_m_date));

        GuideActivity guideScreen = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        androidx.viewpager.widget.ViewPager guidePager = guideScreen.findViewById(R.id.guide_viewpager);
        assertEquals(3, guidePager.getAdapter().getCount());
        // The start button is pressed only after moving to the last of the three guide pages.
        guidePager.setCurrentItem(2, false);
        idle();
        guideScreen.findViewById(R.id.guide_start).performClick();
        assertTrue(guideScreen.isFinishing());

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A second launch starts nothing, so finishing the guide records that it was seen.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    private static void pick(MainActivity activity, int year, int month, int day) {
        activity.mFragments.get(activity.mCurrentPosition).getView().findViewById(R.id.tv_m_date).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.calendarselector_np_year)).setValue(year);
        ((NumberPicker) dialog.findViewById(R.id.calendarselector_np_month)).setValue(month);
        ((NumberPicker) dialog.findViewById(R.id.calendarselector_np_day)).setValue(day);
        dialog.findViewById(R.id.calendarselector_btn_ok).performClick();
        idle();
        // Each pick is checked at once, so an out-of-range or ignored date fails here.
        assertEquals(dayLine(Solar.fromYmd(year, month, day)), text(activity, R.id.tv_m_date));
    }

    @Test
    public void pickedDatesToBothEndsAndBackToToday() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        pick(activity, 2015, 6, 20);
        // 2015 reads its 宜 from the lunar_info table, which holds com.nlf.calendar's values
        assertEquals(String.join(" ", Solar.fromYmd(2015, 6, 20).getLunar().getDayYi()), text(activity, R.id.tv_m_yi).trim());
        pick(activity, 1901, 1, 1);
        pick(activity, 2099, 12, 31);       // opened on January, so the day picker goes to 31

        activity.mFragments.get(activity.mCurrentPosition).getView().findViewById(R.id.tv_m_today).performClick();
        idle();
        assertEquals(dayLine(day(0)), text(activity, R.id.tv_m_date));
    }

    @Test
    public void menuEntriesOpenShareMonthCompassAndSettings() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Consumes the guide Intent so each later call returns the Intent the menu started.
        shadowOf(activity).getNextStartedActivity();    // the guide
        String[] expected = {ShareActivity.class.getName(), MonthActivity.class.getName(),
                SwActivity.class.getName(), SettingActivity.class.getName()};
        for (int i = 0; i < expected.length; i++) {
            // A fresh menu is opened on every pass, and getLatestDialog picks up that newest
            // dialog.
            activity.findViewById(R.id.iv_topbar_menu).performClick();
            ViewGroup menu = ShadowDialog.getLatestDialog().findViewById(R.id.main_menu_list);
            assertEquals(4, menu.getChildCount());
            menu.getChildAt(i).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(expected[i], started.getComponent().getClassName());
            if (i == 0) {
                // The share screen gets today's date line, without the weekday, as the first
                // element of "array".
                assertEquals(dayLine(day(0)).split("  ")[0], started.getStringArrayExtra("array")[0]);
            }
            if (i == 2) {
                // The first SwObj handed to the compass carries today's position text from Lunar.
                assertEquals(day(0).getLunar().getDayPositionXiDesc(),
                        ((com.zq.calendar.calendar.widget.ninegrid.SwObj) started.getParcelableArrayListExtra("sw_list").get(0)).positionStr);
            }
        }
    }

    @Test
    public void shareListsTheTermsAndSharesThem() {
        Intent intent = new Intent().putExtra("array", new String[]{"2025年1月15日", "农历腊月十六", "祭祀 无此词", "嫁娶"});
        intent.setClassName("com.zq.calendar", ShareActivity.class.getName());
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        ListView yi = share.findViewById(R.id.share_lv_yi);
        // The yi list has two rows, one for each space-separated word in the third element. The
        // first word resolves to its explanation text.
        assertEquals(2, yi.getAdapter().getCount());
        View row = yi.getAdapter().getView(0, null, yi);
        assertEquals("祭祀", ((TextView) row.findViewById(R.id.cell_yijiterm_key)).getText().toString());
        assertEquals("祭拜祖先或神明。", ((TextView) row.findViewById(R.id.cell_yijiterm_value)).getText().toString());

        share.findViewById(R.id.iv_topbar_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_share_sns_send).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        // The send button starts a chooser, so the real send Intent is the one wrapped in
        // EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("宜：祭祀 无此词"));
    }

    @Test
    public void settingsAreStoredAndEveryPageFollowsThem() {
        // The controller is kept so the same activity can be stopped and resumed after the
        // settings change.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        idle();
        androidx.viewpager.widget.ViewPager pager = activity.findViewById(R.id.main_viewpager);
        int today = pager.getCurrentItem();
        // Both switches start on, as the !on check shows on the first pass. The first pass turns
        // them off and the second turns them back on.
        for (boolean on : new boolean[]{false, true}) {
            SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
            SwitchView gjjr = settings.findViewById(R.id.switch_gjjr);
            assertEquals(!on, gjjr.isChecked());
            gjjr.performClick();
            ((SwitchView) settings.findViewById(R.id.switch_tips)).performClick();
            // A stop-restart-resume cycle is what makes the existing pages pick up the new
            // settings.
            controller.pause().stop().restart().start().resume();
            int first = on ? -1 : 1;        // the neighbour seen first was built before the change
            // Visits today, one neighbour, today, the other neighbour and today again. This checks
            // pages built both before and after the change.
            for (int position : new int[]{today, today + first, today, today - first, today}) {
                pager.setCurrentItem(position);
                idle();
                View page = activity.mFragments.get(position).getView();
                assertEquals(on, page.findViewById(R.id.layout_m_gjjr).getVisibility() == View.VISIBLE);
                assertEquals(on, page.findViewById(R.id.layout_m_tips).getVisibility() == View.VISIBLE);
                // The ctjr layout stays visible whatever the two switches say.
                assertEquals(View.VISIBLE, page.findViewById(R.id.layout_m_ctjr).getVisibility());
            }
        }
    }
}
