/*
 * Checks the two term screens, YiJiTermActivity and JxqjTermActivity, which take space-separated
 * terms in two extras and show one key and explanation row per term in two ListViews. The rows
 * helper turns each adapter row into a key and value pair, and intent builds the launching Intent
 * for either class.
 */
package com.zq.calendar.calendar.display.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.zq.calendar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TermActivitiesTest {

    private static List<String[]> rows(ListView list) {
        List<String[]> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.view.View cell = list.getAdapter().getView(i, null, list);
            rows.add(new String[]{
                    ((TextView) cell.findViewById(R.id.cell_yijiterm_key)).getText().toString(),
                    ((TextView) cell.findViewById(R.id.cell_yijiterm_value)).getText().toString()});
        }
        return rows;
    }

    private static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    @Test
    public void yiJiTermsShowTheirExplanationsAndAnUnknownTermShowsItself() {
        Lunar day = Solar.fromYmd(2025, 1, 15).getLunar();
        // The 宜 terms come from a real lunar day, so each is a term the library produces; there
        // must be one row per term, and the first must lead the list.
        String yi = String.join(" ", day.getDayYi());
        // The 忌 extra mixes a known term with one absent from the table.
        Intent intent = intent(YiJiTermActivity.class).putExtra("yi", yi).putExtra("ji", "嫁娶 无此词");
        YiJiTermActivity activity = Robolectric.buildActivity(YiJiTermActivity.class, intent).setup().get();

        List<String[]> yiRows = rows(activity.findViewById(R.id.yijitermlayout_lv_yi));
        assertEquals(day.getDayYi().size(), yiRows.size());
        assertEquals(day.getDayYi().get(0), yiRows.get(0)[0]);
        List<String[]> jiRows = rows(activity.findViewById(R.id.yijitermlayout_lv_ji));
        assertEquals("嫁娶", jiRows.get(0)[0]);
        assertEquals("结婚、迎娶。", jiRows.get(0)[1]);
        // An unknown 忌 term shows the term itself as its explanation.
        assertEquals("无此词", jiRows.get(1)[1]);
    }

    @Test
    public void jxqjTermsAreSortedWithDescriptionsFromTheAppTables() {
        // jsyq fills the first list and xsyj the second; 未收录 has no table entry.
        Intent intent = intent(JxqjTermActivity.class).putExtra("jsyq", "天德 月德 未收录")
                .putExtra("xsyj", "天狗 血支");
        JxqjTermActivity activity = Robolectric.buildActivity(JxqjTermActivity.class, intent).setup().get();

        List<String[]> good = rows(activity.findViewById(R.id.yijitermlayout_lv_yi));
        assertEquals(3, good.size());
        assertEquals("天德", good.get(0)[0]);
        assertEquals("福德之神，宜祈福、嫁娶、入宅、修造、安葬吉。", good.get(0)[1]);
        // The term without an entry comes last, with an empty description.
        assertEquals("未收录", good.get(2)[0]);
        assertEquals("", good.get(2)[1]);
        List<String[]> bad = rows(activity.findViewById(R.id.yijitermlayout_lv_ji));
        // Row 1 of the second list holds 血支's description.
        assertEquals("只忌针灸、穿耳孔。", bad.get(1)[1]);
    }
}
