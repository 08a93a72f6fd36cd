/*
 * Pull-to-refresh container that adds no behaviour to SwipeRefreshLayout; both constructors only
 * pass through, and the two-argument one is what XML inflation uses.
 */
package com.zq.calendar.calendar.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh container of a news feed.
 */
public class RefreshLayout extends SwipeRefreshLayout {

    public RefreshLayout(Context context) {
        super(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
