/*
 * A ViewPager page transformer whose transformPage leaves every page untouched at any scroll
 * position.
 */
package com.zq.calendar.calendar.display.util;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class GuideFragmentTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
    }
}
