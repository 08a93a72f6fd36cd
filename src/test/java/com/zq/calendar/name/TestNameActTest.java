/*
 * Robolectric tests that drive the name-test screen end to end, from typed surname and given name
 * to the five grids, 三才, score, error toasts and the tips dialog. A text-check server is started
 * once for the class, and its URL is published through the CHECK_TEXT_URL system property, which
 * HelperManager re-reads on every getCurrentConfig() call. Each test launches a fresh activity,
 * fills both fields, taps the start button and pumps the main looper until a view condition holds.
 * It then reads texts and visibilities straight from the views.
 */
package com.zq.calendar.name;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zq.calendar.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import server.TextCheckServer;

@RunWith(RobolectricTestRunner.class)
public class TestNameActTest {

    private static TextCheckServer server;

    @BeforeClass
    public static void startTextCheckServer() throws Exception {
        server = TextCheckServer.start(0, TextCheckServer.DEFAULT_WORDS);
        // This must be set before any activity launches, because the check URL is read from this
        // property when the activity asks for its config.
        System.setProperty("CHECK_TEXT_URL", server.url());
    }

    @AfterClass
    public static void stopTextCheckServer() {
        // The property is cleared before the server stops, so no later code in the same JVM picks
        // up a URL that no longer answers.
        System.clearProperty("CHECK_TEXT_URL");
        server.stop();
    }

    private static TestNameAct launch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestNameAct.class);
        // setup() takes the activity through create, start and resume, so the layout, click
        // handlers and the tips dialog exist when this returns.
        return Robolectric.buildActivity(TestNameAct.class, intent).setup().get();
    }

    /** Types the name and taps 开始测试; the reply comes back through Volley's and the app's threads. */
    private static void test(TestNameAct act, String xing, String ming, BooleanSupplier done) throws Exception {
        ((EditText) act.findViewById(R.id.etXing)).setText(xing);
        ((EditText) act.findViewById(R.id.etMing)).setText(ming);
        // The click only starts the work: the check reply arrives on other threads and is posted
        // back to the main looper, so the result is not there yet.
        act.findViewById(R.id.start_test).performClick();
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            // Idling runs whatever callbacks the background threads have posted so far, so done
            // must be checked after each idle, never before.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            // The test gets a 60-second budget; past it the test fails instead of spinning
            // forever.
            if (System.currentTimeMillis() > end) {
                fail("no answer from the text check");
            }
            // This short pause lets the network threads make progress between looper pumps.
            Thread.sleep(20);
        }
    }

    private static String text(TestNameAct act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    private static boolean shown(TestNameAct act, int id) {
        return act.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void passingNameShowsTheFiveGridsSancaiAndScore() throws Exception {
        TestNameAct act = launch();
        // The test waits for the result panel, which only the success path makes visible.
        test(act, "张", "小明", () -> shown(act, R.id.resultLayout));

        // By hand: 張 11 (弓 3 + 8), 小 3, 明 8. 天 11+1=12 木 凶, 人 11+3=14 火 凶, 地 3+8=11 木 吉,
        // 外 8+1=9 水 凶, 总 22 木 凶; score 25*.05 + 100*.2 + 25*.45 + 25*.2 + 25*.1 = 40.0;
        // 三才 木火木: 木生火 twice, 吉.
        assertEquals("张", text(act, R.id.xing00));
        assertEquals("張", text(act, R.id.xing10));
        assertEquals("11", text(act, R.id.xing30));
        assertEquals("木", text(act, R.id.xing40));
        assertEquals("明", text(act, R.id.ming01));
        assertEquals("8", text(act, R.id.ming31));
        assertEquals("天格 -> 12(木)", text(act, R.id._1_tiange));
        assertEquals("人格 -> 14(火)", text(act, R.id._1_renge));
        assertEquals("地格 -> 11(木)", text(act, R.id._1_dige));
        assertEquals("外格 -> 9(水)", text(act, R.id._1_waige));
        assertEquals("总格 -> 22(木)", text(act, R.id._1_zongge));
        assertEquals("地格(木)所示之前运：", text(act, R.id._4_title));
        assertEquals("吉", text(act, R.id._4_jx));
        assertTrue(text(act, R.id._4_contant).startsWith("『数理』：11数属木，吉"));
        assertEquals("凶", text(act, R.id._6_jx));
        assertEquals("木火木", text(act, R.id._7_title));
        assertEquals("吉", text(act, R.id._7_jx));
        assertEquals("40.0", text(act, R.id._8_title));
        assertFalse(shown(act, R.id.loadingLayout));
        // While a result is shown, the start button stays disabled, so the same name cannot be
        // sent twice.
        assertFalse(act.findViewById(R.id.start_test).isEnabled());

        // Back closes the result and stays on the screen.
        act.onBackPressed();
        assertFalse(shown(act, R.id.resultLayout));
        assertTrue(act.findViewById(R.id.start_test).isEnabled());
        assertFalse(act.isFinishing());
    }

    @Test
    public void fieldsKeepTwoChineseCharactersAndACompoundSurnameUsesItsSecondForRenGe() throws Exception {
        TestNameAct act = launch();
        // 歐 15, 陽 17, 修 10: 天 33 火, 人 陽+修 = 27 金, 地 and 外 11 木, 总 42 木.
        test(act, "a欧阳修", "修", () -> shown(act, R.id.resultLayout));
        assertEquals("欧阳", text(act, R.id.etXing));
        assertEquals("阳", text(act, R.id.xing01));
        assertEquals("天格 -> 33(火)", text(act, R.id._1_tiange));
        assertEquals("人格 -> 27(金)", text(act, R.id._1_renge));
        assertEquals("外格 -> 11(木)", text(act, R.id._1_waige));
        assertEquals("总格 -> 42(木)", text(act, R.id._1_zongge));
    }

    @Test
    public void aGivenNameCharacterOutsideGb2312GetsItsGrids() throws Exception {
        TestNameAct act = launch();
        // 林 8, 晞 11 (日 4 + 7): 天 9 水, 人 19 水, 地 and 外 12 木, 总 19 水.
        test(act, "林", "晞", () -> shown(act, R.id.resultLayout));
        assertEquals("11", text(act, R.id.ming30));
        assertEquals("天格 -> 9(水)", text(act, R.id._1_tiange));
        assertEquals("人格 -> 19(水)", text(act, R.id._1_renge));
        assertEquals("地格 -> 12(木)", text(act, R.id._1_dige));
        assertEquals("外格 -> 12(木)", text(act, R.id._1_waige));
        assertEquals("总格 -> 19(水)", text(act, R.id._1_zongge));
    }

    @Test
    public void aTotalPastTheNumberTableLeavesThatGridBlank() throws Exception {
        TestNameAct act = launch();
        // 鍾 17, 離 19, 鑫 24, 麟 23: 总格 83 is past the 81 numbers, so it has no 吉凶 and scores 0;
        // 天 37 吉, 人 43 凶, 地 47 吉, 外 24 吉: 100*.05 + 25*.45 + 100*.2 + 100*.1 = 46.25.
        test(act, "钟离", "鑫麟", () -> shown(act, R.id.resultLayout));
        assertEquals("总格 -> 83(火)", text(act, R.id._1_zongge));
        // 83 is beyond the 81-entry table, so 总格's 吉凶 is empty and its content has only the 『数理』
        // label with nothing after it.
        assertEquals("", text(act, R.id._6_jx));
        assertEquals("『数理』：", text(act, R.id._6_contant));
        assertEquals("吉", text(act, R.id._5_jx));
        assertEquals("46.25", text(act, R.id._8_title));
    }

    @Test
    public void aCharacterOutsideTheStrokeTableTakesTheErrorPath() throws Exception {
        TestNameAct act = launch();
        // 〇 is a Chinese character with no row in strokecount.csv.
        test(act, "李", "〇", () -> !shown(act, R.id.loadingLayout));
        assertEquals("出错了，请稍候再试。", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(act, R.id.resultLayout));
        assertTrue(act.findViewById(R.id.start_test).isEnabled());
        // Beside 明 it is not dropped either, which would show the grids of 李明.
        test(act, "李", "〇明", () -> !shown(act, R.id.loadingLayout));
        assertFalse(shown(act, R.id.resultLayout));
        assertTrue(act.findViewById(R.id.start_test).isEnabled());
    }

    @Test
    public void rejectedNameTakesTheErrorPath() throws Exception {
        TestNameAct act = launch();
        // The test expects this name to come back from the check as a failure, with the same toast
        // and button state as a lookup error.
        test(act, "王", "八", () -> !shown(act, R.id.loadingLayout));
        assertEquals("出错了，请稍候再试。", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(act, R.id.resultLayout));
        assertTrue(act.findViewById(R.id.start_test).isEnabled());
    }

    @Test
    public void emptyFieldsAreAskedForBeforeAnyCheck() throws Exception {
        TestNameAct act = launch();
        // The empty-field toasts come synchronously from the click, so the condition is already
        // true and a single looper idle is enough.
        test(act, "", "小明", () -> true);
        assertEquals("请输入姓氏", ShadowToast.getTextOfLatestToast());
        test(act, "张", "", () -> true);
        assertEquals("请输入名字", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(act, R.id.loadingLayout));
        assertTrue(act.findViewById(R.id.start_test).isEnabled());
    }

    @Test
    public void tipsDialogComesBackUntilBuXinTiShi() {
        TestNameAct act = launch();
        AlertDialog tips = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) tips.findViewById(android.R.id.message)).getText().toString().contains("三才五格"));
        // The positive button (我已知晓) only closes the dialog; test_tips stays 0, so the next launch
        // shows it again.
        tips.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 我已知晓
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, act.getmShareP().getInt("test_tips", 0));

        launch();
        tips = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(tips.isShowing());
        assertEquals("不再提示", tips.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // The negative button (不再提示) stores test_tips = 1 in the shared preferences that later
        // launches read.
        tips.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(tips.isShowing());
        assertEquals(1, act.getmShareP().getInt("test_tips", 0));

        // Resetting clears the remembered latest dialog, so a null here proves the third launch
        // showed no dialog at all.
        ShadowDialog.reset();
        launch();
        Dialog none = ShadowDialog.getLatestDialog();
        assertNull(none);
    }
}
