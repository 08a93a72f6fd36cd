/*
 * Holds preference keys and int codes for theme and quality choices, plus a default preferences
 * name. The defaults point to the classic theme (2) and the 720 quality (2).
 */
package com.zq.calendar.fragment;

public class Constants {

    public static final String PREF_KEY_THEME = "theme";
    public static final String PREF_KEY_QUALITY = "quality";
    public static final int PREF_VALUE_THEME_IOS = 0;
    public static final int PREF_VALUE_THEME_ANDROID = 1;
    public static final int PREF_VALUE_THEME_CLASSIC = 2;
    public static final int PREF_VALUE_THEME_CRYSTAL = 3;
    public static final int PREF_VALUE_THEME_DEFAULT = PREF_VALUE_THEME_CLASSIC;
    public static final int PREF_VALUE_QUALITY_480 = 1;
    public static final int PREF_VALUE_QUALITY_720 = 2;
    public static final int PREF_VALUE_QUALITY_1080 = 3;
    public static final int PREF_VALUE_QUALITY_DEFAULT = PREF_VALUE_QUALITY_720;
    public static final String DEFAULT_SHARED_PREF = "default";
}
