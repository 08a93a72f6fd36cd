// Stand-in for the maker's app library (com.cc.common), which no registry serves: dp conversion.
package com.cc.common.util;

import android.content.Context;

public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
