// Stand-in for the maker's app library (com.cc.common), which no registry serves: the ad and remote
// config manager. Ads are always off and no interstitial is shown; the config's ad ids are empty and
// check_text_url is read from the system property or environment variable CHECK_TEXT_URL (the
// text-check stand-in in stubs/server) each time getCurrentConfig() is called, never from a fixed address.
package com.cc.common.help;

import android.app.Activity;
import android.content.Context;

public class HelperManager {

    public static class Config {
        public String gdtNativeId5 = "";
        public String gdtNativeId6 = "";
        public String gdtNativeId7 = "";
        public String gdtNativeId8 = "";
        public String gdtNativeId9 = "";
        public String check_text_url = setting("CHECK_TEXT_URL");
    }

    private static HelperManager instance;

    private final Config config = new Config();

    public static synchronized HelperManager getInstance(Context context) {
        if (instance == null) {
            instance = new HelperManager();
        }
        return instance;
    }

    static String setting(String name) {
        String value = System.getProperty(name);
        return value != null ? value : System.getenv(name) != null ? System.getenv(name) : "";
    }

    public Config getCurrentConfig() {
        config.check_text_url = setting("CHECK_TEXT_URL");
        return config;
    }

    public boolean isAdOpen() {
        return false;
    }

    /** Interstitial ad: never shown. */
    public void showCp(Activity activity, boolean a, boolean b) {
    }

    public String getKpParamsWithGDTID() {
        return "";
    }

    public String getKpParamsWithGDTNativeId() {
        return "";
    }

    public String getKpParamsWithGDTNativeId2() {
        return "";
    }

    public String getKpParamsWithGDTNativeId3() {
        return "";
    }
}
