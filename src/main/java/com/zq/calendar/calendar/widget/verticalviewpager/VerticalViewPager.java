/*
 * Vertical paging built from ViewPager's horizontal paging, with the axes swapped in two places.
 * Touch coordinates are exchanged before ViewPager sees them. Each page is drawn shifted, so the
 * horizontal row of pages appears stacked vertically.
 */
package com.zq.calendar.calendar.widget.verticalviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 竖直翻页的 ViewPager：页面按纵向排列，上下滑动翻页
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        // 把横向排列的页面移到纵向位置
        setPageTransformer(true, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // At position 1, the next page, the page moves left by one width into the pager's
                // column and down by one height; at 0 it stays in place.
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(page.getHeight() * position);
            }
        });
    }

    /**
     * 交换触摸事件的横纵坐标，让纵向滑动按横向处理
     */
    private MotionEvent swapXY(MotionEvent ev) {
        float x = ev.getY() / getHeight() * getWidth();
        // Coordinates are scaled as well as swapped, so a touch at 25% of the height becomes 25%
        // of the width.
        float y = ev.getX() / getWidth() * getHeight();
        ev.setLocation(x, y);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // The event is swapped back so children get the original coordinates when the pager does
        // not intercept.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }

    /**
     * Adds rather than replaces, so earlier listeners stay registered after each call.
     */
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        addOnPageChangeListener(listener);
    }

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }
}
