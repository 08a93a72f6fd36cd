/*
 * Places a measured length on one of two fixed rulers and turns the result into an HTML sentence.
 * Each ruler is cut into equal coarse CUNG bands and into KHOANG bands four times finer. Every
 * band has one string constant in traditional (xh_) and one in simplified (zh_) characters. The
 * four lookup methods walk an ordered if-else chain and return the constant for the band holding
 * the length, or null outside [0, width). getCungDetail picks sentence fragments by style,
 * dispatches on rulerType to the matching CUNG and KHOANG lookups with the same length, and wraps
 * each value in a colored font tag; nothing is stored between calls.
 */
package com.zq.calendar.luban.utils;

public class RulerRule {
    public static final String DON_VI_TINH_CM = "cm";
    public static final String DON_VI_TINH_MM = "mm";

    /**
     * Sentence fragments that getCungDetail puts between the HTML-wrapped values; it uses the xh_
     * copy when style is "2" and the zh_ copy otherwise.
     */
    public static final String xh_dodai = "的長度屬於";
    public static final String zh_dodai = "的长度属于";
    /**
     * Follows the CUNG value in the getCungDetail sentence; both script variants hold the same
     * characters, so the style choice does not change this part of the output.
     */
    public static final String xh_thuoccung = "格";
    public static final String zh_thuoccung = "格";
    /**
     * Follows the KHOANG value, just before the closing full stop; like the pair above, the two
     * variants are identical.
     */
    public static final String xh_thuockhoan = "小格";
    public static final String zh_thuockhoan = "小格";

    /**
     * The rulerType of ruler 2 in getCungDetail. Any other rulerType produces an empty string
     * there.
     */
    public static final int RULER_2 = 2;
    /**
     * Equals the upper bound of the last band in RULER_2_CUNG and RULER_2_KHOANG; a length at or
     * beyond this value matches no band and gets null. The bands are 42.9 / 8 = 5.3625 wide for
     * CUNG and 42.9 / 32 = 1.340625 for KHOANG.
     */
    public static final float RULER_2_WIDTH = (float) 42.9;
    /**
     * From here to RULER_3, constants are numbered in band order starting at length 0; CUNG_n
     * covers KHOANG_(4n-3) through KHOANG_4n. For example, CUNG_2 spans 5.3625 to 10.725, the same
     * range as KHOANG_5 to KHOANG_8.
     */
    public static final String xh_RULER_2_CUNG_1 = "財";
    public static final String zh_RULER_2_CUNG_1 = "财";
    public static final String xh_RULER_2_KHOANG_1 = "財德";
    public static final String zh_RULER_2_KHOANG_1 = "财德";

    public static final String xh_RULER_2_KHOANG_2 = "寶庫";
    public static final String zh_RULER_2_KHOANG_2 = "宝库";
    public static final String xh_RULER_2_CUNG_2 = "病";
    public static final String zh_RULER_2_CUNG_2 = "病";

    public static final String xh_RULER_2_KHOANG_3 = "六合";
    public static final String zh_RULER_2_KHOANG_3 = "六合";

    public static final String xh_RULER_2_KHOANG_4 = "迎福";
    public static final String zh_RULER_2_KHOANG_4 = "迎福";

    public static final String xh_RULER_2_KHOANG_5 = "退財";
    public static final String zh_RULER_2_KHOANG_5 = "退财";

    public static final String xh_RULER_2_CUNG_3 = "離";
    public static final String zh_RULER_2_CUNG_3 = "离";

    public static final String xh_RULER_2_KHOANG_6 = "公事";
    public static final String zh_RULER_2_KHOANG_6 = "公事";

    public static final String xh_RULER_2_KHOANG_7 = "牢執";
    public static final String zh_RULER_2_KHOANG_7 = "牢执";

    public static final String xh_RULER_2_KHOANG_8 = "孤寡";
    public static final String zh_RULER_2_KHOANG_8 = "孤寡";

    public static final String xh_RULER_2_KHOANG_9 = "長庫";
    public static final String zh_RULER_2_KHOANG_9 = "长库";

    public static final String xh_RULER_2_KHOANG_10 = "劫財";
    public static final String zh_RULER_2_KHOANG_10 = "劫财";

    public static final String xh_RULER_2_CUNG_4 = "義";
    public static final String zh_RULER_2_CUNG_4 = "义";

    public static final String xh_RULER_2_KHOANG_11 = "官鬼";
    public static final String zh_RULER_2_KHOANG_11 = "官鬼";

    public static final String xh_RULER_2_KHOANG_12 = "失脫";
    public static final String zh_RULER_2_KHOANG_12 = "失脱";

    public static final String xh_RULER_2_KHOANG_13 = "添丁";
    public static final String zh_RULER_2_KHOANG_13 = "添丁";

    public static final String xh_RULER_2_KHOANG_14 = "益利";
    public static final String zh_RULER_2_KHOANG_14 = "益利";

    public static final String xh_RULER_2_CUNG_5 = "官";
    public static final String zh_RULER_2_CUNG_5 = "官";

    public static final String xh_RULER_2_KHOANG_15 = "貴子";
    public static final String zh_RULER_2_KHOANG_15 = "贵子";

    public static final String xh_RULER_2_KHOANG_16 = "大吉";
    public static final String zh_RULER_2_KHOANG_16 = "大吉";

    public static final String xh_RULER_2_KHOANG_17 = "順科";
    public static final String zh_RULER_2_KHOANG_17 = "顺科";

    public static final String xh_RULER_2_CUNG_6 = "劫";
    public static final String zh_RULER_2_CUNG_6 = "劫";

    public static final String xh_RULER_2_KHOANG_18 = "橫財";
    public static final String zh_RULER_2_KHOANG_18 = "横财";

    public static final String xh_RULER_2_KHOANG_19 = "進益";
    public static final String zh_RULER_2_KHOANG_19 = "进益";

    public static final String xh_RULER_2_KHOANG_20 = "富貴";
    public static final String zh_RULER_2_KHOANG_20 = "富贵";

    public static final String xh_RULER_2_KHOANG_21 = "死别";
    public static final String zh_RULER_2_KHOANG_21 = "死别";

    public static final String xh_RULER_2_CUNG_7 = "害";
    public static final String zh_RULER_2_CUNG_7 = "害";

    public static final String xh_RULER_2_KHOANG_22 = "退口";
    public static final String zh_RULER_2_KHOANG_22 = "退口";

    public static final String xh_RULER_2_KHOANG_23 = "離鄉";
    public static final String zh_RULER_2_KHOANG_23 = "离乡";

    public static final String xh_RULER_2_KHOANG_24 = "財失";
    public static final String zh_RULER_2_KHOANG_24 = "财失";

    public static final String xh_RULER_2_KHOANG_25 = "災至";
    public static final String zh_RULER_2_KHOANG_25 = "灾至";

    public static final String xh_RULER_2_CUNG_8 = "本";
    public static final String zh_RULER_2_CUNG_8 = "本";

    public static final String xh_RULER_2_KHOANG_26 = "死絕";
    public static final String zh_RULER_2_KHOANG_26 = "死绝";

    public static final String xh_RULER_2_KHOANG_27 = "病臨";
    public static final String zh_RULER_2_KHOANG_27 = "病临";

    public static final String xh_RULER_2_KHOANG_28 = "口舌";
    public static final String zh_RULER_2_KHOANG_28 = "口舌";

    public static final String xh_RULER_2_KHOANG_29 = "財至";
    public static final String zh_RULER_2_KHOANG_29 = "财至";

    public static final String xh_RULER_2_KHOANG_30 = "登科";
    public static final String zh_RULER_2_KHOANG_30 = "登科";

    public static final String xh_RULER_2_KHOANG_31 = "進寶";
    public static final String zh_RULER_2_KHOANG_31 = "进宝";

    public static final String xh_RULER_2_KHOANG_32 = "興旺";
    public static final String zh_RULER_2_KHOANG_32 = "兴旺";

    /**
     * The rulerType of ruler 3 in getCungDetail.
     */
    public static final int RULER_3 = 3;
    /**
     * Upper bound of the last band in RULER_3_CUNG and RULER_3_KHOANG: CUNG bands are 38.8 / 10 =
     * 3.88 wide and KHOANG bands 38.8 / 40 = 0.97, so again four KHOANG per CUNG.
     */
    public static final float RULER_3_WIDTH = (float) 38.8;
    /**
     * Ruler 3 constants follow the same numbering: CUNG_n spans KHOANG_(4n-3) to KHOANG_4n, ten
     * CUNG and forty KHOANG. Several labels repeat across and within the two rulers, so a returned
     * string does not by itself tell which band matched.
     */
    public static final String xh_RULER_3_CUNG_1 = "丁";
    public static final String zh_RULER_3_CUNG_1 = "丁";
    public static final String xh_RULER_3_KHOANG_1 = "福星";
    public static final String zh_RULER_3_KHOANG_1 = "福星";

    public static final String xh_RULER_3_KHOANG_2 = "及第";
    public static final String zh_RULER_3_KHOANG_2 = "及第";
    public static final String xh_RULER_3_CUNG_2 = "害";
    public static final String zh_RULER_3_CUNG_2 = "害";

    public static final String xh_RULER_3_KHOANG_3 = "財旺";
    public static final String zh_RULER_3_KHOANG_3 = "财旺";

    public static final String xh_RULER_3_KHOANG_4 = "登科";
    public static final String zh_RULER_3_KHOANG_4 = "登科";

    public static final String xh_RULER_3_KHOANG_5 = "口舌";
    public static final String zh_RULER_3_KHOANG_5 = "口舌";

    public static final String xh_RULER_3_CUNG_3 = "旺";
    public static final String zh_RULER_3_CUNG_3 = "旺";

    public static final String xh_RULER_3_KHOANG_6 = "病臨";
    public static final String zh_RULER_3_KHOANG_6 = "病临";

    public static final String xh_RULER_3_KHOANG_7 = "死絕";
    public static final String zh_RULER_3_KHOANG_7 = "死绝";

    public static final String xh_RULER_3_KHOANG_8 = "災至";
    public static final String zh_RULER_3_KHOANG_8 = "灾至";

    public static final String xh_RULER_3_CUNG_4 = "苦";
    public static final String zh_RULER_3_CUNG_4 = "苦";

    public static final String xh_RULER_3_KHOANG_9 = "天德";
    public static final String zh_RULER_3_KHOANG_9 = "天德";

    public static final String xh_RULER_3_KHOANG_10 = "喜事";
    public static final String zh_RULER_3_KHOANG_10 = "喜事";

    public static final String xh_RULER_3_KHOANG_11 = "進寶";
    public static final String zh_RULER_3_KHOANG_11 = "进宝";

    public static final String xh_RULER_3_CUNG_5 = "義";
    public static final String zh_RULER_3_CUNG_5 = "义";
    public static final String xh_RULER_3_KHOANG_12 = "納福";
    public static final String zh_RULER_3_KHOANG_12 = "纳福";

    public static final String xh_RULER_3_KHOANG_13 = "失脫";
    public static final String zh_RULER_3_KHOANG_13 = "失脱";

    public static final String xh_RULER_3_KHOANG_14 = "官鬼";
    public static final String zh_RULER_3_KHOANG_14 = "官鬼";

    public static final String xh_RULER_3_KHOANG_15 = "劫財";
    public static final String zh_RULER_3_KHOANG_15 = "劫财";

    public static final String xh_RULER_3_CUNG_6 = "官";
    public static final String zh_RULER_3_CUNG_6 = "官";

    public static final String xh_RULER_3_KHOANG_16 = "無嗣";
    public static final String zh_RULER_3_KHOANG_16 = "无嗣";

    public static final String xh_RULER_3_KHOANG_17 = "大吉";
    public static final String zh_RULER_3_KHOANG_17 = "大吉";

    public static final String xh_RULER_3_KHOANG_18 = "財旺";
    public static final String zh_RULER_3_KHOANG_18 = "财旺";

    public static final String xh_RULER_3_KHOANG_19 = "益利";
    public static final String zh_RULER_3_KHOANG_19 = "益利";

    public static final String xh_RULER_3_CUNG_7 = "死";
    public static final String zh_RULER_3_CUNG_7 = "死";

    public static final String xh_RULER_3_KHOANG_20 = "天庫";
    public static final String zh_RULER_3_KHOANG_20 = "天库";

    public static final String xh_RULER_3_KHOANG_21 = "富貴";
    public static final String zh_RULER_3_KHOANG_21 = "富贵";

    public static final String xh_RULER_3_KHOANG_22 = "進寶";
    public static final String zh_RULER_3_KHOANG_22 = "进宝";

    public static final String xh_RULER_3_KHOANG_23 = "橫財";
    public static final String zh_RULER_3_KHOANG_23 = "横财";

    public static final String xh_RULER_3_KHOANG_24 = "順科";
    public static final String zh_RULER_3_KHOANG_24 = "顺科";

    public static final String xh_RULER_3_KHOANG_25 = "離鄉";
    public static final String zh_RULER_3_KHOANG_25 = "离乡";

    public static final String xh_RULER_3_KHOANG_26 = "死别";
    public static final String zh_RULER_3_KHOANG_26 = "死别";

    public static final String xh_RULER_3_CUNG_8 = "興";
    public static final String zh_RULER_3_CUNG_8 = "兴";

    public static final String xh_RULER_3_KHOANG_27 = "退丁";
    public static final String zh_RULER_3_KHOANG_27 = "退丁";

    public static final String xh_RULER_3_KHOANG_28 = "失財";
    public static final String zh_RULER_3_KHOANG_28 = "失财";

    public static final String xh_RULER_3_KHOANG_29 = "登科";
    public static final String zh_RULER_3_KHOANG_29 = "登科";

    public static final String xh_RULER_3_KHOANG_30 = "貴子";
    public static final String zh_RULER_3_KHOANG_30 = "贵子";

    public static final String xh_RULER_3_KHOANG_31 = "添丁";
    public static final String zh_RULER_3_KHOANG_31 = "添丁";

    public static final String xh_RULER_3_KHOANG_32 = "興旺";
    public static final String zh_RULER_3_KHOANG_32 = "兴旺";

    public static final String xh_RULER_3_CUNG_9 = "失";
    public static final String zh_RULER_3_CUNG_9 = "失";

    public static final String xh_RULER_3_KHOANG_33 = "孤寡";
    public static final String zh_RULER_3_KHOANG_33 = "孤寡";

    public static final String xh_RULER_3_KHOANG_34 = "牢執";
    public static final String zh_RULER_3_KHOANG_34 = "牢执";

    public static final String xh_RULER_3_KHOANG_35 = "公事";
    public static final String zh_RULER_3_KHOANG_35 = "公事";

    public static final String xh_RULER_3_KHOANG_36 = "退財";
    public static final String zh_RULER_3_KHOANG_36 = "退财";

    public static final String xh_RULER_3_CUNG_10 = "財";
    public static final String zh_RULER_3_CUNG_10 = "财";

    public static final String xh_RULER_3_KHOANG_37 = "迎福";
    public static final String zh_RULER_3_KHOANG_37 = "迎福";

    public static final String xh_RULER_3_KHOANG_38 = "六合";
    public static final String zh_RULER_3_KHOANG_38 = "六合";

    public static final String xh_RULER_3_KHOANG_39 = "進寶";
    public static final String zh_RULER_3_KHOANG_39 = "进宝";

    public static final String xh_RULER_3_KHOANG_40 = "財德";
    public static final String zh_RULER_3_KHOANG_40 = "财德";

    // 8 palaces of 5.3625 each over the 42.9 ruler; style "1" gives simplified text, otherwise traditional
    public static String RULER_2_CUNG(float length, String style) {

        // Only the exact string "1" selects the zh_ constants; every other value, including "2",
        // takes the xh_ branch. A null style throws NullPointerException here because equals is
        // called on it.
        if (style.equals("1")) {
            // Each band is half-open, [lower, upper), so a boundary value belongs to the higher
            // band. The float length is widened to double before comparing with these double
            // literals, so a float meant to equal a boundary may sit just above or below it.
            // Example: 12.0 fails the first two tests and passes 10.725 <= 12.0 < 16.0875,
            // returning CUNG_3.
            if (length >= 0 && length < 5.3625) {
                return zh_RULER_2_CUNG_1;
            } else if (length >= 5.3625 && length < 10.725) {

                return zh_RULER_2_CUNG_2;
            } else if (length >= 10.725 && length < 16.0875) {
                return zh_RULER_2_CUNG_3;
            } else if (length >= 16.0875 && length < 21.45) {
                return zh_RULER_2_CUNG_4;
            } else if (length >= 21.45 && length < 26.8125) {
                return zh_RULER_2_CUNG_5;
            } else if (length >= 26.8125 && length < 32.175) {
                return zh_RULER_2_CUNG_6;
            } else if (length >= 32.175 && length < 37.5375) {
                return zh_RULER_2_CUNG_7;
            } else if (length >= 37.5375 && length < 42.9) {
                return zh_RULER_2_CUNG_8;
            }
        } else {
            // Same bounds as the zh_ chain above, so both scripts always pick the same band number
            // for a given length.
            if (length >= 0 && length < 5.3625) {
                return xh_RULER_2_CUNG_1;
            } else if (length >= 5.3625 && length < 10.725) {

                return xh_RULER_2_CUNG_2;
            } else if (length >= 10.725 && length < 16.0875) {
                return xh_RULER_2_CUNG_3;
            } else if (length >= 16.0875 && length < 21.45) {
                return xh_RULER_2_CUNG_4;
            } else if (length >= 21.45 && length < 26.8125) {
                return xh_RULER_2_CUNG_5;
            } else if (length >= 26.8125 && length < 32.175) {
                return xh_RULER_2_CUNG_6;
            } else if (length >= 32.175 && length < 37.5375) {
                return xh_RULER_2_CUNG_7;
            } else if (length >= 37.5375 && length < 42.9) {
                return xh_RULER_2_CUNG_8;
            }
        }
        // Reached for negative lengths, lengths of 42.9 or more, and NaN, because every comparison
        // with NaN is false.
        return null;
    }

    // 32 sections of 1.340625 each over the 42.9 ruler
    public static String RULER_2_KHOANG(float length, String style) {

        // Bands here are one quarter of the CUNG bands, so KHOANG band k always falls inside CUNG
        // band (k + 3) / 4 using integer division. Example: 12.0 / 1.340625 ≈ 8.95, so the
        // zero-based index is 8 and the chain returns KHOANG_9. That agrees with RULER_2_CUNG
        // returning CUNG_3 for the same length.
        if (style.equals("1")) {
            // The chain is tested top to bottom, and each lower bound repeats the previous upper
            // bound, so the first true test decides the band. Inserting or reordering bands means
            // keeping the bounds contiguous and the order ascending.
            if (length >= 0 && length < 1.340625) {
                return zh_RULER_2_KHOANG_1;
            } else if (length >= 1.340625 && length < 2.68125) {

                return zh_RULER_2_KHOANG_2;
            } else if (length >= 2.68125 && length < 4.021875) {
                return zh_RULER_2_KHOANG_3;
            } else if (length >= 4.021875 && length < 5.3625) {
                return zh_RULER_2_KHOANG_4;
            } else if (length >= 5.3625 && length < 6.703125) {
                return zh_RULER_2_KHOANG_5;
            } else if (length >= 6.703125 && length < 8.04375) {
                return zh_RULER_2_KHOANG_6;
            } else if (length >= 8.04375 && length < 9.384375) {
                return zh_RULER_2_KHOANG_7;
            } else if (length >= 9.384275 && length < 10.725) {
                return zh_RULER_2_KHOANG_8;
            } else if (length >= 10.725 && length < 12.065625) {
                return zh_RULER_2_KHOANG_9;
            } else if (length >= 12.065625 && length < 13.40625) {
                return zh_RULER_2_KHOANG_10;
            } else if (length >= 13.40625 && length < 14.746875) {
                return zh_RULER_2_KHOANG_11;
            } else if (length >= 14.746875 && length < 16.0875) {
                return zh_RULER_2_KHOANG_12;
            } else if (length >= 16.0875 && length < 17.428125) {
                return zh_RULER_2_KHOANG_13;
            } else if (length >= 17.428125 && length < 18.76875) {
                return zh_RULER_2_KHOANG_14;
            } else if (length >= 18.76875 && length < 20.109375) {
                return zh_RULER_2_KHOANG_15;
            } else if (length >= 20.109375 && length < 21.45) {
                return zh_RULER_2_KHOANG_16;
            } else if (length >= 21.45 && length < 22.790625) {
                return zh_RULER_2_KHOANG_17;
            } else if (length >= 22.790625 && length < 24.13125) {
                return zh_RULER_2_KHOANG_18;
            } else if (length >= 24.13125 && length < 25.471875) {
                return zh_RULER_2_KHOANG_19;
            } else if (length >= 25.471875 && length < 26.8125) {
                return zh_RULER_2_KHOANG_20;
            } else if (length >= 26.8125 && length < 28.153125) {
                return zh_RULER_2_KHOANG_21;
            } else if (length >= 28.153125 && length < 29.49375) {
                return zh_RULER_2_KHOANG_22;
            } else if (length >= 29.49375 && length < 30.834375) {
                return zh_RULER_2_KHOANG_23;
            } else if (length >= 30.834375 && length < 32.175) {
                return zh_RULER_2_KHOANG_24;
            } else if (length >= 32.175 && length < 33.515625) {
                return zh_RULER_2_KHOANG_25;
            } else if (length >= 33.515625 && length < 34.85625) {
                return zh_RULER_2_KHOANG_26;
            } else if (length >= 34.85625 && length < 36.196875) {
                return zh_RULER_2_KHOANG_27;
            } else if (length >= 36.196875 && length < 37.5375) {
                return zh_RULER_2_KHOANG_28;
            } else if (length >= 37.5375 && length < 38.878125) {
                return zh_RULER_2_KHOANG_29;
            } else if (length >= 38.878125 && length < 40.21875) {
                return zh_RULER_2_KHOANG_30;
            } else if (length >= 40.21875 && length < 41.559375) {
                return zh_RULER_2_KHOANG_31;
            } else if (length >= 41.559375 && length < 42.9) {
                return zh_RULER_2_KHOANG_32;
            }
        } else {

            // Mirror of the zh_ chain with identical bounds; any change to one band's limits must
            // be repeated here, or the two scripts would place a length in different bands.
            if (length >= 0 && length < 1.340625) {
                return xh_RULER_2_KHOANG_1;
            } else if (length >= 1.340625 && length < 2.68125) {

                return xh_RULER_2_KHOANG_2;
            } else if (length >= 2.68125 && length < 4.021875) {
                return xh_RULER_2_KHOANG_3;
            } else if (length >= 4.021875 && length < 5.3625) {
                return xh_RULER_2_KHOANG_4;
            } else if (length >= 5.3625 && length < 6.703125) {
                return xh_RULER_2_KHOANG_5;
            } else if (length >= 6.703125 && length < 8.04375) {
                return xh_RULER_2_KHOANG_6;
            } else if (length >= 8.04375 && length < 9.384375) {
                return xh_RULER_2_KHOANG_7;
            } else if (length >= 9.384275 && length < 10.725) {
                return xh_RULER_2_KHOANG_8;
            } else if (length >= 10.725 && length < 12.065625) {
                return xh_RULER_2_KHOANG_9;
            } else if (length >= 12.065625 && length < 13.40625) {
                return xh_RULER_2_KHOANG_10;
            } else if (length >= 13.40625 && length < 14.746875) {
                return xh_RULER_2_KHOANG_11;
            } else if (length >= 14.746875 && length < 16.0875) {
                return xh_RULER_2_KHOANG_12;
            } else if (length >= 16.0875 && length < 17.428125) {
                return xh_RULER_2_KHOANG_13;
            } else if (length >= 17.428125 && length < 18.76875) {
                return xh_RULER_2_KHOANG_14;
            } else if (length >= 18.76875 && length < 20.109375) {
                return xh_RULER_2_KHOANG_15;
            } else if (length >= 20.109375 && length < 21.45) {
                return xh_RULER_2_KHOANG_16;
            } else if (length >= 21.45 && length < 22.790625) {
                return xh_RULER_2_KHOANG_17;
            } else if (length >= 22.790625 && length < 24.13125) {
                return xh_RULER_2_KHOANG_18;
            } else if (length >= 24.13125 && length < 25.471875) {
                return xh_RULER_2_KHOANG_19;
            } else if (length >= 25.471875 && length < 26.8125) {
                return xh_RULER_2_KHOANG_20;
            } else if (length >= 26.8125 && length < 28.153125) {
                return xh_RULER_2_KHOANG_21;
            } else if (length >= 28.153125 && length < 29.49375) {
                return xh_RULER_2_KHOANG_22;
            } else if (length >= 29.49375 && length < 30.834375) {
                return xh_RULER_2_KHOANG_23;
            } else if (length >= 30.834375 && length < 32.175) {
                return xh_RULER_2_KHOANG_24;
            } else if (length >= 32.175 && length < 33.515625) {
                return xh_RULER_2_KHOANG_25;
            } else if (length >= 33.515625 && length < 34.85625) {
                return xh_RULER_2_KHOANG_26;
            } else if (length >= 34.85625 && length < 36.196875) {
                return xh_RULER_2_KHOANG_27;
            } else if (length >= 36.196875 && length < 37.5375) {
                return xh_RULER_2_KHOANG_28;
            } else if (length >= 37.5375 && length < 38.878125) {
                return xh_RULER_2_KHOANG_29;
            } else if (length >= 38.878125 && length < 40.21875) {
                return xh_RULER_2_KHOANG_30;
            } else if (length >= 40.21875 && length < 41.559375) {
                return xh_RULER_2_KHOANG_31;
            } else if (length >= 41.559375 && length < 42.9) {
                return xh_RULER_2_KHOANG_32;
            }
        }
        // Null for lengths outside [0, 42.9) or NaN; getCungDetail concatenates it directly, so
        // the sentence shows the text "null" there.
        return null;
    }

    // 10 palaces of 3.88 each over the 38.8 ruler
    public static String RULER_3_CUNG(float length, String style) {
        // Same style rule as RULER_2_CUNG: "1" gives zh_, anything else gives xh_, and null
        // throws.
        if (style.equals("1")) {

            // Ten 3.88-wide half-open bands. Example: 20.0 skips the first five bands and passes
            // 19.4 <= 20.0 < 23.28, returning CUNG_6.
            if (length >= 0 && length < 3.88) {
                return zh_RULER_3_CUNG_1;
            } else if (length >= 3.88 && length < 7.76) {
                return zh_RULER_3_CUNG_2;
            } else if (length >= 7.76 && length < 11.64) {
                return zh_RULER_3_CUNG_3;
            } else if (length >= 11.64 && length < 15.52) {
                return zh_RULER_3_CUNG_4;
            } else if (length >= 15.52 && length < 19.4) {
                return zh_RULER_3_CUNG_5;
            } else if (length >= 19.4 && length < 23.28) {
                return zh_RULER_3_CUNG_6;
            } else if (length >= 23.28 && length < 27.16) {
                return zh_RULER_3_CUNG_7;
            } else if (length >= 27.16 && length < 31.04) {
                return zh_RULER_3_CUNG_8;
            } else if (length >= 31.04 && length < 34.92) {
                return zh_RULER_3_CUNG_9;
            } else if (length >= 34.92 && length < 38.8) {
                return zh_RULER_3_CUNG_10;
            }
        } else {

            // Bounds repeat the zh_ chain exactly, so the band chosen depends only on length,
            // never on style.
            if (length >= 0 && length < 3.88) {
                return xh_RULER_3_CUNG_1;
            } else if (length >= 3.88 && length < 7.76) {
                return xh_RULER_3_CUNG_2;
            } else if (length >= 7.76 && length < 11.64) {
                return xh_RULER_3_CUNG_3;
            } else if (length >= 11.64 && length < 15.52) {
                return xh_RULER_3_CUNG_4;
            } else if (length >= 15.52 && length < 19.4) {
                return xh_RULER_3_CUNG_5;
            } else if (length >= 19.4 && length < 23.28) {
                return xh_RULER_3_CUNG_6;
            } else if (length >= 23.28 && length < 27.16) {
                return xh_RULER_3_CUNG_7;
            } else if (length >= 27.16 && length < 31.04) {
                return xh_RULER_3_CUNG_8;
            } else if (length >= 31.04 && length < 34.92) {
                return xh_RULER_3_CUNG_9;
            } else if (length >= 34.92 && length < 38.8) {
                return xh_RULER_3_CUNG_10;
            }
        }
        // Null below 0, at or above 38.8, or for NaN.
        return null;
    }

    // 40 sections of 0.97 each over the 38.8 ruler
    public static String RULER_3_KHOANG(float length, String style) {
        // Forty 0.97-wide bands, four per CUNG band. Example: 20.0 / 0.97 ≈ 20.6, so the
        // zero-based index is 20, and the chain returns KHOANG_21 via 19.4 <= 20.0 < 20.37. That
        // sits inside CUNG_6, matching RULER_3_CUNG.
        if (style.equals("1")) {

            // Ordered ascending like the other chains; the first matching test returns, so every
            // lower bound only restates the previous upper bound.
            if (length >= 0 && length < 0.97) {
                return zh_RULER_3_KHOANG_1;
            } else if (length >= 0.97 && length < 1.94) {
                return zh_RULER_3_KHOANG_2;
            } else if (length >= 1.94 && length < 2.91) {
                return zh_RULER_3_KHOANG_3;
            } else if (length >= 2.91 && length < 3.88) {
                return zh_RULER_3_KHOANG_4;
            } else if (length >= 3.88 && length < 4.85) {
                return zh_RULER_3_KHOANG_5;
            } else if (length >= 4.85 && length < 5.82) {
                return zh_RULER_3_KHOANG_6;
            } else if (length >= 5.82 && length < 6.79) {
                return zh_RULER_3_KHOANG_7;
            } else if (length >= 6.79 && length < 7.76) {
                return zh_RULER_3_KHOANG_8;
            } else if (length >= 7.76 && length < 8.73) {
                return zh_RULER_3_KHOANG_9;
            } else if (length >= 8.73 && length < 9.7) {
                return zh_RULER_3_KHOANG_10;
            } else if (length >= 9.7 && length < 10.67) {
                return zh_RULER_3_KHOANG_11;
            } else if (length >= 10.67 && length < 11.64) {
                return zh_RULER_3_KHOANG_12;
            } else if (length >= 11.64 && length < 12.61) {
                return zh_RULER_3_KHOANG_13;
            } else if (length >= 12.61 && length < 13.58) {
                return zh_RULER_3_KHOANG_14;
            } else if (length >= 13.58 && length < 14.55) {
                return zh_RULER_3_KHOANG_15;
            } else if (length >= 14.55 && length < 15.52) {
                return zh_RULER_3_KHOANG_16;
            } else if (length >= 15.52 && length < 16.49) {
                return zh_RULER_3_KHOANG_17;
            } else if (length >= 16.49 && length < 17.46) {
                return zh_RULER_3_KHOANG_18;
            } else if (length >= 17.46 && length < 18.43) {
                return zh_RULER_3_KHOANG_19;
            } else if (length >= 18.43 && length < 19.4) {
                return zh_RULER_3_KHOANG_20;
            } else if (length >= 19.4 && length < 20.37) {
                return zh_RULER_3_KHOANG_21;
            } else if (length >= 20.37 && length < 21.34) {
                return zh_RULER_3_KHOANG_22;
            } else if (length >= 21.34 && length < 22.31) {
                return zh_RULER_3_KHOANG_23;
            } else if (length >= 22.31 && length < 23.28) {
                return zh_RULER_3_KHOANG_24;
            } else if (length >= 23.28 && length < 24.25) {
                return zh_RULER_3_KHOANG_25;
            } else if (length >= 24.25 && length < 25.22) {
                return zh_RULER_3_KHOANG_26;
            } else if (length >= 25.22 && length < 26.19) {
                return zh_RULER_3_KHOANG_27;
            } else if (length >= 26.19 && length < 27.16) {
                return zh_RULER_3_KHOANG_28;
            } else if (length >= 27.16 && length < 28.13) {
                return zh_RULER_3_KHOANG_29;
            } else if (length >= 28.13 && length < 29.1) {
                return zh_RULER_3_KHOANG_30;
            } else if (length >= 29.1 && length < 30.07) {
                return zh_RULER_3_KHOANG_31;
            } else if (length >= 30.07 && length < 31.04) {
                return zh_RULER_3_KHOANG_32;
            } else if (length >= 31.04 && length < 32.01) {
                return zh_RULER_3_KHOANG_33;
            } else if (length >= 32.01 && length < 32.98) {
                return zh_RULER_3_KHOANG_34;
            } else if (length >= 32.98 && length < 33.95) {
                return zh_RULER_3_KHOANG_35;
            } else if (length >= 33.95 && length < 34.92) {
                return zh_RULER_3_KHOANG_36;
            } else if (length >= 34.92 && length < 35.89) {
                return zh_RULER_3_KHOANG_37;
            } else if (length >= 35.89 && length < 36.86) {
                return zh_RULER_3_KHOANG_38;
            } else if (length >= 36.86 && length < 37.83) {
                return zh_RULER_3_KHOANG_39;
            } else if (length >= 37.83 && length < 38.8) {
                return zh_RULER_3_KHOANG_40;
            }
        } else {
            // Same bounds as above; edit both chains together to keep traditional and simplified
            // output on the same band.
            if (length >= 0 && length < 0.97) {
                return xh_RULER_3_KHOANG_1;
            } else if (length >= 0.97 && length < 1.94) {
                return xh_RULER_3_KHOANG_2;
            } else if (length >= 1.94 && length < 2.91) {
                return xh_RULER_3_KHOANG_3;
            } else if (length >= 2.91 && length < 3.88) {
                return xh_RULER_3_KHOANG_4;
            } else if (length >= 3.88 && length < 4.85) {
                return xh_RULER_3_KHOANG_5;
            } else if (length >= 4.85 && length < 5.82) {
                return xh_RULER_3_KHOANG_6;
            } else if (length >= 5.82 && length < 6.79) {
                return xh_RULER_3_KHOANG_7;
            } else if (length >= 6.79 && length < 7.76) {
                return xh_RULER_3_KHOANG_8;
            } else if (length >= 7.76 && length < 8.73) {
                return xh_RULER_3_KHOANG_9;
            } else if (length >= 8.73 && length < 9.7) {
                return xh_RULER_3_KHOANG_10;
            } else if (length >= 9.7 && length < 10.67) {
                return xh_RULER_3_KHOANG_11;
            } else if (length >= 10.67 && length < 11.64) {
                return xh_RULER_3_KHOANG_12;
            } else if (length >= 11.64 && length < 12.61) {
                return xh_RULER_3_KHOANG_13;
            } else if (length >= 12.61 && length < 13.58) {
                return xh_RULER_3_KHOANG_14;
            } else if (length >= 13.58 && length < 14.55) {
                return xh_RULER_3_KHOANG_15;
            } else if (length >= 14.55 && length < 15.52) {
                return xh_RULER_3_KHOANG_16;
            } else if (length >= 15.52 && length < 16.49) {
                return xh_RULER_3_KHOANG_17;
            } else if (length >= 16.49 && length < 17.46) {
                return xh_RULER_3_KHOANG_18;
            } else if (length >= 17.46 && length < 18.43) {
                return xh_RULER_3_KHOANG_19;
            } else if (length >= 18.43 && length < 19.4) {
                return xh_RULER_3_KHOANG_20;
            } else if (length >= 19.4 && length < 20.37) {
                return xh_RULER_3_KHOANG_21;
            } else if (length >= 20.37 && length < 21.34) {
                return xh_RULER_3_KHOANG_22;
            } else if (length >= 21.34 && length < 22.31) {
                return xh_RULER_3_KHOANG_23;
            } else if (length >= 22.31 && length < 23.28) {
                return xh_RULER_3_KHOANG_24;
            } else if (length >= 23.28 && length < 24.25) {
                return xh_RULER_3_KHOANG_25;
            } else if (length >= 24.25 && length < 25.22) {
                return xh_RULER_3_KHOANG_26;
            } else if (length >= 25.22 && length < 26.19) {
                return xh_RULER_3_KHOANG_27;
            } else if (length >= 26.19 && length < 27.16) {
                return xh_RULER_3_KHOANG_28;
            } else if (length >= 27.16 && length < 28.13) {
                return xh_RULER_3_KHOANG_29;
            } else if (length >= 28.13 && length < 29.1) {
                return xh_RULER_3_KHOANG_30;
            } else if (length >= 29.1 && length < 30.07) {
                return xh_RULER_3_KHOANG_31;
            } else if (length >= 30.07 && length < 31.04) {
                return xh_RULER_3_KHOANG_32;
            } else if (length >= 31.04 && length < 32.01) {
                return xh_RULER_3_KHOANG_33;
            } else if (length >= 32.01 && length < 32.98) {
                return xh_RULER_3_KHOANG_34;
            } else if (length >= 32.98 && length < 33.95) {
                return xh_RULER_3_KHOANG_35;
            } else if (length >= 33.95 && length < 34.92) {
                return xh_RULER_3_KHOANG_36;
            } else if (length >= 34.92 && length < 35.89) {
                return xh_RULER_3_KHOANG_37;
            } else if (length >= 35.89 && length < 36.86) {
                return xh_RULER_3_KHOANG_38;
            } else if (length >= 36.86 && length < 37.83) {
                return xh_RULER_3_KHOANG_39;
            } else if (length >= 37.83 && length < 38.8) {
                return xh_RULER_3_KHOANG_40;
            }
        }
        // Null for lengths outside [0, 38.8) or NaN, which getCungDetail then prints as "null".
        return null;
    }

    /**
     * Builds the HTML line naming the palace and section a length falls in.
     * Style "2" uses traditional text for the sentence, anything else simplified.
     */
    public static String getCungDetail(int rulerType, String name, float khoangcmfromzerotoleft, String style) {
        // Default fragments; one branch below always replaces all three before use.
        String dodai = "";
        String cung = "";
        String khoang = "";

        // Here "2" selects the traditional fragments, while the lookup methods pick simplified
        // names only on "1". With "1" or "2", the fragments and the CUNG and KHOANG names
        // therefore use the same script. As in the lookups, a null style throws
        // NullPointerException.
        if (style.equals("2")) {
            dodai = xh_dodai;
            cung = xh_thuoccung;
            khoang = xh_thuockhoan;
        } else {
            dodai = zh_dodai;
            cung = zh_thuoccung;
            khoang = zh_thuockhoan;
        }


        // Matches the int constants RULER_2 and RULER_3. Each case computes both band names from
        // the same length, so the CUNG and KHOANG in one sentence always come from the same ruler.
        switch (rulerType) {
            case RULER_2:
                // Builds: colored name, then dodai, then colored CUNG, then cung, then colored
                // KHOANG, then khoang, then the full stop "。". The name is inserted into the HTML
                // as given, with no escaping. Example: rulerType 2, length 12.0 and style "1" put
                // CUNG_3 and KHOANG_9 in the two colored slots.
                return "<font color=\"#F7DB02\">" + name + "</font> " + dodai + " <font color=\"#F7DB02\">" + RULER_2_CUNG(khoangcmfromzerotoleft, style) + "</font> " + cung + " <font color=\"#F7DB02\">" + RULER_2_KHOANG(khoangcmfromzerotoleft, style) + "</font> " + khoang + "。";
            case RULER_3:
                // Same layout as the ruler 2 case, with the ruler 3 lookups. For length 20.0, the
                // colored slots carry CUNG_6 and KHOANG_21.
                return "<font color=\"#F7DB02\">" + name + "</font> " + dodai + " <font color=\"#F7DB02\">" + RULER_3_CUNG(khoangcmfromzerotoleft, style) + "</font> " + cung + " <font color=\"#F7DB02\">" + RULER_3_KHOANG(khoangcmfromzerotoleft, style) + "</font> " + khoang + "。";

        }
        // Any rulerType other than RULER_2 or RULER_3 yields an empty string and calls no lookup.
        // The style fragments chosen above are then unused.
        return "";
    }
}
