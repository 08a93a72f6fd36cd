/*
 * These Robolectric tests drive three screens through their own views: the health list with its
 * date dialog, the zodiac grid, and the PDF reader with its chapter menu. Each test builds an
 * activity with setup() and performs clicks. It then reads back an adapter, the Intent the
 * activity started, or a public field. After a dialog confirm or a menu tap, the main looper is
 * idled so that posted work has run before anything is checked.
 */
package com.zq.calendar.calendar.display.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.zq.calendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HealthYunShiTest {

    /**
     * Opens the date dialog from the top-bar right button, sets the picker, confirms, and returns
     * the row the health list then selects. DatePicker months are zero-based, so callers pass 1-12
     * and month - 1 converts it. For example, 2025, 2, 3 becomes updateDate(2025, 1, 3).
     */
    private static int pickHealthDate(HealthActivity activity, int year, int month, int day) {
        activity.findViewById(R.id.iv_topbar_right).performClick();
        // getLatestDialog only finds this dialog if the click above shows it synchronously.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.health_date_picker)).updateDate(year, month - 1, day);
        dialog.findViewById(R.id.health_date_ok).performClick();
        // Without idling, the selection read below could still be the one from before the confirm.
        shadowOf(Looper.getMainLooper()).idle();
        return ((ListView) activity.findViewById(R.id.healthlayout_lv)).getSelectedItemPosition();
    }

    @Test
    public void healthListShowsOneEntryPerSolarTermAndTheDatePickerSelectsItsTerm() {
        HealthActivity activity = Robolectric.buildActivity(HealthActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.healthlayout_lv);
        // Row 2's text gives the nominal date, but the picker checks below use each year's real
        // term day.
        assertEquals(24, list.getAdapter().getCount());
        TextView time = list.getAdapter().getView(2, null, list).findViewById(R.id.cell_health_time);
        assertEquals("立春 2月4日前后 养肝护阳", time.getText().toString());

        // Feb 3 already selects row 2 while Feb 2 still selects row 1. The selection therefore
        // follows the 2025 term date, not the "2月4日前后" text in the row.
        assertEquals(2, pickHealthDate(activity, 2025, 2, 3));   // 立春 falls on 2025-02-03
        assertEquals(1, pickHealthDate(activity, 2025, 2, 2));   // still 大寒 the day before
        assertEquals(23, pickHealthDate(activity, 2025, 12, 25)); // 冬至
    }

    @Test
    public void tappingAZodiacOpensTheReaderAtItsPage() {
        YunShiActivity activity = Robolectric.buildActivity(YunShiActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.ys_gv);
        assertEquals(12, grid.getAdapter().getCount());
        // Grid position 2 must start the reader with page extra 3, so the extra is the position
        // plus one.
        grid.performItemClick(null, 2, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(YunShiViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(3, started.getIntExtra("page", -1));
    }

    @Test
    public void readerOpensAtThePageAndTheChapterMenuJumps() {
        Intent intent = new Intent().putExtra("page", 3);
        intent.setClassName("com.zq.calendar", YunShiViewActivity.class.getName());
        YunShiViewActivity activity = Robolectric.buildActivity(YunShiViewActivity.class, intent).setup().get();
        PDFView pdf = activity.findViewById(R.id.pdfView);
        // The page extra is applied directly: extra 3 leaves currentPage at 3 on a 13-page
        // document.
        assertEquals(13, pdf.getPageCount());
        assertEquals(Integer.valueOf(3), activity.currentPage);
        assertEquals("2018 Yearly Fortune", pdf.getDocumentMeta().getTitle());

        activity.findViewById(R.id.iv_topbar_right).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        ListView chapters = menu.findViewById(R.id.dialog_lv);
        assertEquals(13, chapters.getAdapter().getCount());
        // Chapter position 12 sets currentPage to 12 with no offset, unlike the grid. The same tap
        // must also dismiss the menu.
        chapters.performItemClick(null, 12, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(12), activity.currentPage);
        assertTrue(!menu.isShowing());
    }
}
