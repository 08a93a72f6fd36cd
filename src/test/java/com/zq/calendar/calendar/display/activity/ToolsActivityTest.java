/*
 * Drives ToolsActivity's three tabs under Robolectric: date conversion, days between two dates,
 * and adding or subtracting days from a date. pick opens a date dialog from an input, chooses its
 * 公历 or 农历 page, turns the pickers with scroll and confirms. Expected texts are rebuilt with the
 * Solar and Lunar classes, so results are checked against the library itself. Tabs are switched by
 * clicking children of title_tab, ordered convert, interval, add.
 */
package com.zq.calendar.calendar.display.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.zq.calendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ToolsActivityTest {

    /** Started as the tools grid starts it. */
    private static ToolsActivity start() {
        // An explicit Intent with no extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ToolsActivity.class);
        return Robolectric.buildActivity(ToolsActivity.class, intent).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Turns a picker to a value the way a fling does: the value changes, then the listener hears it. */
    private static void scroll(NumberPicker p, String shown) {
        int old = p.getValue();
        // Pickers with displayed values are matched by label, the value being minValue plus the
        // label's index; others parse the label as a number, so a label such as "5月" needs
        // displayed values or parseInt throws.
        int v = p.getDisplayedValues() == null ? Integer.parseInt(shown)
                : p.getMinValue() + Arrays.asList(p.getDisplayedValues()).indexOf(shown);
        p.setValue(v);
        // setValue does not call the change listener, so the listener is read from the picker's
        // field and called by hand with the old and new values.
        NumberPicker.OnValueChangeListener l = ReflectionHelpers.getField(p, "mOnValueChangeListener");
        l.onValueChange(p, old, v);
    }

    /** Taps an input, picks year / month / day (/ hour) in the 公历 or 农历 tab and confirms. */
    private static void pick(View input, boolean lunar, String... values) {
        input.performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.findViewById(R.id.indicator_view)).getChildAt(lunar ? 1 : 0).performClick();
        ViewGroup pickers = dialog.findViewById(R.id.calendar_view);
        // Values fill the pickers left to right: year, month, day, then hour when given.
        for (int i = 0; i < values.length; i++) {
            scroll((NumberPicker) pickers.getChildAt(i), values[i]);
        }
        dialog.findViewById(R.id.button_yes).performClick();
        idle();
        // Confirming must close the dialog.
        assertFalse(dialog.isShowing());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String solarText(Solar s) {
        return s.getYear() + "年" + s.getMonth() + "月" + s.getDay() + "日";
    }

    private static void assertConversion(View tab, Lunar l) {
        Solar s = l.getSolar();
        assertEquals(solarText(s), text(tab, R.id.convert_date_result1));
        // The second line is the lunar date, then the year's 干支 with its zodiac, and the month,
        // day and hour 干支.
        assertEquals(l + "\n" + l.getYearInGanZhi() + "(" + l.getYearShengXiao() + ") "
                + l.getMonthInGanZhi() + "月 " + l.getDayInGanZhi() + "日 " + l.getTimeInGanZhi() + "时",
                text(tab, R.id.convert_date_result2));
        // The third line is the 八字; the fourth lists the 纳音 of year, month, day and hour,
        // space-separated.
        assertEquals(l.getEightChar().toString(), text(tab, R.id.convert_date_result3));
        assertEquals(l.getYearNaYin() + " " + l.getMonthNaYin() + " " + l.getDayNaYin() + " "
                + l.getTimeNaYin(), text(tab, R.id.convert_date_result4));
    }

    @Test
    public void conversionShowsSolarLunarBaziAndNayinOfASolarAndALunarPick() {
        ToolsActivity activity = start();
        View tab = activity.findViewById(R.id.date_convert_container);
        View input = tab.findViewById(R.id.input_date_container);

        pick(input, false, "1990", "5月", "20日", "8时");
        // The input shows the hour with 点 after it.
        assertEquals("1990年5月20日8点", text(tab, R.id.input_date));
        assertConversion(tab, Solar.fromYmdHms(1990, 5, 20, 8, 0, 0).getLunar());
        // Worked for this pick: 庚午 year of the horse, 辛巳 month, 乙酉 day, 庚辰 hour.
        assertEquals("庚午(马) 辛巳月 乙酉日 庚辰时",
                text(tab, R.id.convert_date_result2).split("\n")[1]);

        // 2023 has a leap second month; 23 o'clock is the next day's 子 hour
        pick(input, true, "2023", "闰二月", "十五", "23时");
        // The library gives a leap month as a negative month number, so -2 is 闰二月.
        Lunar l = Lunar.fromYmdHms(2023, -2, 15, 23, 0, 0);
        assertEquals(l + "23点", text(tab, R.id.input_date));
        assertConversion(tab, l);
        assertEquals("2023年4月5日", text(tab, R.id.convert_date_result1));
    }

    @Test
    public void intervalShowsTheDaysBetweenTwoPicksOnceBothArePicked() {
        ToolsActivity activity = start();
        activity.<ViewGroup>findViewById(R.id.title_tab).getChildAt(1).performClick();
        View tab = activity.findViewById(R.id.date_minus_container);

        pick(tab.findViewById(R.id.input_date_container1), false, "2024", "3月", "1日");
        assertEquals("2024年3月1日", text(tab.findViewById(R.id.input_date_container1), R.id.input_date));
        // With only one date picked, no interval is shown.
        assertEquals("", text(tab, R.id.convert_date_result1));

        // end before start: 正月初一 2024 is 2024-02-10, the sign is dropped
        pick(tab.findViewById(R.id.input_date_container2), true, "2024", "正月", "初一");
        assertEquals(Lunar.fromYmd(2024, 1, 1).toString(),
                text(tab.findViewById(R.id.input_date_container2), R.id.input_date));
        // Worked: February 2024 has 29 days, so from the 10th to 1 March is 19 + 1 = 20 days.
        assertEquals("20", text(tab, R.id.convert_date_result1));

        pick(tab.findViewById(R.id.input_date_container1), false, "2023", "12月", "31日");
        // Changing the first date recomputes: 31 days to 31 January plus 10 more to 10 February
        // gives 41.
        assertEquals("41", text(tab, R.id.convert_date_result1));
    }

    @Test
    public void addingDaysShowsTheResultingSolarAndLunarDates() {
        ToolsActivity activity = start();
        activity.<ViewGroup>findViewById(R.id.title_tab).getChildAt(2).performClick();
        View tab = activity.findViewById(R.id.date_add_container);
        EditText plus = tab.findViewById(R.id.input_days0);
        EditText minus = tab.findViewById(R.id.input_days1);
        String empty = activity.getString(R.string.tools_result_empty);

        plus.setText("10"); // no date yet: nothing to compute
        assertEquals(empty, text(tab, R.id.add_date_result));

        // lunar 2024 腊月廿五 is 2025-01-24; +10 days carries into February
        pick(tab.findViewById(R.id.input_date_container), true, "2024", "腊月", "廿五");
        Solar base = Lunar.fromYmd(2024, 12, 25).getSolar();
        // Ten days after the picked date.
        assertEquals(result(base.next(10)), text(tab, R.id.add_date_result));

        minus.setText("3");
        // The two counts combine: 10 forward and 3 back is 7 forward.
        assertEquals(result(base.next(7)), text(tab, R.id.add_date_result));
        plus.setText(""); // one empty count is 0
        assertEquals(result(base.next(-3)), text(tab, R.id.add_date_result));
        minus.setText(""); // both empty: the last result stays
        assertEquals(result(base.next(-3)), text(tab, R.id.add_date_result));

        // The count is set before the date, so the pick alone must recompute the result.
        minus.setText("366");
        pick(tab.findViewById(R.id.input_date_container), false, "2000", "3月", "1日");
        assertEquals("2000年3月1日", text(tab, R.id.input_date));
        // 366 days back from 1 March 2000 is 1 March 1999, because the span includes 29 February
        // 2000.
        assertEquals(result(Solar.fromYmd(1999, 3, 1)), text(tab, R.id.add_date_result));
    }

    private static String result(Solar s) {
        // The result text is the solar date, a newline, then the lunar date.
        return solarText(s) + "\n" + s.getLunar();
    }

    @Test
    public void tabsShowOnlyTheirOwnContainer() {
        ToolsActivity activity = start();
        ViewGroup tabs = activity.findViewById(R.id.title_tab);
        int[] containers = {R.id.date_convert_container, R.id.date_minus_container, R.id.date_add_container};
        // -1 checks the opening state without a click; then tabs 2, 1 and 0 are clicked in turn.
        for (int checked : new int[]{-1, 2, 1, 0}) {
            if (checked >= 0) {
                tabs.getChildAt(checked).performClick();
            }
            for (int i = 0; i < 3; i++) {
                // Math.max maps -1 to 0, so before any click only the convert container shows;
                // every other container must be GONE, not merely INVISIBLE.
                boolean shown = i == Math.max(checked, 0);
                assertEquals(shown ? View.VISIBLE : View.GONE,
                        activity.findViewById(containers[i]).getVisibility());
            }
        }
    }
}
