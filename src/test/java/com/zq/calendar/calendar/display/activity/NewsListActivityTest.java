/*
 * Runs NewsListActivity, its NewsChildFragment pages and NewsDetailActivity under Robolectric
 * against a local NewsServer that serves a tab-separated file written before each test, with the
 * news.server system property pointing the app at it. Each line holds a category number, a second
 * number, a post time, a source, a title and a body; category 1 items appear under 头条, 2 under 民俗
 * and 3 under 节气. Loads finish on other threads, so tests poll with waitUntil, which also runs the
 * main looper, and they read the activity's and fragments' fields to reach pages, adapters and
 * footers. After each test the server stops, the property is cleared and the file deleted.
 */
package com.zq.calendar.calendar.display.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zq.calendar.R;
import com.zq.calendar.calendar.app.AppContext;
import com.zq.calendar.calendar.display.fragment.NewsChildFragment;
import com.zq.calendar.calendar.module.model.News;
import com.zq.calendar.calendar.module.model.NewsCategory;
import com.zq.calendar.calendar.widget.categorytab.CategoryTabStrip;
import com.zq.calendar.calendar.widget.subscribe.AdapterDrag;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import newsserver.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class NewsListActivityTest {

    /**
     * Rewritten for each test; the refresh test appends to it while the server runs.
     */
    private File store;
    private NewsServer server;

    @Before
    public void startServer() throws Exception {
        StringBuilder lines = new StringBuilder();
        // Twenty headline items, one a day, so the highest number is the newest; that is more than
        // one 15-row page.
        for (int i = 1; i <= 20; i++) {
            lines.append(String.format("1\t10%02d\t2024-01-%02d 08:00:00\t编辑部\t头条%02d\t头条正文%d\n", i, i, i, i));
        }
        lines.append("2\t2001\t2024-02-08 10:00:00\t民俗小站\t腊八粥的来历\t腊八粥由米、豆、干果熬成。\n");
        lines.append("2\t2002\t2024-02-07 11:00:00\t民俗小站\t小年祭灶\t腊月二十三祭灶扫尘。\n");
        lines.append("3\t3001\t2024-02-04 16:27:00\t节气通\t立春\t立春是二十四节气之首。\n");
        lines.append("4\t4001\t2024-02-05 07:00:00\t养生堂\t春季养肝\t春季宜早睡早起。\n");
        store = File.createTempFile("news", ".tsv");
        Files.write(store.toPath(), lines.toString().getBytes(StandardCharsets.UTF_8));
        // Port 0 lets the server take a free port, read back with getPort for the URL.
        server = NewsServer.start(0, store.toPath());
        System.setProperty("news.server", "http://127.0.0.1:" + server.getPort());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("news.server");
        store.delete();
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Polls for up to fifteen seconds, failing with "timed out" after that.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Advancing the main looper delivers what the background loads post; the short sleep
            // gives those threads time to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    private static NewsListActivity start() {
        // A phone's screen is touched, so lists keep no selection (which would scroll to the footer).
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // setup() runs create, start and resume, so the tabs exist when this returns.
        return Robolectric.buildActivity(NewsListActivity.class).setup().get();
    }

    private static List<TextView> tabs(NewsListActivity activity) {
        CategoryTabStrip strip = activity.findViewById(R.id.fragment_homenews_category_strip);
        // The strip's first child holds one TextView per tab, in display order.
        LinearLayout row = (LinearLayout) strip.getChildAt(0);
        List<TextView> tabs = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            tabs.add((TextView) row.getChildAt(i));
        }
        return tabs;
    }

    private static List<String> tabTitles(NewsListActivity activity) {
        List<String> titles = new ArrayList<>();
        for (TextView tab : tabs(activity)) {
            titles.add(tab.getText().toString());
        }
        return titles;
    }

    /** Taps the tab with this title and waits for its feed; returns that page's fragment. */
    private static NewsChildFragment open(NewsListActivity activity, String title) throws InterruptedException {
        // Relies on mArrFragment being in the same order as the tab titles.
        int page = tabTitles(activity).indexOf(title);
        tabs(activity).get(page).performClick();
        NewsChildFragment fragment = activity.mArrFragment.get(page);
        // A page is ready only when its adapter exists, has rows and the refresh spinner has
        // stopped; checking the adapter alone could return in the middle of a refresh.
        waitUntil(() -> fragment.mNewsListAdapter != null && fragment.mNewsListAdapter.getCount() > 0
                && !fragment.mRefreshLayout.isRefreshing());
        return fragment;
    }

    private static ListView list(NewsChildFragment fragment) {
        return fragment.getView().findViewById(R.id.news_child_listview);
    }

    private static List<String> rowTitles(NewsChildFragment fragment) {
        ListView list = list(fragment);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < fragment.mNewsListAdapter.getCount(); i++) {
            // Reads the fragment's own adapter, so the footer row the ListView adds is left out.
            View row = fragment.mNewsListAdapter.getView(i, null, list);
            titles.add(((TextView) row.findViewById(R.id.cell_news_tv_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void eachCategoryTabShowsItsOwnItemsFromTheServer() throws Exception {
        NewsListActivity activity = start();
        // Exactly four tabs, in any order.
        assertEquals(4, tabTitles(activity).size());
        assertTrue(tabTitles(activity).containsAll(List.of("头条", "民俗", "节气", "养生")));

        NewsChildFragment folklore = open(activity, "民俗");
        // Clicking a tab also moves the pager to that tab's page.
        assertEquals(tabTitles(activity).indexOf("民俗"), activity.mViewPager.getCurrentItem());
        // Category 2 items, newest post time first.
        assertEquals(List.of("腊八粥的来历", "小年祭灶"), rowTitles(folklore));
        NewsChildFragment solarTerms = open(activity, "节气");
        assertEquals(List.of("立春"), rowTitles(solarTerms));
        // A single item fits in one page, so the footer says everything is loaded.
        assertEquals(activity.getString(R.string.text_load_all), solarTerms.mTvFooterView.getText().toString());
    }

    @Test
    public void aFeedShowsFifteenRowsAndTheRestWhenScrolledToTheBottom() throws Exception {
        NewsListActivity activity = start();
        NewsChildFragment headlines = open(activity, "头条");
        // Only 15 of the 20 are shown, newest first, and the footer offers more.
        assertEquals(15, headlines.mNewsListAdapter.getCount());
        assertEquals("头条20", rowTitles(headlines).get(0));
        assertEquals(activity.getString(R.string.text_load_more), headlines.mTvFooterView.getText().toString());

        ListView list = list(headlines);
        // Selecting the last list position, the footer, stands in for scrolling to the bottom and
        // must load the remaining five.
        list.setSelection(list.getCount() - 1);
        waitUntil(() -> headlines.mNewsListAdapter.getCount() == 20);
        assertEquals("头条01", rowTitles(headlines).get(19));
        assertEquals(activity.getString(R.string.text_load_all), headlines.mTvFooterView.getText().toString());
    }

    @Test
    public void theLoadMoreFooterOpensNoArticle() throws Exception {
        NewsListActivity activity = start();
        NewsChildFragment headlines = open(activity, "头条");
        ListView list = list(headlines);
        // The footer's position equals the adapter count because the ListView appends it after the
        // rows.
        int footer = headlines.mNewsListAdapter.getCount();     // 15 of the 20 are shown
        // Clicking the footer's position must start no activity.
        list.performItemClick(list.getAdapter().getView(footer, null, list), footer, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aRefreshAfterTheStoreChangesShowsTheNewItem() throws Exception {
        NewsListActivity activity = start();
        NewsChildFragment folklore = open(activity, "民俗");
        // The appended line is category 2 with a later post time than both stored items, so after
        // a refresh it comes first.
        Files.write(store.toPath(), "2\t2003\t2024-03-11 09:00:00\t民俗小站\t二月二龙抬头\t剃龙头。\n"
                .getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);

        // Calls the fragment's refresh handler directly, as a pull would.
        folklore.onRefresh();
        waitUntil(() -> rowTitles(folklore).size() == 3);
        assertEquals(List.of("二月二龙抬头", "腊八粥的来历", "小年祭灶"), rowTitles(folklore));
    }

    @Test
    public void aRowOpensTheArticleAndIsKeptAsHistory() throws Exception {
        NewsListActivity activity = start();
        NewsChildFragment folklore = open(activity, "民俗");
        ListView list = list(folklore);
        // Row 1 is 小年祭灶, the older of the two folklore items.
        list.performItemClick(folklore.mNewsListAdapter.getView(1, null, list), 1, 0);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), intent.getComponent().getClassName());
        // Builds the detail screen from the very intent the list started, so title, source, time
        // and body must all come through it.
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        assertEquals("小年祭灶", ((TextView) detail.findViewById(R.id.news_detail_tv_title)).getText().toString());
        assertEquals("民俗小站", ((TextView) detail.findViewById(R.id.news_detail_tv_source)).getText().toString());
        assertEquals("2024-02-07 11:00:00", ((TextView) detail.findViewById(R.id.news_detail_tv_time)).getText().toString());
        assertEquals("腊月二十三祭灶扫尘。", ((TextView) detail.findViewById(R.id.news_detail_tv_text)).getText().toString());

        // Opening the article stores exactly one history record under category "2".
        List<News> history = AppContext.getInstance().getDBManager().selectRecord(1, "2");
        assertEquals(1, history.size());
        assertEquals("小年祭灶", history.get(0).getTitle());
    }

    @Test
    public void anOlderInstallsDatabaseUpgradesAndKeepsTheOpenedArticleAsHistory() throws Exception {
        // Creates the app's database file first, with older TB_RECORD and info tables at version
        // 4, so the app opens an existing older database instead of making a new one.
        SQLiteDatabase old = AppContext.getInstance().openOrCreateDatabase("QiCheZiXunBao.db", Context.MODE_PRIVATE, null);
        old.execSQL("CREATE TABLE TB_RECORD (_id INTEGER PRIMARY KEY AUTOINCREMENT, catid VARCHAR, artid VARCHAR, title TEXT,"
                + " source TEXT, image TEXT, link TEXT, videourl TEXT, post_time TEXT, mark INTEGER, time INTEGER)");
        old.execSQL("create table info(_id integer primary key autoincrement, question text not null, answer text not null)");
        old.setVersion(4);
        old.close();

        NewsListActivity activity = start();
        NewsChildFragment folklore = open(activity, "民俗");
        ListView list = list(folklore);
        // Row 0 is 腊八粥的来历, the newest folklore item.
        list.performItemClick(folklore.mNewsListAdapter.getView(0, null, list), 0, 0);

        assertEquals(NewsDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        List<News> history = AppContext.getInstance().getDBManager().selectRecord(1, "2");
        assertEquals(1, history.size());
        assertEquals("腊八粥的来历", history.get(0).getTitle());
    }

    @Test
    public void withTheServerStoppedTheFeedShowsTheCachedItemsAndTheFailureText() throws Exception {
        NewsListActivity first = start();
        // The first tab is loaded once while the server runs, so its items are cached before it
        // stops.
        String firstTab = tabTitles(first).get(0);
        NewsChildFragment before = open(first, firstTab);
        List<String> shown = rowTitles(before);
        server.stop();

        // A second activity has only that cache to show.
        NewsListActivity activity = start();
        NewsChildFragment fragment = activity.mArrFragment.get(0);
        // One idle pass must show the cached rows before any network result arrives.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, rowTitles(fragment));
        String failure = activity.getString(R.string.text_load_failed);
        // The failed load ends with text_load_failed in the footer and the spinner stopped, while
        // the cached rows stay.
        waitUntil(() -> failure.equals(fragment.mTvFooterView.getText().toString())
                && !fragment.mRefreshLayout.isRefreshing());
        assertEquals(shown, rowTitles(fragment));
    }

    @Test
    public void theReceiveUpdateBroadcastReordersTheTabsAndKeepsTheCurrentCategory() throws Exception {
        NewsListActivity activity = start();
        // Lets the tab strip and pager settle before the titles are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        List<String> expected = tabTitles(activity);
        // Moves the first title to index 2, so [a, b, c, d] becomes [b, c, a, d].
        expected.add(2, expected.remove(0));

        // exchange(0, 2) on a copy of the categories is expected to reorder the activity's tabs
        // into that order.
        new AdapterDrag(activity, new ArrayList<>(activity.mNewsCategories)).exchange(0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(expected, tabTitles(activity));
        // The current category was the first one, now at index 2, and the pager follows it there.
        assertEquals(2, activity.mViewPager.getCurrentItem());
        // Page 2's fragment carries the moved category in its "category" argument, so the pages
        // are rebuilt in the new order.
        assertEquals(expected.get(2), activity.mArrFragment.get(2).getArguments()
                .<NewsCategory>getParcelable("category").getTitle_cn());
        // The reorder must not close the screen.
        assertFalse(activity.isFinishing());
    }
}
