/*
 * Robolectric tests that drive the app the way a user does. launch resolves the launcher activity
 * from the manifest, lets the splash run until it starts the main screen, and returns a controller
 * for MainlaunchActivity. The tests then read texts off the current day page and compare them with
 * the lunar calendar library's values for the same date. Idling the main looper after each step
 * lets posted work and fragment transactions finish before any assertion. Dates are relative to
 * the device's today, so expected values are computed rather than fixed.
 */
package com.zq.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.zq.calendar.calendar.display.activity.JiRiChaXunActivity;
import com.zq.calendar.calendar.display.activity.MingCiExplainActivity;
import com.zq.calendar.calendar.display.activity.SwActivity;
import com.zq.calendar.calendar.display.activity.ToolsActivity;
import com.zq.calendar.calendar.display.activity.YiJiTermActivity;
import com.zq.calendar.calender2.CalenderActivity;
import com.zq.calendar.calender2.CalenderFragment;
import com.zq.calendar.fragment.fragment1;
import com.zq.calendar.leveler.activity.LevelerAct;
import com.zq.calendar.luban.LuBanActivity;
import com.zq.calendar.muyu.MuyuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    private static void idle() {
        // Runs the main-looper tasks that are due now, so posted UI work is done before the next
        // check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the launcher activity named by the manifest and follows the splash's hand-over. */
    private static MainlaunchActivity startFromLauncher(StringBuilder splashTexts) {
        // Returns only the activity, for tests that do not need to recreate it.
        return launch(splashTexts).get();
    }

    /**
     * Returns the controller so a test can drive lifecycle changes such as recreate.
     */
    private static ActivityController<MainlaunchActivity> launch(StringBuilder splashTexts) {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first match; get(0) throws if no launcher activity resolves for the package.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        launch.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        // setup runs the splash through create, start and resume and makes it visible, so its
        // views hold their texts.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        if (splashTexts != null) {
            // Splash texts are gathered before any idling, while the splash is still on screen.
            texts(splash.getWindow().getDecorView(), splashTexts);
        }
        // Moving the clock two seconds lets the splash's delayed hand-over run. After that the
        // splash must be finishing and must have started the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertTrue(splash.isFinishing());
        // The main screen is built from the exact intent the splash started, so any extras it
        // passed arrive.
        ActivityController<MainlaunchActivity> main = Robolectric.buildActivity(MainlaunchActivity.class, next).setup();
        idle();
        return main;
    }

    private static void texts(View v, StringBuilder out) {
        // Hidden subtrees are skipped whole, so only visible, non-empty texts are collected, one
        // per line.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static View page(MainlaunchActivity main) {
        // The first entry of fragements is the calendar tab, whose pager is read directly.
        ViewPager2 pager = ((fragment1) main.fragements.get(0)).viewPager2;
        // ViewPager2's first child is its internal RecyclerView. The holder for the current item
        // gives the day page on screen; if that page is not bound, the lookup returns null and the
        // call fails.
        RecyclerView rv = (RecyclerView) pager.getChildAt(0);
        return rv.findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView;
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static Solar today(int offset) {
        // offset is in days from the device date; for example, today(1) is tomorrow, which is one
        // pager page forward.
        return Solar.fromDate(new Date()).next(offset);
    }

    /** The README's start command: prints the texts of the screen the app reaches and saves a PNG of it. */
    @Test
    public void startsFromTheLauncherOnTodaysPage() throws Exception {
        StringBuilder splash = new StringBuilder();
        MainlaunchActivity main = startFromLauncher(splash);
        assertTrue(splash.toString().contains("中华万年历"));
        // Both database files must exist in the app's files directory once start-up is done.
        assertTrue(main.getFileStreamPath("jiridetail.sqlite").exists());
        assertTrue(main.getFileStreamPath("huangliexplain.sqlite").exists());
        // The page shown at launch must be today's.
        assertEquals(String.valueOf(today(0).getDay()), text(page(main), R.id.tv_today));

        View root = main.getWindow().getDecorView();
        StringBuilder shown = new StringBuilder();
        texts(root, shown);
        System.out.println("---- " + main.getClass().getSimpleName() + " ----\n" + shown);
        // The bitmap is sized to the laid-out decor view, and draw paints the whole screen into
        // it.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path, so the file lands in a target folder under the test's working
        // directory.
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    @Test
    public void dayPageShowsTheAlmanacAndOpensItsDetails() {
        MainlaunchActivity main = startFromLauncher(null);
        ViewPager2 pager = ((fragment1) main.fragements.get(0)).viewPager2;
        // false skips the smooth scroll, so a single idle is enough to bind the new page.
        pager.setCurrentItem(pager.getCurrentItem() + 1, false);  // one day on
        idle();
        View page = page(main);
        Lunar lunar = today(1).getLunar();
        assertEquals(String.valueOf(today(1).getDay()), text(page, R.id.tv_today));
        // The 宜 field shows the list joined by spaces, with a trailing space.
        assertEquals(String.join(" ", lunar.getDayYi()) + " ", text(page, R.id.tv_yi));
        assertEquals(lunar.getDayPositionTai(), text(page, R.id.tv_jrts));
        assertEquals(lunar.getDayShengXiao() + "日冲" + lunar.getDayChongShengXiao(), text(page, R.id.tv_sxxc));
        assertEquals(lunar.getEightChar().getDay(), text(page, R.id.tv_jrbz_2));
        assertEquals(lunar.getZhiXing() + "日", text(page, R.id.tv_jianchushiershen));

        // Each click is checked through the next started intent; the shadow hands those intents
        // out once each, in order.
        page.findViewById(R.id.layout_yi).performClick();
        assertEquals(YiJiTermActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        page.findViewById(R.id.layout_xx).performClick();
        Intent xx = shadowOf(main).getNextStartedActivity();
        assertEquals(MingCiExplainActivity.class.getName(), xx.getComponent().getClassName());
        assertEquals(lunar.getXiuSong(), xx.getStringExtra("valueStr"));
        page.findViewById(R.id.layout_lp0).performClick();
        Intent sw = shadowOf(main).getNextStartedActivity();
        assertEquals(SwActivity.class.getName(), sw.getComponent().getClassName());
        // The sw_list extra must carry exactly five entries.
        assertEquals(5, sw.getParcelableArrayListExtra("sw_list").size());
        page.findViewById(R.id.tv_zeri).performClick();
        assertEquals(JiRiChaXunActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Rotation: the system re-creates the day pages it kept, and each shows the day of its page again. */
    @Test
    public void dayPagesKeepTheirDatesWhenTheScreenIsRecreated() {
        ActivityController<MainlaunchActivity> controller = launch(null);
        fragment1 calendar = (fragment1) controller.get().fragements.get(0);
        // Moving three pages on leaves several day fragments for the system to save and restore.
        calendar.viewPager2.setCurrentItem(calendar.viewPager2.getCurrentItem() + 3, false);
        idle();
        // Destroys and rebuilds the activity from saved state, as a configuration change does.
        controller.recreate();
        idle();
        int pages = 0;
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof CalenderFragment && f.getView() != null) {
                // The tag after its first character is parsed as the page position of that
                // fragment.
                int position = Integer.parseInt(f.getTag().substring(1));
                // mSince1901ToToday is today's page index, so the position minus it is the day
                // offset; for example, today's page plus 3 must show today(3).
                assertEquals(String.valueOf(today(position - calendar.mSince1901ToToday).getDay()), text(f.getView(), R.id.tv_today));
                pages++;
            }
        }
        // More than one restored page must have been checked, not only the current one.
        assertTrue(pages > 1);
    }

    private static void pick(MainlaunchActivity main, Solar date) {
        // A tap on the year-month title opens the date dialog. Its three pickers are then set and
        // OK is tapped.
        page(main).findViewById(R.id.tv_yearmonth).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.calendarselector_np_year)).setValue(date.getYear());
        ((NumberPicker) dialog.findViewById(R.id.calendarselector_np_month)).setValue(date.getMonth());
        ((NumberPicker) dialog.findViewById(R.id.calendarselector_np_day)).setValue(date.getDay());
        dialog.findViewById(R.id.calendarselector_btn_ok).performClick();
        idle();
    }

    @Test
    public void pickedDatesLandOnTheirPageAfterASwipeAndTodayReturns() {
        MainlaunchActivity main = startFromLauncher(null);
        ViewPager2 pager = ((fragment1) main.fragements.get(0)).viewPager2;
        // Moving five pages first checks that a picked date is reached from any page, not only
        // from today's.
        pager.setCurrentItem(pager.getCurrentItem() + 5, false);
        idle();
        pick(main, today(10));
        assertEquals(String.valueOf(today(10).getDay()), text(page(main), R.id.tv_today));
        pick(main, Solar.fromYmd(2001, 3, 4));
        // A fixed past date checks that the jump works far from today, in both the title and the
        // day number.
        assertEquals("2001年3月", text(page(main), R.id.tv_yearmonth));
        assertEquals("4", text(page(main), R.id.tv_today));

        page(main).findViewById(R.id.tv_turnto_today).performClick();
        idle();
        // The today button must bring the pager back to today's page index.
        assertEquals(((fragment1) main.fragements.get(0)).mSince1901ToToday, pager.getCurrentItem());
    }

    @Test
    public void toolsTabOpensEachTool() {
        MainlaunchActivity main = startFromLauncher(null);
        main.findViewById(R.id.tab_tools).performClick();
        assertTrue(main.fragements.get(0).isHidden());
        RecyclerView grid = main.findViewById(R.id.recycler_view);
        // The grid is measured and laid out by hand so that view holders exist for all four items.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        assertEquals(4, grid.getAdapter().getItemCount());
        Class<?>[] expected = {LuBanActivity.class, LevelerAct.class, MuyuActivity.class, ToolsActivity.class};
        for (int i = 0; i < 4; i++) {
            // Each cell is clicked through its root view, and the started activity must match the
            // expected array in grid order.
            grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.item_app_root).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertNotNull(started);
            assertEquals(expected[i].getName(), started.getComponent().getClassName());
        }
        main.findViewById(R.id.tab_calendar).performClick();
        // Switching back to the calendar tab hides the second fragment, the tools one.
        assertTrue(main.fragements.get(1).isHidden());

        // CalenderActivity is built directly rather than from the launcher, and its current page
        // must also show today.
        CalenderActivity huangli = Robolectric.buildActivity(CalenderActivity.class).setup().get();
        idle();
        assertEquals(String.valueOf(today(0).getDay()), text(page(huangli), R.id.tv_today));
    }
}
