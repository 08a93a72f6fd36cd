/*
 * Extends ListView to work out how far its content has scrolled vertically, and reports that
 * distance, reaching the top and reaching the bottom to one registered listener. Registering the
 * listener installs a scroll listener that records each row's height and top offset whenever that
 * row is first visible. The distance is the sum of the heights of recorded rows above the current
 * first row, less that row's top. Rows that were never first visible add nothing to the sum.
 */
package com.zq.calendar.calendar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class ObservableListView extends ListView {

    /**
     * Set only by setOnScrollDistanceListener, which also starts the events that use it.
     */
    public OnScrollDistanceListener mScrollDistanceListener;


    public ObservableListView(Context context) {
        super(context);
    }

    public ObservableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollDistanceListener(OnScrollDistanceListener listener) {
        mScrollDistanceListener = listener;
        // ListView keeps a single scroll listener, so this replaces any earlier one and starts
        // with empty records.
        setOnScrollListener(new AbsListView.OnScrollListener() {
            private int mCurrentfirstVisibleItem = 0;
            private SparseArray<ItemRecod> recordSp = new SparseArray<>(0);

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Reaching the top or bottom returns early, so no distance is reported for that
                // event.
                if (firstVisibleItem == 0) {
                    View firstVisiableChild = getChildAt(0);
                    if (firstVisiableChild != null && firstVisiableChild.getTop() == 0) {
                        //已滚动到顶部
                        mScrollDistanceListener.scrollToTop();
                        return;
                    }
                } else if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    View lastVisiableChild = getChildAt(getChildCount() - 1);
                    if (lastVisiableChild != null && lastVisiableChild.getBottom() == getHeight()) {
                        //已滚动到底部
                        mScrollDistanceListener.scrollToBottom();
                        return;
                    }
                }
                mCurrentfirstVisibleItem = firstVisibleItem;
                View firstView = view.getChildAt(0);
                if (null != firstView) {
                    // An existing record is reused and overwritten with the row's current height
                    // and top.
                    ItemRecod itemRecod = recordSp.get(firstVisibleItem);
                    if (null == itemRecod) {
                        itemRecod = new ItemRecod();
                    }
                    itemRecod.itemHeight = firstView.getHeight();
                    itemRecod.itemTop = firstView.getTop();
                    // SparseArray.append acts like put when the key is not past the largest stored
                    // key.
                    recordSp.append(firstVisibleItem, itemRecod);

                    int height = getScrollY();//变相得到该ListView滚动的距离
                    if (mScrollDistanceListener != null) {
                        mScrollDistanceListener.getScrollDistance(height);//回调该ListView纵向滚动的距离
                    }
                }
            }

            // Rows are summed by position. For example, rows 0 and 1 are recorded at 80 and 120
            // pixels, and row 2 is first visible with top -15, giving 80 + 120 - (-15) = 215. Rows
            // of different heights are measured individually, so the sum follows the real layout.
            private int getScrollY() {
                int scrollY = 0;
                for (int i = 0; i < mCurrentfirstVisibleItem; i++) {
                    ItemRecod itemRecod = recordSp.get(i);
                    if (null != itemRecod) {
                        scrollY += itemRecod.itemHeight;
                    }
                }
                // An unrecorded current row falls back to a top of 0.
                ItemRecod itemRecod = recordSp.get(mCurrentfirstVisibleItem);
                if (null == itemRecod) {
                    itemRecod = new ItemRecod();
                }
                return scrollY - itemRecod.itemTop;
            }

            // Scroll-state changes are ignored; only onScroll feeds the listener.
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            // The last measured height and top offset of one row position.
            class ItemRecod {
                int itemHeight = 0;
                int itemTop = 0;
            }
        });
    }

    public interface OnScrollDistanceListener {
        public abstract void getScrollDistance(int distence);//获得纵向滚动的距离

        public abstract void scrollToTop();//已滚动到顶部

        public abstract void scrollToBottom();//已滚动到底部
    }

}
