/*
 * setViewPager registers the strip as a page-change listener and builds one TextView tab per
 * adapter page. All tabs sit in a single horizontal LinearLayout, the scroll view's only child. A
 * tab click calls setCurrentItem, and the pager's resulting onPageSelected recolours the tabs and
 * centres the selected one. notifyDataSetChanged reads mPager, so it needs setViewPager to have
 * run first.
 */
package com.zq.calendar.calendar.widget.categorytab;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * A scrolling row of tabs, one per page title of a ViewPager's adapter. The current page's tab is
 * highlighted and scrolled into view; tapping a tab switches the pager to that page.
 */
public class CategoryTabStrip extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private static final int COLOR_SELECTED = Color.parseColor("#D32F2F");
    private static final int COLOR_NORMAL = Color.parseColor("#333333");

    private LinearLayout mTabsContainer;
    private ViewPager mPager;

    public CategoryTabStrip(Context context) {
        this(context, null);
    }

    public CategoryTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        // The container wraps its content in width, so it can grow wider than the screen and be
        // scrolled.
        addView(mTabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        mPager = pager;
        pager.addOnPageChangeListener(this);
        // The pager must already have its adapter here, since the tabs are built from it at once.
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the pager adapter's titles. */
    public void notifyDataSetChanged() {
        // Old tabs are dropped first, so calling this again after the adapter changes does not
        // duplicate them.
        mTabsContainer.removeAllViews();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        for (int i = 0; i < mPager.getAdapter().getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(mPager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is a final copy of the loop index, so each tab switches to its own
                    // page.
                    mPager.setCurrentItem(position);
                }
            });
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Colours and scrolls to the current tab right away, because no page-selected callback
        // arrives for the page already shown.
        onPageSelected(mPager.getCurrentItem());
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            ((TextView) mTabsContainer.getChildAt(i)).setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
        }
        View tab = mTabsContainer.getChildAt(position);
        // A position past the last tab gives null and skips scrolling. Otherwise the tab is
        // centred: in a 1080 px strip, a 200 px tab at left 1500 scrolls to 1500 - 440 = 1060.
        // HorizontalScrollView clamps negative targets for the first tabs.
        if (tab != null) {
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
