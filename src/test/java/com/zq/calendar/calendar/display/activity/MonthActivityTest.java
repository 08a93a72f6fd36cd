/*
 * Runs MonthActivity under Robolectric against a calendar provider registered for the
 * "com.android.calendar" authority, whose events live in an in-memory SQLite table. Tests register
 * the provider, insert events through its static database, then start the activity without
 * registering again, because a new registration calls onCreate and replaces the table. Helpers
 * read the event list's rows as "time|title|description" strings and tap rows with real touch
 * events. The provider records every cursor it returns, so a test can check afterwards that all of
 * them were closed.
 */
package com.zq.calendar.calendar.display.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.haibin.calendarview.CalendarView;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.zq.calendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MonthActivityTest {

    /** The device's calendar provider, as the host's part: events in SQLite, queried as asked. */
    public static class EventsProvider extends ContentProvider {
        /**
         * Static so the helpers can insert rows into whichever provider instance was created last;
         * each onCreate replaces it with an empty database.
         */
        static SQLiteDatabase db;
        /**
         * Every cursor that query has returned, in order; it is static and shared across tests, so
         * a test that counts cursors clears it first.
         */
        static final List<Cursor> handedOut = new ArrayList<>();

        @Override
        public boolean onCreate() {
            // A null path makes an in-memory database, so nothing outlives the provider.
            db = SQLiteDatabase.create(null);
            db.execSQL("create table events(_id integer primary key, title text, description text, dtstart integer, dtend integer)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Passes the activity's projection, selection, arguments and sort straight to SQLite
            // and ignores the Uri, so every query reads the one events table.
            Cursor cursor = db.query("events", projection, selection, args, null, null, sort);
            handedOut.add(cursor);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static long at(int year, int month, int day, int hour, int minute) {
        // Works in the default time zone; clear() zeroes seconds and milliseconds, so the result
        // can equal the beginTime the activity sends.
        Calendar c = Calendar.getInstance();
        c.clear();
        // Calendar months start at 0, so at(2024, 3, 1, 0, 30) sets month index 2, which is March.
        c.set(year, month - 1, day, hour, minute);
        return c.getTimeInMillis();
    }

    private static void addEvent(String title, String description, long start) {
        ContentValues v = new ContentValues();
        v.put("title", title);
        v.put("description", description);
        v.put("dtstart", start);
        // Each event lasts one hour.
        v.put("dtend", start + 3600_000L);
        EventsProvider.db.insert("events", null, v);
    }

    private static MonthActivity start(boolean provider) {
        // Granted before every start so the activity has calendar access from the first load.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR);
        if (provider) {
            // Skipped when a test has already registered the provider and added events, because
            // registering again would replace the database and lose them.
            Robolectric.setupContentProvider(EventsProvider.class, "com.android.calendar");
        }
        // setup() runs create, start and resume, so the tests can read the list as soon as it
        // returns.
        return Robolectric.buildActivity(MonthActivity.class).setup().get();
    }

    private static List<String> rows(MonthActivity activity) {
        ListView list = activity.findViewById(R.id.monthlayout_lv);
        List<String> rows = new ArrayList<>();
        // Positions 0 and the last are not events: with two events the first is at position 1 and
        // the footer at 3, as the taps in the list test show.
        for (int i = 1; i < list.getAdapter().getCount() - 1; i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.dtStart)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.title)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.content)).getText());
        }
        return rows;
    }

    /** A finger on the list's row at this position, near its top left corner (the footer's padding). */
    private static void tap(ListView list, int position) {
        while (list.canScrollList(1)) {                 // to the end, where the footer shows
            list.scrollListBy(list.getHeight());
        }
        // Converts the adapter position into a child index among the rows now laid out.
        float y = list.getChildAt(position - list.getFirstVisiblePosition()).getTop() + 5;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        // Down and up at one point make a click; idling the main looper for a second runs the
        // click the list posts and anything it starts.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    private static String text(MonthActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Finds the 15th's cell from the weekday of the 1st, assuming a seven-column, six-row grid
     * whose first column is the day getWeek numbers 0.
     */
    @Test
    public void tappingADayShowsItsAlmanacAndTheControlsMoveTheMonth() {
        MonthActivity activity = start(true);
        Solar today = Solar.fromDate(new java.util.Date());
        assertEquals(String.valueOf(today.getDay()), text(activity, R.id.monthlayout_tv_daynum));
        assertEquals(today.getYear() + "年" + today.getMonth() + "月", text(activity, R.id.tv_topbar_title));

        CalendarView calendarView = activity.findViewById(R.id.calendarView);
        View grid = calendarView.getChildAt(0);
        Solar first = Solar.fromYmd(today.getYear(), today.getMonth(), 1);
        int cell = first.getWeek() + 14;            // the 15th of this month
        // Worked: if the 1st has getWeek() 3, cell 17 is column 3 and row 2, so x is 3.5/7 of the
        // grid's width and y 2.5/6 of its height.
        float x = (cell % 7 + 0.5f) * grid.getWidth() / 7, y = (cell / 7 + 0.5f) * grid.getHeight() / 6;
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Lunar lunar = Solar.fromYmd(today.getYear(), today.getMonth(), 15).getLunar();
        assertEquals("15", text(activity, R.id.monthlayout_tv_daynum));
        assertEquals(lunar.getMonthInGanZhi() + "月 " + lunar.getDayInGanZhi() + "日", text(activity, R.id.monthlayout_tv_monthday));
        // Only checks that the 宜 text contains the lunar day's first 宜 term.
        assertTrue(text(activity, R.id.monthlayout_tv_yi).contains(lunar.getDayYi().get(0)));

        // Two steps forward give the title two months on; one step back and then the right-hand
        // button return to today's month with today's day selected again.
        activity.findViewById(R.id.iv_topbar_next).performClick();
        activity.findViewById(R.id.iv_topbar_next).performClick();
        Solar later = first.nextMonth(2);
        assertEquals(later.getYear() + "年" + later.getMonth() + "月", text(activity, R.id.tv_topbar_title));
        activity.findViewById(R.id.iv_topbar_pre).performClick();
        activity.findViewById(R.id.iv_topbar_right).performClick();
        assertEquals(today.getYear() + "年" + today.getMonth() + "月", text(activity, R.id.tv_topbar_title));
        assertEquals(String.valueOf(today.getDay()), text(activity, R.id.monthlayout_tv_daynum));
    }

    @Test
    public void theMonthsEventsAreListedWholeAndOpen() {
        Solar month = Solar.fromDate(new java.util.Date());
        int y = month.getYear(), m = month.getMonth();
        Robolectric.setupContentProvider(EventsProvider.class, "com.android.calendar");
        addEvent("早会", "", at(y, m, 1, 0, 30));            // before the time of day it is now
        addEvent("复诊", "带病历", at(y, m, 20, 23, 30));
        // A year later lies outside the current month's query, so only two rows appear.
        addEvent("明年今月", "", at(y + 1, m, 10, 9, 0));
        MonthActivity activity = start(false);

        List<String> rows = rows(activity);
        assertEquals(2, rows.size());
        // Month and day are zero-padded; an empty description shows as 无事件描述.
        assertEquals(String.format("%02d月01日 00:30|早会|无事件描述", m), rows.get(0));
        assertEquals(String.format("%02d月20日 23:30|复诊|带病历", m), rows.get(1));

        ListView list = activity.findViewById(R.id.monthlayout_lv);
        long[] starts = {at(y, m, 1, 0, 30), at(y, m, 20, 23, 30)};
        for (int i = 0; i < starts.length; i++) {
            // Positions 1 and 2 are the two events; each tap must start a view of that event with
            // its start millis as beginTime.
            tap(list, i + 1);
            Intent view = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(starts[i], view.getLongExtra("beginTime", 0));
        }
        tap(list, 3);                                   // the footer, beside 添加日程
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The add button starts an insert screen addressed by the event item type.
        activity.findViewById(R.id.monthlayout_layout_add).performClick();
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals("vnd.android.cursor.item/event", add.getType());

        for (int i = 0; i < 12; i++) {                  // the same month a year on reloads
            activity.findViewById(R.id.iv_topbar_next).performClick();
        }
        // The year-later event, absent from the first load, is now the first row's title.
        assertEquals("明年今月", rows(activity).get(0).split("\\|")[1]);
    }

    @Test
    public void theMonthsQueriesAndARowsQueryCloseTheirCursors() {
        Solar month = Solar.fromDate(new java.util.Date());
        Robolectric.setupContentProvider(EventsProvider.class, "com.android.calendar");
        // Cleared here because earlier tests in the class may have left cursors in the static
        // list.
        EventsProvider.handedOut.clear();
        addEvent("早会", "", at(month.getYear(), month.getMonth(), 1, 0, 30));
        MonthActivity activity = start(false);
        // Cursors from the initial month load.
        int loads = EventsProvider.handedOut.size();
        tap(activity.findViewById(R.id.monthlayout_lv), 1);
        // Tapping a row makes exactly one more query.
        assertEquals(loads + 1, EventsProvider.handedOut.size());
        activity.findViewById(R.id.iv_topbar_next).performClick();     // a month with no events
        // Every cursor handed out, including the row's and the empty month's, must be closed by
        // now.
        for (Cursor cursor : EventsProvider.handedOut) {
            assertTrue(cursor.isClosed());
        }
    }

    @Test
    public void withoutAProviderTheListIsEmptyAndWithoutPermissionTheScreenCloses() {
        // No provider is registered here, so the list has no event rows.
        MonthActivity activity = start(false);
        assertEquals(0, rows(activity).size());

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_CALENDAR);
        MonthActivity denied = Robolectric.buildActivity(MonthActivity.class).setup().get();
        // Request code 111 with result -1 (PackageManager.PERMISSION_DENIED) reports a refused
        // READ_CALENDAR request; the activity must toast 授权失败 and finish.
        denied.onRequestPermissionsResult(111, new String[]{Manifest.permission.READ_CALENDAR}, new int[]{-1});
        // Runs the posted work so the toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        assertTrue(denied.isFinishing());
    }
}
