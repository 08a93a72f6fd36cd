// Stand-in for the maker's app library (com.cc.common), which no registry serves: small resource and
// manifest helpers.
package com.cc.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class Util {

    public static String getMetaDataValue(Context context, String key, String defValue) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // falls through to the default
        }
        return defValue;
    }

    /** The id of raw resource {@code name}, or 0 when there is none. */
    public static int getRawIdByName(String name, Context context) {
        return context.getResources().getIdentifier(name, "raw", context.getPackageName());
    }

    /** The id of drawable {@code name} (drawable or mipmap), or 0 when there is none. */
    public static int getDrawableByName(String name, Context context) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id != 0 ? id : context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
    }
}
