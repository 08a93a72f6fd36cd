/*
 * Robolectric tests that start the detail screens with the extras the day page puts in its intents
 * and check what they show. mingCi builds a MingCiExplainActivity intent from a title string, a
 * key string, a value and a category number, adding the 吉凶 extra only when one is given. Expected
 * texts come from the lunar library for two fixed days, so the database lookups are checked
 * against stable rows. nine rebuilds the nine-palace list that JgfxActivity takes. The 节气 test
 * waits for the picture to load, then checks sharing through the system chooser.
 */
package com.zq.calendar.calendar.display.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.NineStar;
import com.nlf.calendar.Solar;
import com.zq.calendar.R;
import com.zq.calendar.calendar.module.model.JieQiEntity;
import com.zq.calendar.calendar.widget.ninegrid.NineJgObj;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {

    /**
     * Application context, used both to build intents and to read the string resources the screens
     * are expected to show.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Two fixed days keep the expected explanations the same from run to run, and their 胎神 rows
     * differ from each other.
     */
    private static final Lunar DAY_A = Solar.fromYmd(2025, 1, 15).getLunar();
    private static final Lunar DAY_B = Solar.fromYmd(2024, 8, 7).getLunar();

    /** The extras CalenderFragment.onScanMingCiDetail(Jx) puts. */
    private MingCiExplainActivity mingCi(int titleId, int keyId, String value, int cate, String jx) {
        Intent intent = new Intent(app, MingCiExplainActivity.class).putExtra("cate", cate)
                .putExtra("title", app.getString(titleId)).putExtra("keyStr", app.getString(keyId))
                .putExtra("valueStr", value);
        // jx is put only when given, so a null leaves the extra absent rather than storing a null
        // value.
        if (jx != null) {
            intent.putExtra("jx", jx);
        }
        return Robolectric.buildActivity(MingCiExplainActivity.class, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void taiShenPengZuAndChongShowTheirExplanationsFromTheDatabase() {
        for (Lunar day : new Lunar[]{DAY_A, DAY_B}) {
            // Category 0 is 胎神; the explanation row is looked up by the day's 胎神 text.
            MingCiExplainActivity a = mingCi(R.string.detail_jrts, R.string.detail_tszf, day.getDayPositionTai(), 0, null);
            assertEquals("今日胎神", text(a, R.id.tv_cate_title));
            assertTrue(text(a, R.id.tv_cate_desc).startsWith("胎神是守护胎儿的神灵"));
            assertEquals(day.getDayPositionTai(), text(a, R.id.tv_mingci));
            assertTrue(text(a, R.id.tv_mingci_explain).startsWith("胎神今日占"));

            // The 彭祖 value is the 干 phrase and the 支 phrase joined by one space. The screen shows
            // the 干 phrase as the term and gives each half its own explanation line.
            a = mingCi(R.string.detail_pzbj, R.string.detail_pzbj, day.getPengZuGan() + " " + day.getPengZuZhi(), 1, null);
            assertEquals(day.getPengZuGan(), text(a, R.id.tv_mingci));
            assertTrue(text(a, R.id.tv_mingci_explain).startsWith(day.getPengZuGan() + "：" + day.getDayGan() + "日不宜"));
            // The second explanation line appears for this two-part value. The single-part case in
            // unknownValuesGiveEmptyExplanations hides the second heading instead.
            assertEquals(View.VISIBLE, a.findViewById(R.id.tv_mingci_explain1).getVisibility());
            assertTrue(text(a, R.id.tv_mingci_explain1).startsWith(day.getPengZuZhi() + "：" + day.getDayZhi() + "日不宜"));

            // Built the same way the day page builds its 生肖冲煞 text.
            String chong = day.getDayShengXiao() + "日冲" + day.getDayChongShengXiao();
            a = mingCi(R.string.detail_sxcs, R.string.str_chong, chong, 2, null);
            assertEquals("生肖冲煞", text(a, R.id.tv_cate_title));
            assertEquals(chong, text(a, R.id.tv_mingci));
            // The 冲 explanation must name the clashing sign and the direction of the day's 煞.
            assertTrue(text(a, R.id.tv_mingci_explain).contains("与属" + day.getDayChongShengXiao() + "的人相冲，煞在" + day.getDaySha() + "方"));
        }
        // 2024-08-07 is 癸卯 (房床门 房内西), 2025-01-15 is 甲申: its 胎神 row word for word.
        assertTrue(text(mingCi(R.string.detail_jrts, R.string.detail_tszf, DAY_B.getDayPositionTai(), 0, null),
                R.id.tv_mingci_explain).contains("房间、床铺、门户，位于房内西侧"));
        // The full-string match for DAY_A checks that the lookup returns the whole row, not just
        // its opening words.
        assertEquals("胎神今日占门户、火炉，位于房外西北方。家有孕妇者，今日不宜在这些地方和这个方位搬动、修理、钉凿或动土，以免惊动胎神。",
                text(mingCi(R.string.detail_jrts, R.string.detail_tszf, DAY_A.getDayPositionTai(), 0, null), R.id.tv_mingci_explain));
    }

    @Test
    public void starVerseNaYinZhiShenHouJianChuAndBaZiShowTheirTexts() {
        Lunar day = DAY_B;
        // Category 3 shows the star verse and its luck in place of the explanation block, which is
        // hidden.
        MingCiExplainActivity a = mingCi(R.string.detail_xx, R.string.detail_xx, day.getXiuSong(), 3, day.getXiuLuck());
        assertEquals(day.getXiuSong(), text(a, R.id.tv_xx_song));
        assertEquals(day.getXiuLuck(), text(a, R.id.tv_xx_jx));
        assertEquals(View.GONE, a.findViewById(R.id.layout_explain).getVisibility());
        assertTrue(text(a, R.id.tv_cate_desc).startsWith("二十八星宿"));

        // Category 4 ignores its empty value and shows the 纳音 table from its first pair. The luck
        // line is hidden.
        a = mingCi(R.string.calendar_title_wuxing, R.string.calendar_title_wuxing, "", 4, day.getXiuLuck());
        assertTrue(text(a, R.id.tv_xx_song).startsWith("甲子乙丑海中金"));
        assertEquals(View.GONE, a.findViewById(R.id.tv_xx_jx).getVisibility());

        // The values for 值神, 七十二候 and 建除 are built as the day page builds them, and are sent as
        // categories 5, 6 and 7.
        String[] values = {day.getDayTianShen() + " " + day.getDayTianShenType() + " " + day.getDayTianShenLuck(),
                day.getWuHou() + " " + day.getHou(), day.getZhiXing() + "日"};
        int[] titles = {R.string.calendar_title_zhishen, R.string.calendar_title_qishierhoug, R.string.calendar_title_shierjianxing};
        String[] descStarts = {"值神", "七十二候", "建除十二神"};
        for (int i = 0; i < 3; i++) {
            a = mingCi(titles[i], titles[i], values[i], 5 + i, day.getXiuLuck());
            assertEquals(app.getString(titles[i]), text(a, R.id.tv_cate_title));
            assertEquals(values[i], text(a, R.id.tv_mingci));
            // Each category's description must open with its own term followed by a full-width
            // colon.
            assertTrue(text(a, R.id.tv_cate_desc).startsWith(descStarts[i] + "："));
        }

        // 八字 (onScanMingCiDetailJrbz): cate 0 with isJrbz.
        String[] bz = {DAY_A.getEightChar().getYear(), DAY_A.getEightChar().getMonth(), DAY_A.getEightChar().getDay(), DAY_A.getEightChar().getTime()};
        // With isJrbz set, category 0 switches from 胎神 to the eight-character view. That view is
        // fed a four-element array holding the year, month, day and hour pillars.
        String title = app.getString(R.string.detail_jrbz);
        Intent intent = new Intent(app, MingCiExplainActivity.class).putExtra("cate", 0).putExtra("title", title)
                .putExtra("keyStr", title).putExtra("valueStrJrbz", bz).putExtra("isJrbz", true);
        a = Robolectric.buildActivity(MingCiExplainActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.bz_layout_0).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.layout_explain).getVisibility());
        // DAY_A lies before 立春, so its year pillar is still the previous year's 甲辰.
        assertEquals("甲辰", text(a, R.id.tv_jrbz_0));
        assertEquals(bz[1] + bz[2] + bz[3], text(a, R.id.tv_jrbz_1) + text(a, R.id.tv_jrbz_2) + text(a, R.id.tv_jrbz_3));
        assertTrue(text(a, R.id.tv_cate_desc).startsWith("八字"));
    }

    @Test
    public void unknownValuesGiveEmptyExplanations() {
        // 猴冲虎 matches no row, so the explanation is empty rather than an error.
        MingCiExplainActivity a = mingCi(R.string.detail_sxcs, R.string.str_chong, "猴冲虎", 2, null);
        assertEquals("", text(a, R.id.tv_mingci_explain));
        // A 彭祖 value with no space-separated second half leaves the explanation empty and hides
        // the second heading.
        a = mingCi(R.string.detail_pzbj, R.string.detail_pzbj, DAY_A.getPengZuGan(), 1, null);
        assertEquals("", text(a, R.id.tv_mingci_explain));
        assertEquals(View.GONE, a.findViewById(R.id.tv_mingci1).getVisibility());
    }

    /** Nine palaces as CalenderFragment.initJgfxData builds them: grid order, the day's star at 4. */
    private static ArrayList<NineJgObj> nine(Lunar lunar) {
        // Each palace's star is built as the day page builds it, from the year, month and day
        // stars.
        NineStar y = lunar.getYearNineStar(), m = lunar.getMonthNineStar(), d = lunar.getDayNineStar();
        ArrayList<NineJgObj> list = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            NineJgObj o = new NineJgObj();
            // Palace i takes the star i steps on from the given one, wrapping at 9; for example,
            // day index 7 and i = 3 give (7 + 3) % 9 = 1.
            o.dayIndex = (d.getIndex() + i) % 9;
            o.yearIndex = (y.getIndex() + i) % 9;
            o.monthIndex = (m.getIndex() + i) % 9;
            o.dayStr = NineStar.fromIndex(o.dayIndex).getNumber();
            o.yearStr = NineStar.fromIndex(o.yearIndex).getNumber();
            o.monthStr = NineStar.fromIndex(o.monthIndex).getNumber();
            list.add(o);
        }
        // Only list entry 0, the palace holding the stars themselves, carries the descriptions, 五行
        // and songs.
        NineJgObj day = list.get(0);
        day.yearDesc = y.toString();
        day.yearWx = y.getWuXing();
        day.yearSong = y.getSongInTaiYi();
        day.monthDesc = m.toString();
        day.monthWx = m.getWuXing();
        day.monthSong = m.getSongInTaiYi();
        day.dayDesc = d.toString();
        day.dayWx = d.getWuXing();
        day.daySong = d.getSongInTaiYi();
        // order[k] is the list entry placed in grid cell k, row by row. Entry 0 lands in cell 4,
        // the centre, which is why the test reads getView(4).
        int[] order = {8, 4, 6, 7, 0, 2, 3, 5, 1};
        ArrayList<NineJgObj> grid = new ArrayList<>();
        for (int i : order) {
            grid.add(list.get(i));
        }
        return grid;
    }

    @Test
    public void jgfxShowsTheNineGridAndTheYearMonthDayStars() {
        for (Lunar day : new Lunar[]{DAY_A, DAY_B}) {
            // Empty jsyq and xsyj extras are passed, since only the grid and star texts are
            // checked.
            Intent intent = new Intent(app, JgfxActivity.class).putExtra("jsyq", "").putExtra("xsyj", "")
                    .putParcelableArrayListExtra("jgfx_list", nine(day));
            JgfxActivity a = Robolectric.buildActivity(JgfxActivity.class, intent).setup().get();
            GridView grid = a.findViewById(R.id.jg_layout);
            assertEquals(9, grid.getAdapter().getCount());
            // getView inflates and binds the centre cell directly, with no layout pass.
            View centre = grid.getAdapter().getView(4, null, grid);
            assertEquals(day.getDayNineStar().getNumber(), ((TextView) centre.findViewById(R.id.cell_nine_day)).getText().toString());
            assertEquals("年" + day.getYearNineStar().getNumber(), ((TextView) centre.findViewById(R.id.cell_nine_year)).getText().toString());
            assertEquals("流年：" + day.getYearNineStar() + "（" + day.getYearNineStar().getWuXing() + ")", text(a, R.id.tv_year_desc));
            assertEquals("流月：" + day.getMonthNineStar() + "（" + day.getMonthNineStar().getWuXing() + ")", text(a, R.id.tv_month_desc));
            assertEquals("流日：" + day.getDayNineStar() + "（" + day.getDayNineStar().getWuXing() + ")", text(a, R.id.tv_day_desc));
            assertEquals(day.getDayNineStar().getSongInTaiYi(), text(a, R.id.tv_day_song));
        }
    }

    @Test
    public void jieQiShowsTheTermPictureAndSharesItThroughTheChooser() throws Exception {
        JieQiViewActivity a = null;
        // The loop leaves a on the last day's screen, whose url is checked after the loop.
        for (Solar date : new Solar[]{Solar.fromYmd(2024, 12, 21), Solar.fromYmd(2025, 2, 3)}) {
            // CalenderFragment.onScanJieQiView(lunar.getJieQi())
            String title = date.getLunar().getJieQi();
            // Maps the term name to its picture url, as the day page does before it opens this
            // screen.
            JieQiEntity entity = JieQiEntity.getJieQiEntity(app, title);
            Intent intent = new Intent(app, JieQiViewActivity.class).putExtra("url", entity.getUrl()).putExtra("title", title);
            a = Robolectric.buildActivity(JieQiViewActivity.class, intent).setup().get();
            assertEquals(title, text(a, R.id.tv_topbar_title));
            ImageView iv = a.findViewById(R.id.jieqilayout_iv);
            // The image arrives asynchronously. The loop polls up to 250 times at 20 ms, about
            // five seconds, and idles the main looper between tries so the result can be
            // delivered.
            for (int i = 0; i < 250 && iv.getDrawable() == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull(title, iv.getDrawable());
            // Checks the height of the picture that was actually set on the view.
            assertEquals(360, iv.getDrawable().getIntrinsicHeight());
            assertEquals(View.VISIBLE, a.findViewById(R.id.jieqilayout_qrcode).getVisibility());
            assertEquals(View.VISIBLE, a.findViewById(R.id.iv_topbar_left).getVisibility());
        }
        assertEquals("file:///android_asset/jieqi/lichun.png", a.getIntent().getStringExtra("url"));

        // The top-bar right button opens the share dialog, and its send button must start a
        // chooser.
        a.findViewById(R.id.iv_topbar_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dialog_share_sns_send).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an ACTION_SEND of a JPEG whose stream is a content uri under the app's
        // file provider authority.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.zq.calendar.fileprovider", uri.getScheme() + "://" + uri.getAuthority());
        // The shared uri must end with the file name taken from the activity's mFilePath.
        assertTrue(uri.getPath().endsWith(a.mFilePath.substring(a.mFilePath.lastIndexOf('/'))));
    }
}
