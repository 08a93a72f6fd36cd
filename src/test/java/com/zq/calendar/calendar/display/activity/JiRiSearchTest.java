/*
 * These tests cover the auspicious-day search. The query screen builds term categories from a
 * bundled SQLite file. Tapping a term starts the detail screen with a JiRiModel and a markyi flag.
 * The detail screen lists matching dates in a chosen range. Expected rows are computed
 * independently from com.nlf.calendar's daily 宜/忌 lists, so every list assertion compares the
 * screen with that library day by day. Helpers find views by their visible text, drive the
 * year/month/day selector dialog, and read rows back as yyyy-M-d strings. Range rules checked here
 * are the default end of start + 90 days and a 180-day limit.
 */
package com.zq.calendar.calendar.display.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.zq.calendar.R;
import com.zq.calendar.calendar.module.model.JiRiModel;
import com.zq.calendar.calendar.util.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JiRiSearchTest {

    private static JiRiChaXunActivity chaXun() {
        return Robolectric.buildActivity(JiRiChaXunActivity.class).setup().get();
    }

    /**
     * Matches a category block by the text of its tv_catename child. If nothing matches it throws
     * AssertionError instead of returning null, so a misspelled name fails at the lookup rather
     * than later with a NullPointerException.
     */
    private static View cate(JiRiChaXunActivity a, String name) {
        ViewGroup contain = a.findViewById(R.id.layout_contain_cate);
        for (int i = 0; i < contain.getChildCount(); i++) {
            View v = contain.getChildAt(i);
            if (name.equals(((TextView) v.findViewById(R.id.tv_catename)).getText().toString())) return v;
        }
        throw new AssertionError("no category " + name);
    }

    /**
     * Each cell is inflated through the adapter instead of read from laid-out children, so every
     * item counts even when the grid has not been measured.
     */
    private static List<String> names(GridView grid) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            out.add(((TextView) cell.findViewById(R.id.cell_tv_name)).getText().toString());
        }
        return out;
    }

    /** Taps the term in the category's grid and returns the Intent it starts. */
    private static Intent tapTerm(JiRiChaXunActivity a, String cateName, String term) {
        GridView grid = cate(a, cateName).findViewById(R.id.gridview_cates);
        // indexOf gives -1 for a term the adapter does not currently hold. A collapsed category
        // only holds its first nine terms, so a term past them needs the category expanded first,
        // as done for 生活 before 安床.
        int pos = names(grid).indexOf(term);
        // The tapped view is freshly inflated and only needs to exist for the listener; the
        // position is what selects the model.
        grid.performItemClick(grid.getAdapter().getView(pos, null, grid), pos, 0);
        return shadowOf(a).getNextStartedActivity();
    }

    private static JiRiDetailActivity detail(Intent it) {
        JiRiDetailActivity a = Robolectric.buildActivity(JiRiDetailActivity.class, it).setup().get();
        // Advancing 300 ms of looper time lets work the detail screen schedules with a delay at
        // startup finish before its views are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return a;
    }

    private static void pick(JiRiDetailActivity a, int viewId, int y, int m, int d) {
        pick(a.findViewById(viewId), y, m, d);
    }

    /** Taps the date view, picks y-m-d in the selector it opens and confirms. */
    private static void pick(View dateView, int y, int m, int d) {
        dateView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Failing here when no dialog is showing keeps the test from setting values on a stale
        // dialog left by an earlier pick.
        assertTrue(dialog.isShowing());
        ((NumberPicker) dialog.findViewById(R.id.calendarselector_np_year)).setValue(y);
        ((NumberPicker) dialog.findViewById(R.id.calendarselector_np_month)).setValue(m);
        ((NumberPicker) dialog.findViewById(R.id.calendarselector_np_day)).setValue(d);
        dialog.findViewById(R.id.calendarselector_btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Dates (yyyy-M-d) of the rows the list shows. */
    private static List<String> rows(JiRiDetailActivity a) {
        ListView lv = a.findViewById(R.id.lv_result);
        List<String> out = new ArrayList<>();
        // The loop starts after the header rows, so with one header the first date row is adapter
        // index 1. Another test relies on this when it reads getView(1, ...).
        for (int i = lv.getHeaderViewsCount(); i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            String ym = ((TextView) row.findViewById(R.id.cell_tv_yearmonth)).getText().toString();
            // "2015年3月" becomes "2015-3-" and the day is appended, giving "2015-3-1". This has the
            // same unpadded form that expected() builds.
            out.add(ym.replace("年", "-").replace("月", "-") + ((TextView) row.findViewById(R.id.cell_tv_day)).getText());
        }
        // The total-days counter must equal the number of rows, so every call also checks the
        // counter.
        assertEquals(String.valueOf(out.size()), ((TextView) a.findViewById(R.id.tv_total_days)).getText().toString());
        return out;
    }

    /** The days from..to whose 宜 (or 忌) in com.nlf.calendar holds the term. */
    private static List<String> expected(Solar from, Solar to, String term, boolean yi, boolean weekendsOnly) {
        List<String> out = new ArrayList<>();
        // Both ends are inclusive: the loop stops only once s is after to, and next(1) moves one
        // day.
        for (Solar s = from; !s.isAfter(to); s = s.next(1)) {
            Lunar l = s.getLunar();
            // getWeek returns 0 for Sunday and 6 for Saturday.
            boolean weekend = s.getWeek() == 0 || s.getWeek() == 6;
            // With weekendsOnly false, the weekend test is bypassed and only the 宜 or 忌 list
            // decides.
            if ((yi ? l.getDayYi() : l.getDayJi()).contains(term) && (weekend || !weekendsOnly)) {
                out.add(s.getYear() + "-" + s.getMonth() + "-" + s.getDay());
            }
        }
        return out;
    }

    @Test
    public void categoriesShowTheDatabaseTermsWithMoreAndLess() {
        JiRiChaXunActivity a = chaXun();
        // Opens the copy the activity placed in its files directory. Flag 0 is OPEN_READWRITE. The
        // terms are read in query order so the grids can be compared with their source rows.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(a.getFileStreamPath("jiridetail.sqlite").getPath(), null, 0);
        Cursor c = db.rawQuery("SELECT name FROM explain WHERE cateName=?", new String[]{"建筑"});
        List<String> build = new ArrayList<>();
        while (c.moveToNext()) build.add(c.getString(0));
        c.close();
        db.close();
        assertEquals(8, ((ViewGroup) a.findViewById(R.id.layout_contain_cate)).getChildCount()); // 其他 is left out

        View cate = cate(a, "建筑");
        GridView grid = cate.findViewById(R.id.gridview_cates);
        Button more = cate.findViewById(R.id.btn_cates_expend);
        // Collapsed, the grid holds the first 9 database terms. 更多 expands it to all of them and
        // switches the label to 收起, and a second click collapses it back to 9.
        assertEquals(build.subList(0, 9), names(grid));
        assertEquals("更多", more.getText().toString());
        more.performClick();
        assertEquals(build, names(grid));
        assertEquals("收起", more.getText().toString());
        more.performClick();
        assertEquals(9, grid.getAdapter().getCount());
        // The button is INVISIBLE rather than GONE for 出行, so it still takes its space in the
        // layout.
        assertEquals(View.INVISIBLE, cate(a, "出行").findViewById(R.id.btn_cates_expend).getVisibility());
    }

    @Test
    public void aTermOpensTheDetailWithItsModelAndTheYiJiMark() {
        JiRiChaXunActivity a = chaXun();
        Intent yi = tapTerm(a, "婚姻", "嫁娶");
        assertEquals(JiRiDetailActivity.class.getName(), yi.getComponent().getClassName());
        // With the default radio choice the flag is true. After rbt_ji is clicked below, the same
        // flag comes through false.
        assertTrue(yi.getBooleanExtra("markyi", false));
        JiRiModel model = yi.getParcelableExtra("model");
        assertEquals("嫁娶", model.getName());
        assertEquals("婚姻", model.getCateName());

        ((RadioButton) a.findViewById(R.id.rbt_ji)).performClick();
        Intent ji = tapTerm(a, "建筑", "动土");
        assertFalse(ji.getBooleanExtra("markyi", true));
        assertEquals("动土", ((JiRiModel) ji.getParcelableExtra("model")).getName());

        JiRiDetailActivity d = detail(ji);
        // With markyi false the explanation title gets the 忌 prefix. The explanation text begins
        // with the term and a full-width colon.
        assertEquals("忌动土", ((TextView) d.findViewById(R.id.tv_explain_title)).getText().toString());
        assertTrue(((TextView) d.findViewById(R.id.tv_explain)).getText().toString().startsWith("动土："));
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void aFingerOnALaidOutCellOpensTheDetailWhoseTitleFitsItsBar() {
        JiRiChaXunActivity a = chaXun();
        // Idling lets layout run so that the grid has child views with real sizes; the width check
        // below proves it did.
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = cate(a, "出行").findViewById(R.id.gridview_cates);
        View cell = grid.getChildAt(0);
        assertTrue(cell.getWidth() > 0);
        // Cell left and top are relative to the grid, which is the coordinate space
        // dispatchTouchEvent on the grid expects. That puts x, y at the cell's centre.
        float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A full second of looper time lets the grid's delayed tap handling fire the item click
        // before the started Intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent it = shadowOf(a).getNextStartedActivity();
        assertEquals(names(grid).get(0), ((JiRiModel) it.getParcelableExtra("model")).getName());

        JiRiDetailActivity d = detail(it);
        TextView title = d.findViewById(R.id.tv_topbar_title);
        assertEquals("宜" + names(grid).get(0), title.getText().toString());
        // Text size is in pixels at xxhdpi, so the title's text must be smaller than the measured
        // top-bar height.
        assertTrue(title.getTextSize() < d.findViewById(R.id.layout_topbar).getHeight());
    }

    @Test
    public void detailListsExactlyTheDaysWhoseYiHoldsTheTerm() {
        JiRiDetailActivity a = detail(tapTerm(chaXun(), "婚姻", "嫁娶"));
        // Before any pick, the range runs from today to today + 90 days.
        assertTrue(((TextView) a.findViewById(R.id.tv_starttime)).getText().toString().startsWith(TimeUtils.getDateStrFromToday(0)));
        assertTrue(((TextView) a.findViewById(R.id.tv_endtime)).getText().toString().startsWith(TimeUtils.getDateStrFromToday(90)));

        // a start far before the end moves the end to start + 90
        pick(a, R.id.tv_starttime, 2015, 3, 1);
        // 2015-03-01 plus 90 days is 30 days to Mar 31, 60 to Apr 30 and 90 to May 30. The end
        // field also shows the weekday and the lunar date.
        assertEquals("2015-05-30 周六 四月十三", ((TextView) a.findViewById(R.id.tv_endtime)).getText().toString());
        List<String> shown = rows(a);
        assertEquals(expected(Solar.fromYmd(2015, 3, 1), Solar.fromYmd(2015, 5, 30), "嫁娶", true, false), shown);

        ListView lv = a.findViewById(R.id.lv_result);
        View first = lv.getAdapter().getView(1, null, lv);
        Lunar l = Solar.fromYmd(2015, 3, 1).getLunar();
        assertEquals("2015-3-1", shown.get(0));
        // For the first row, the cyclical line joins the year, month and day stems and branches
        // from Lunar and ends with a fixed zodiac tag.
        assertEquals(l.getYearInGanZhi() + "年 " + l.getMonthInGanZhi() + "月 " + l.getDayInGanZhi() + "日[属羊]",
                ((TextView) first.findViewById(R.id.cell_tv_yearmonthday_cyclica)).getText().toString());
        assertEquals("今日胎神：" + l.getDayPositionTai(), ((TextView) first.findViewById(R.id.cell_tv_taishen)).getText().toString());
        assertEquals("彭祖百忌：" + l.getPengZuGan() + " " + l.getPengZuZhi(),
                ((TextView) first.findViewById(R.id.cell_tv_bazi)).getText().toString());
    }

    @Test
    public void outsideTheTableYearsTheListsHoldExactlyTheDayPagesDays() {
        JiRiChaXunActivity c = chaXun();
        cate(c, "生活").findViewById(R.id.btn_cates_expend).performClick();
        // The same query screen serves both taps. The rbt_ji click between them makes the second
        // detail a 忌 search.
        JiRiDetailActivity yi = detail(tapTerm(c, "生活", "安床"));
        ((RadioButton) c.findViewById(R.id.rbt_ji)).performClick();
        JiRiDetailActivity ji = detail(tapTerm(c, "丧葬", "安葬"));
        for (int y : new int[]{1990, 2027}) {           // a start far from the end moves the end to start + 90
            // Jan 1 plus 90 days is Apr 1 in both years because neither is a leap year: 31 + 28 +
            // 31 = 90.
            pick(yi, R.id.tv_starttime, y, 1, 1);
            pick(ji, R.id.tv_starttime, y, 1, 1);
            assertEquals(expected(Solar.fromYmd(y, 1, 1), Solar.fromYmd(y, 4, 1), "安床", true, false), rows(yi));
            assertEquals(expected(Solar.fromYmd(y, 1, 1), Solar.fromYmd(y, 4, 1), "安葬", false, false), rows(ji));
        }
    }

    @Test
    public void pagerAndMonthToolShowTheDayPagesYiJiAndThePagerItsGodsIn2027And1990() {
        // Granted before MainActivity is built, so it starts with calendar read access already in
        // place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR);
        MainActivity pager = Robolectric.buildActivity(MainActivity.class).setup().get();
        MonthActivity month = Robolectric.buildActivity(MonthActivity.class).setup().get();
        // Tracks the month MonthActivity is showing, so each loop pass only pages by the
        // difference.
        Solar shown = Solar.fromDate(new Date());
        for (Solar s : new Solar[]{Solar.fromYmd(2027, 10, 1), Solar.fromYmd(1990, 2, 1)}) {
            // Picks day 1 so the pager shows the same day that MonthActivity selects after paging.
            pick(pager.mFragments.get(pager.mCurrentPosition).getView().findViewById(R.id.tv_m_date), s.getYear(), s.getMonth(), 1);
            View page = pager.mFragments.get(pager.mCurrentPosition).getView();
            // For example, going from 2027-10 to 1990-2 gives (1990 - 2027) * 12 + 2 - 10 = -452,
            // so 452 clicks on the previous arrow.
            int months = (s.getYear() - shown.getYear()) * 12 + s.getMonth() - shown.getMonth();
            for (int i = 0; i < Math.abs(months); i++) {      // paging selects the 1st of the month
                month.findViewById(months > 0 ? R.id.iv_topbar_next : R.id.iv_topbar_pre).performClick();
            }
            shown = s;
            // The 宜 and 忌 terms are joined with spaces and separated by "|". The pager's texts are
            // trimmed before comparing, while MonthActivity's texts must match exactly.
            String yiJi = String.join(" ", s.getLunar().getDayYi()) + "|" + String.join(" ", s.getLunar().getDayJi());
            assertEquals(yiJi, ((TextView) page.findViewById(R.id.tv_m_yi)).getText().toString().trim() + "|"
                    + ((TextView) page.findViewById(R.id.tv_m_ji)).getText().toString().trim());
            assertEquals(yiJi, ((TextView) month.findViewById(R.id.monthlayout_tv_yi)).getText() + "|"
                    + ((TextView) month.findViewById(R.id.monthlayout_tv_ji)).getText());
            // Only the pager is checked for the day's good and bad spirits, joined the same way.
            assertEquals(String.join(" ", s.getLunar().getDayJiShen()) + "|" + String.join(" ", s.getLunar().getDayXiongSha()),
                    ((TextView) page.findViewById(R.id.tv_m_jishen)).getText() + "|"
                    + ((TextView) page.findViewById(R.id.tv_m_xiongshen)).getText());
        }
    }

    @Test
    public void jiTermWithTheWeekendSwitchAndANarrowerEnd() {
        JiRiChaXunActivity c = chaXun();
        ((RadioButton) c.findViewById(R.id.rbt_ji)).performClick();
        JiRiDetailActivity a = detail(tapTerm(c, "出行", "出行"));
        pick(a, R.id.tv_starttime, 2016, 6, 1);
        // An end before start + 90 is accepted, narrowing the range to 2016-06-01..2016-08-15.
        pick(a, R.id.tv_endtime, 2016, 8, 15);
        Solar from = Solar.fromYmd(2016, 6, 1), to = Solar.fromYmd(2016, 8, 15);
        List<String> all = expected(from, to, "出行", false, false);
        assertEquals(all, rows(a));

        // With the switch on, only Saturday and Sunday matches stay.
        a.findViewById(R.id.switchview_weekend).performClick();
        List<String> weekends = expected(from, to, "出行", false, true);
        // A non-empty strict subset proves the switch really filters in this range rather than
        // passing by chance.
        assertTrue(weekends.size() > 0 && weekends.size() < all.size());
        assertEquals(weekends, rows(a));
        // Switching back off must restore the full list.
        a.findViewById(R.id.switchview_weekend).performClick();
        assertEquals(all, rows(a));
    }

    @Test
    public void rangeChecksOnStartAndEnd() {
        // With the default radio choice this is a 宜 search for 祭祀.
        JiRiDetailActivity a = detail(tapTerm(chaXun(), "祭祀", "祭祀"));
        pick(a, R.id.tv_starttime, 2017, 1, 1);          // end becomes 2017-04-01
        pick(a, R.id.tv_endtime, 2017, 7, 1);            // 181 days: refused
        assertEquals(a.getString(R.string.str_only180), ShadowToast.getTextOfLatestToast());
        // The refused end leaves the previous end in place.
        assertTrue(((TextView) a.findViewById(R.id.tv_endtime)).getText().toString().startsWith("2017-04-01"));

        pick(a, R.id.tv_starttime, 2016, 12, 1);         // earlier start within 180 days: kept, end stays
        assertTrue(((TextView) a.findViewById(R.id.tv_starttime)).getText().toString().startsWith("2016-12-01"));
        assertTrue(((TextView) a.findViewById(R.id.tv_endtime)).getText().toString().startsWith("2017-04-01"));
        assertEquals(expected(Solar.fromYmd(2016, 12, 1), Solar.fromYmd(2017, 4, 1), "祭祀", true, false), rows(a));

        pick(a, R.id.tv_starttime, 2017, 5, 1);          // start after the end: end moves to start + 90
        // 2017-05-01 plus 90 days is 30 days to May 31, 60 to Jun 30 and 90 to Jul 30.
        assertTrue(((TextView) a.findViewById(R.id.tv_endtime)).getText().toString().startsWith("2017-07-30"));
    }
}
