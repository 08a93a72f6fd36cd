/*
 * Robolectric tests for LuBanActivity, a ruler screen that turns a length into text naming its 格
 * and 小格. The length is set by dragging the ruler strip or by typing a number. Each test starts
 * the activity with no extras on the default 阴 ruler, with AsyncTask work run inline. The helpers
 * dispatch raw touch sequences along x, type into the edit box and confirm with the Done action,
 * and drain the main looper after each step so the labels are up to date. The tests cover dragging
 * across the image edge, switching between 厘米 and 毫米, rejected input, the explanation dialog, the
 * lookup database, and how each ruler keeps its own last value.
 */
package com.zq.calendar.luban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.zq.calendar.R;
import com.zq.calendar.luban.model.DienGiai;
import com.zq.calendar.luban.utils.MySharePreferences;
import com.zq.calendar.luban.utils.RulerRule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LuBanActivityTest {

    private LuBanActivity activity;

    @Before
    public void start() {
        // Ruler images decode at once; their callbacks still run on the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // As the tools grid starts it: no extras. Default ruler 阴 (38.8 cm, image 1552 px wide).
        activity = Robolectric.buildActivity(LuBanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LuBanActivity.class)).setup().get();
        // Runs the decode callbacks and anything else setup posted, so the first assertion sees
        // the initial reading.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sends DOWN at the first x, MOVE at each middle x and UP at the last, all at y 10 with one
     * timestamp; two positions give DOWN then UP with no move.
     */
    private void touch(int id, float... xs) {
        View v = activity.findViewById(id);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, t, action, xs[i], 10, 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
        idle();
    }

    private void tap(int id) {
        // A press and release at x 5 with no movement between them.
        touch(id, 5, 5);
    }

    private void type(String s) {
        EditText edit = activity.findViewById(R.id.edittext);
        edit.setText(s);
        // Confirming with IME Done is what makes the activity read the entry.
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
    }

    private void drag(float from, float to) {
        // Repeats the end point, so the move reaches to before the release there.
        touch(R.id.thuoc_swipe, from, to, to);
    }

    @Test
    public void draggingMeasuresOnBothRulersAndTheEndOfTheYangRulerIsNotNull() {
        // Indicator at x 160: 160 / 1552 * 38.8 cm.
        assertEquals("4.0 厘米", text(R.id.tv1));
        assertEquals("4.0 厘米 的长度属于 害 格 口舌 小格。", text(R.id.binh_giai));
        assertEquals("11.8 厘米", text(R.id.tv5));
        assertEquals("0.1 厘米", text(R.id.tv2));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.tv4).getVisibility());
        // The 320 px screen squeezes the edge labels; they must not wrap into columns.
        for (int id : new int[] {R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5}) {
            assertTrue(((TextView) activity.findViewById(id)).isSingleLine());
        }

        drag(500, 100); // dragging left makes the length longer: posX 560
        // 560 px × 0.025 cm/px = 14.0 cm.
        assertEquals("14.0 厘米", text(R.id.tv1));
        assertEquals("10.1 厘米", text(R.id.tv2));
        assertEquals("14.0 厘米 的长度属于 苦 格 劫财 小格。", text(R.id.binh_giai));

        tap(R.id.duong_phan); // 阳: 42.9 cm over 1716 px, 8 spacings
        // The indicator stays at 160 px, and 42.9 / 1716 is also 0.025 cm/px, so the length is
        // still 4.0 cm, now read on the 阳 rules.
        assertEquals("4.0 厘米 的长度属于 财 格 六合 小格。", text(R.id.binh_giai));
        assertEquals("9.4 厘米", text(R.id.tv3));

        drag(1700, 145); // posX 1715: 42.875 cm, shown and looked up as 42.9 = next ruler's start
        // Dragging from 1700 to 145 moves 1555 px, so the indicator goes from 160 to 1715 px.
        assertEquals("42.9 厘米", text(R.id.tv1));
        assertEquals("42.9 厘米 的长度属于 财 格 财德 小格。", text(R.id.binh_giai));

        drag(100, 50); // over the image edge: the next whole ruler starts
        assertEquals("42.9 厘米", text(R.id.tv1));
        assertEquals("48.3 厘米", text(R.id.tv3));
        drag(50, 100); // back over the edge, then 100 px further back
        drag(100, 200);
        // This ends at 1616 px: 1616 × 0.025 = 40.4 cm, which is 100 px short of the 1716 px image
        // width.
        assertEquals("40.4 厘米", text(R.id.tv1));
        assertEquals("40.4 厘米 的长度属于 本 格 进宝 小格。", text(R.id.binh_giai));
    }

    @Test
    public void typedLengthMovesTheRulerAndTheUnitSwitchConverts() {
        type("87.5"); // 2 × 38.8 + 9.9
        assertEquals("87.5 厘米", text(R.id.tv1));
        assertEquals("87.5 厘米 的长度属于 旺 格 进宝 小格。", text(R.id.binh_giai));

        tap(R.id.radio_button_mm);
        // The mm view shows whole millimetres, and the edit box is rewritten to match.
        assertEquals("875 毫米", text(R.id.tv1));
        assertEquals("875", text(R.id.edittext));
        assertEquals("875 毫米 的长度属于 旺 格 进宝 小格。", text(R.id.binh_giai));

        type("1000"); // 100 cm = 2 × 38.8 + 22.4
        assertEquals("1000 毫米", text(R.id.tv1));
        assertEquals("1000 毫米 的长度属于 官 格 顺科 小格。", text(R.id.binh_giai));

        tap(R.id.radio_button_cm);
        // Back in cm the value gets one decimal, 100.0.
        assertEquals("100.0 厘米", text(R.id.tv1));
        assertEquals("100.0 厘米 的长度属于 官 格 顺科 小格。", text(R.id.binh_giai));

        tap(R.id.duong_phan);
        type("100"); // 2 × 42.9 + 14.2
        assertEquals("100.0 厘米", text(R.id.tv1));
        // tv1 is formatted as 100.0, while the sentence repeats the typed 100 as it was entered.
        assertEquals("100 厘米 的长度属于 离 格 官鬼 小格。", text(R.id.binh_giai));
        tap(R.id.radio_button_mm);
        type("7293"); // 17 × 42.9 cm exactly: the start of a ruler, not "null"
        assertEquals("7293 毫米 的长度属于 财 格 财德 小格。", text(R.id.binh_giai));
    }

    @Test
    public void wholeRulerLengthsReadTheRulerStartAndLaterEntriesLandWhereTyped() {
        tap(R.id.duong_phan);
        for (String len : new String[] {"128.7", "171.6", "300.3"}) { // 3, 4 and 7 × 42.9
            type(len);
            assertEquals(len + " 厘米", text(R.id.tv1));
            assertEquals(len + " 厘米 的长度属于 财 格 财德 小格。", text(R.id.binh_giai));
        }
        // Switching to 阴 and back must not reset 阳 to its start position.
        tap(R.id.am_phan);
        tap(R.id.duong_phan); // 300.3 restored
        assertEquals("300.3 厘米 的长度属于 财 格 财德 小格。", text(R.id.binh_giai));
    }

    @Test
    public void emptyNonNumericOrTooLargeEntryLeavesTheRulerWhereItIs() {
        // An empty entry neither moves the ruler nor raises a toast; a null latest toast means no
        // toast was shown in this test.
        type("");
        assertEquals("4.0 厘米", text(R.id.tv1));
        assertEquals("4.0 厘米 的长度属于 害 格 口舌 小格。", text(R.id.binh_giai));
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        type("."); // a lone decimal point is no length
        assertEquals("4.0 厘米", text(R.id.tv1));
        assertEquals("4.0 厘米 的长度属于 害 格 口舌 小格。", text(R.id.binh_giai));

        // 100001 in the current cm unit is rejected with the too-large toast, and the ruler keeps
        // 4.0.
        type("100001");
        assertEquals("4.0 厘米", text(R.id.tv1));
        assertEquals(activity.getString(R.string.zh_kichthuoc_qualon), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingTheSentenceShowsTheStoredExplanationAndTheCloseIconDismissesIt() {
        // A tap on the sentence opens the explanation dialog for the current reading, 害 格 口舌 小格.
        tap(R.id.binh_giai);
        DialogFragment guide = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("BinhGiaiDialog");
        assertNotNull(guide);
        View root = guide.getDialog().getWindow().getDecorView();
        assertEquals("详解", ((TextView) root.findViewById(R.id.guide_title)).getText().toString());
        String detail = ((TextView) root.findViewById(R.id.guide_text)).getText().toString();
        assertTrue(detail, detail.contains("害") && detail.contains("凶。害宫，主受人陷害、是非灾祸。"));
        assertTrue(detail, detail.contains("口舌") && detail.contains("凶。口舌是非，争吵不断。"));

        View close = root.findViewById(R.id.guide_close);
        long t = SystemClock.uptimeMillis();
        // Raw DOWN and UP events at (1, 1) inside the close icon; the looper is then drained so
        // the dismissal can complete.
        close.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        close.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
        // Passes both when the dialog is gone (null) and when it is only hidden.
        assertFalse(guide.getDialog() != null && guide.getDialog().isShowing());
    }

    @Test
    public void theDatabaseExplainsEveryPalaceAndSectionTheRulesProduce() {
        // Types 2 and 3 are the rule sets the RulerRule methods below take, and each is checked
        // over its full width.
        for (int type = 2; type <= 3; type++) {
            float length = type == 2 ? RulerRule.RULER_2_WIDTH : RulerRule.RULER_3_WIDTH;
            // Samples the middle of each 0.1 cm step (0.05, 0.15 and so on), keeping each sample
            // away from the step boundaries where accumulated float error could tip it into the
            // next section.
            for (float v = 0.05f; v < length; v += 0.1f) {
                String cung = type == 2 ? RulerRule.RULER_2_CUNG(v, "1") : RulerRule.RULER_3_CUNG(v, "1");
                String khoang = type == 2 ? RulerRule.RULER_2_KHOANG(v, "1") : RulerRule.RULER_3_KHOANG(v, "1");
                DienGiai d = MySharePreferences.getDienGiai(activity, cung, type, khoang, "1");
                // The message names the type, palace and section that had no entry.
                assertNotNull(type + " " + cung + " " + khoang, d);
                assertEquals(khoang, d.getKhoang());
            }
        }
    }

    @Test
    public void eachRulerKeepsItsLastValueAcrossRulerAndUnitSwitches() {
        // The 阴 ruler is left at 87.5 cm, and 阳 then opens at its own 4.0 start instead of
        // inheriting that value.
        type("87.5");
        tap(R.id.duong_phan);
        assertEquals("4.0 厘米", text(R.id.tv1));
        type("50");
        tap(R.id.radio_button_mm);
        assertEquals("500 毫米", text(R.id.tv1));

        tap(R.id.am_phan); // back to 阴: its 87.5 cm, now in mm
        assertEquals("875 毫米", text(R.id.tv1));
        assertEquals("875", text(R.id.edittext));
        assertEquals("875 毫米 的长度属于 旺 格 进宝 小格。", text(R.id.binh_giai));

        tap(R.id.radio_button_cm);
        tap(R.id.duong_phan);
        // Returning to 阳 in cm shows its 50 cm entry again, formatted as 50.0.
        assertEquals("50.0 厘米", text(R.id.tv1));
        assertEquals("50.0 厘米 的长度属于 病 格 公事 小格。", text(R.id.binh_giai));
    }
}
