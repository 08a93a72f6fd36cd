/*
 * Extends ScrollView to forward every scroll change to a registered listener. On each change it
 * also reports reaching the top or the bottom, and reports a direction when the vertical move
 * since the last change exceeds 40 pixels. Each check runs on every scroll change, so one event
 * can trigger several callbacks.
 */
package com.zq.calendar.calendar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView，带有滚动监听
 */
public class ObservableScrollView extends ScrollView {

    /**
     * 滚动方向向上
     */
    public static final int SCROLL_UP = 0x01;
    /**
     * 滚动方向向下
     */
    public static final int SCROLL_DOWN = 0x01 << 4;
    /**
     * Minimum vertical change in pixels, exclusive, before a direction is reported. Moves of 40 or
     * less report none.
     */
    private static final int SCROLLLIMIT = 40;

    private ScrollViewListener scrollViewListener = null;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Nothing is reported until setScrollViewListener has been called with a non-null listener.
     */
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
            // 滚动位置为0, 说明到达顶部.
            if (t == 0) {
                scrollViewListener.scrollToTop();
            }
            // A ScrollView holds one content child. Bottom is reached when that child's height
            // equals the viewport height plus the offset, for example 2000 = 800 + 1200.
            if (getChildAt(0).getMeasuredHeight() == getHeight() + t) {
                scrollViewListener.scrollToBottom();
            }

            // SCROLL_DOWN is sent on reaching the top or when the offset shrinks. For example, old
            // 300 and new 250 is a drop of 50, which is over 40.
            if (t == 0 || (oldt > t && oldt - t > SCROLLLIMIT)) { // 回到顶部或向顶部滚动超过阈值
                scrollViewListener.scrollOritention(SCROLL_DOWN);
            } else if (oldt < t && t - oldt > SCROLLLIMIT) { // 向底部滚动超过阈值
                scrollViewListener.scrollOritention(SCROLL_UP);
            }
        }
    }

    /**
     * 设置滚动接口
     *
     * @param scrollViewListener
     */
    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        // Passing null stops all callbacks.
        this.scrollViewListener = scrollViewListener;
    }

    /**
     * 滚动的回调接口
     */
    public interface ScrollViewListener {
        /**
         * 回调方法， 返回ObservableScrollView对象，滚动的x、y和之前的x、y
         *
         * @param scrollView
         * @param x
         * @param y
         * @param oldx
         * @param oldy
         */
        void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);

        /**
         * 回调滚动方向
         *
         * @param direction 滚动方向
         */
        void scrollOritention(int direction);

        /**
         * 滚动到顶部
         */
        void scrollToTop();

        /**
         * 滚动到底部
         */
        void scrollToBottom();
    }
}
