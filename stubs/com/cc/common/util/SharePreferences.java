// Stand-in for the maker's app library (com.cc.common), which no registry serves: the settings wrapper
// that com.cc.common.ui.BaseActivity.getmShareP() returns.
package com.cc.common.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferences {

    private final SharedPreferences prefs;

    public SharePreferences(Context context) {
        prefs = context.getSharedPreferences(context.getPackageName() + "_common", Context.MODE_PRIVATE);
    }

    public String get(String key) {
        return prefs.getString(key, "");
    }

    public void addString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void addInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }
}
