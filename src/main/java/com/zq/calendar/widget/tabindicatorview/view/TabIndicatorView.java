/*
 * Builds one TabItemView per TabItem in a horizontal row with equal widths. It records the checked
 * tab as a TabItem position value, not as a child index. Each change to that value or to the
 * checked colour ends in paint, which restyles every tab from the current state. This lets
 * initTabs, setDefaultCheckedPos and setTabCheckedTextColor be called in any order.
 */
package com.zq.calendar.widget.tabindicatorview.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zq.calendar.R;
import com.zq.calendar.widget.tabindicatorview.bean.TabItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of equal tabs, one checked at a time. A tap checks the tab and reports it to the listener;
 * setDefaultCheckedPos only marks a tab as checked, without reporting it.
 */
public class TabIndicatorView extends LinearLayout {

    public interface OnTabItemCheckListener {
        void onTabItemCheck(TabItemView v, int position);
    }

    private final List<TabItemView> tabs = new ArrayList<>();
    private OnTabItemCheckListener listener;
    private int checkedTextColor = Color.WHITE;
    /**
     * -1 matches no tab unless some item uses that position, so no tab appears checked until one
     * is set.
     */
    private int checkedPos = -1;

    public TabIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** @param colorRes a color resource id */
    public void setTabCheckedTextColor(int colorRes) {
        checkedTextColor = getResources().getColor(colorRes);
        paint();
    }

    public void initTabs(ArrayList<TabItem> items, OnTabItemCheckListener listener) {
        this.listener = listener;
        removeAllViews();
        tabs.clear();
        for (TabItem item : items) {
            final TabItemView v = new TabItemView(getContext(), item);
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    check(v);
                }
            });
            tabs.add(v);
            // Width 0 with weight 1 splits the row evenly among the tabs.
            addView(v, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        paint();
    }

    public void setDefaultCheckedPos(int position) {
        checkedPos = position;
        paint();
    }

    private void check(TabItemView v) {
        // Compared against TabItem.position, so items that share a position are all shown as
        // checked together.
        checkedPos = v.getItem().position;
        paint();
        if (listener != null) {
            listener.onTabItemCheck(v, checkedPos);
        }
    }

    private void paint() {
        for (TabItemView v : tabs) {
            // The checked tab gets the configured text colour on the top-bar background. Every
            // other tab gets the main text colour on a transparent background.
            boolean checked = v.getItem().position == checkedPos;
            v.setTextColor(checked ? checkedTextColor : getResources().getColor(R.color.text_main));
            v.setBackgroundColor(checked ? getResources().getColor(R.color.topbar_bg) : Color.TRANSPARENT);
        }
    }
}
