/*
 * A centred text label bound for life to one TabItem; TabIndicatorView reads that item back
 * through getItem. The vertical padding of 24 is in raw pixels, with no density scaling.
 */
package com.zq.calendar.widget.tabindicatorview.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.zq.calendar.widget.tabindicatorview.bean.TabItem;

/**
 * The view of one tab in a TabIndicatorView.
 */
public class TabItemView extends TextView {

    private final TabItem item;

    public TabItemView(Context context, TabItem item) {
        super(context);
        this.item = item;
        setText(item.title);
        setGravity(Gravity.CENTER);
        setPadding(0, 24, 0, 24);
    }

    public TabItem getItem() {
        return item;
    }
}
