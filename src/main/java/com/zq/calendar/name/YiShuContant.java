/*
 * Builds the two name-test tables in memory when an instance is constructed. Each of the 81
 * numbers takes its 五行 from its last digit and its 吉凶 from JX, and one of three stock texts is
 * chosen by that verdict. Each ordered triple of 五行 gets a verdict scored from the 生克 relation of
 * its two neighbouring pairs. Both tables are plain Gson arrays filled in a fixed order, so a
 * position in an array identifies its entry.
 */
package com.zq.calendar.name;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The tables of the 三才五格 name test.
 * yishuArray: the 81 数理, entry i for number i + 1, each {name, value0, value1, jx}.
 * sancaiArray: the 125 三才 (五行 of 天格, 人格, 地格), each {name, jx, value}.
 */
public class YiShuContant {

    /**
     * 五行 in 生 order: each generates the next, and 水 wraps back to 木. relation and describe both
     * depend on this order.
     */
    private static final String WX = "木火土金水";

    /** 吉凶 of the numbers 1..81. */
    private static final String[] JX = {
            "吉", "凶", "吉", "凶", "吉", "吉", "吉", "吉", "凶", "凶",
            "吉", "凶", "吉", "凶", "吉", "吉", "半吉", "吉", "凶", "凶",
            "吉", "凶", "吉", "吉", "半吉", "凶", "凶", "凶", "半吉", "半吉",
            "吉", "吉", "吉", "凶", "吉", "凶", "吉", "半吉", "吉", "凶",
            "吉", "凶", "凶", "凶", "吉", "凶", "吉", "吉", "凶", "凶",
            "半吉", "吉", "凶", "凶", "半吉", "凶", "半吉", "半吉", "凶", "凶",
            "吉", "凶", "吉", "凶", "吉", "凶", "吉", "吉", "凶", "凶",
            "半吉", "凶", "半吉", "凶", "半吉", "凶", "半吉", "半吉", "凶", "凶",
            "吉"};

    public JsonArray yishuArray = new JsonArray();
    public JsonArray sancaiArray = new JsonArray();

    public YiShuContant() {
        for (int n = 1; n <= JX.length; n++) {
            // Last digits 1 and 2 give 木, 3 and 4 give 火, 5 and 6 give 土, 7 and 8 give 金, 9 and 0
            // give 水. For example, n = 10 gives (19 % 10) / 2 = 4, which is 水; n = 3 gives (12 %
            // 10) / 2 = 1, which is 火.
            String wx = String.valueOf(WX.charAt(((n + 9) % 10) / 2));
            String jx = JX[n - 1];
            String text;
            if ("吉".equals(jx)) {
                text = "根基稳固，循序发展，可望名利双收。";
            } else if ("半吉".equals(jx)) {
                text = "吉凶参半，须自守勤勉，方得安稳。";
            } else {
                text = "多有波折，宜谨言慎行，修身以补其缺。";
            }
            JsonObject o = new JsonObject();
            o.addProperty("name", n + "数");
            o.addProperty("value0", "属" + wx);
            o.addProperty("value1", n + "数属" + wx + "，" + jx + "：" + text);
            o.addProperty("jx", jx);
            yishuArray.add(o);
        }
        // 天 is the outer loop and 地 the fastest, so the entry at index 25t + 5r + d holds that
        // triple.
        for (int t = 0; t < 5; t++) {
            for (int r = 0; r < 5; r++) {
                for (int d = 0; d < 5; d++) {
                    // The score ranges from −2 to 2. For example, 木火土 scores 1 + 1 = 2 and is 吉;
                    // 木土木 scores −1 + −1 = −2 and is 凶; 木木火 scores 0 + 1 and is 吉.
                    int score = relation(t, r) + relation(r, d);
                    String jx = score > 0 ? "吉" : score == 0 ? "半吉" : "凶";
                    String text = score > 0 ? "上下相助，基础稳固，发展顺利。"
                            : score == 0 ? "生克相抵，平中有进，宜稳步经营。"
                            : "上下相克，根基不稳，多劳少成，宜多加小心。";
                    JsonObject o = new JsonObject();
                    o.addProperty("name", "" + WX.charAt(t) + WX.charAt(r) + WX.charAt(d));
                    o.addProperty("jx", jx);
                    o.addProperty("value", "天人" + describe(t, r) + "，人地" + describe(r, d) + "，" + text);
                    sancaiArray.add(o);
                }
            }
        }
    }

    /** 1 when one of the two generates the other, 0 when they are the same, -1 when one overcomes the other. */
    private static int relation(int a, int b) {
        if (a == b) {
            return 0;
        }
        // Neighbours in WX, in either order, stand in a 生 relation. Every other distinct pair is
        // 克.
        return (a + 1) % 5 == b || (b + 1) % 5 == a ? 1 : -1;
    }

    private static String describe(int a, int b) {
        char x = WX.charAt(a), y = WX.charAt(b);
        if (a == b) {
            return x + "" + y + "比和";
        }
        if ((a + 1) % 5 == b) {
            return x + "生" + y;
        }
        if ((b + 1) % 5 == a) {
            return y + "生" + x;
        }
        // Two steps ahead in WX is what a overcomes. Otherwise b is two steps ahead of a, so b
        // overcomes a: 木(0) and 土(2) give 木克土, while 木(0) and 金(3) give 金克木.
        return (a + 2) % 5 == b ? x + "克" + y : y + "克" + x;
    }
}
