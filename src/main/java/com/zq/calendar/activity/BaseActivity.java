/*
 * Common base for the app's screens. onCreate reads the display size and derives padding, icon
 * size and a ladder of text sizes from the screen width. It also holds grouped number formatters,
 * and on every resume it calls HelperManager.showCp before the base resume.
 */
package com.zq.calendar.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.cc.common.help.HelperManager;

import java.text.DecimalFormat;

public class BaseActivity extends com.cc.common.ui.BaseActivity {

    protected int pad, appIconSize;
    public int screenW, screenH;

    /**
     * These use grouping with fixed decimals, so for example df2 formats 1234.5 as 1,234.50.
     * Separators follow the default locale.
     */
    protected DecimalFormat df0 = new DecimalFormat("#,##0");
    protected DecimalFormat df1 = new DecimalFormat("#,##0.0");
    protected DecimalFormat df2 = new DecimalFormat("#,##0.00");
    protected DecimalFormat df7 = new DecimalFormat("#,##0.0000000");

    // Text sizes as fractions of the screen width; textSize160 is 16% of it.
    protected float textSize160, textSize80, textSize70, textSize65, textSize60, textSize55;
    protected float textSize50, textSize45, textSize42, textSize40, textSize38, textSize32;

    protected Resources r;
    protected DisplayMetrics metrics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        r = getResources();
        metrics = new DisplayMetrics();
        // Fills metrics with the default display's size in pixels, and every size below is derived
        // from the width.
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenW = metrics.widthPixels;
        screenH = metrics.heightPixels;
        // The casts truncate: for a width of 1080, pad is 10 (10.8) and appIconSize is 183
        // (183.6), while the float textSize160 stays 172.8.
        pad = (int) (screenW * 0.01f);
        appIconSize = (int) (screenW * 0.17f);

        textSize160 = screenW * 0.16f;
        textSize80 = screenW * 0.08f;
        textSize70 = screenW * 0.07f;
        textSize65 = screenW * 0.065f;
        textSize60 = screenW * 0.06f;
        textSize55 = screenW * 0.055f;
        textSize50 = screenW * 0.05f;
        textSize45 = screenW * 0.045f;
        textSize42 = screenW * 0.042f;
        textSize40 = screenW * 0.04f;
        textSize38 = screenW * 0.038f;
        textSize32 = screenW * 0.032f;

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }


    /**
     * showCp is called with this activity and two true flags before the base class's onResume
     * runs.
     */
    @Override
    protected void onResume() {
        // 调用显示Cp接口
        HelperManager.getInstance(this).showCp(this, true, true);

        super.onResume();

    }


}
