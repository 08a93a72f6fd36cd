/*
 * Static pass-throughs to the DataAdapter singleton for callers that only hold a Context. The
 * public preferences and editor fields are not assigned anywhere in this class.
 */
package com.zq.calendar.luban.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zq.calendar.luban.database.DataAdapter;
import com.zq.calendar.luban.model.DienGiai;
import com.zq.calendar.luban.model.Entry;

import java.util.ArrayList;

public class MySharePreferences {
    public static final String PREFS_NAME = "MyPref";
    private static final String TAG = "MySharePreferences";

    public static SharedPreferences preferences;
    public static SharedPreferences.Editor editor;

    public static DienGiai getDienGiai(Context context, String cung, int type, String khoang, String ngonngu){
        // Returns null when no row matches the given values.
        return DataAdapter.getInstance(context).getDienGiai(cung, type, khoang, ngonngu);
    }

    public static void getEntry(Context context, ArrayList<Entry> entries, String ngonngu){
        DataAdapter.getInstance(context).getEntry(entries, ngonngu);
    }
}
