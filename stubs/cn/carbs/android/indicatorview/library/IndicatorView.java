/*
 * Stand-in for cn.carbs.android.indicatorview.library.IndicatorView (the cn.carbs IndicatorView, served
 * by no registry). Only what DialogGLC calls: setOnIndicatorChangedListener and the listener
 * interface. The tabs are the view's children from the layout (index 0 selected at start); tapping one
 * selects it and reports (old index, new index).
 */
package cn.carbs.android.indicatorview.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class IndicatorView extends LinearLayout {

    public interface OnIndicatorChangedListener {
        void onIndicatorChanged(int oldIndex, int newIndex);
    }

    private static final int SELECTED_BG = Color.parseColor("#C0392B");
    private static final int NORMAL_BG = Color.parseColor("#EEEEEE");

    private OnIndicatorChangedListener listener;
    private int index;

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnIndicatorChangedListener(OnIndicatorChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            final int tab = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(tab);
                }
            });
        }
        paint();
    }

    private void select(int newIndex) {
        int old = index;
        index = newIndex;
        paint();
        if (listener != null && old != newIndex) {
            listener.onIndicatorChanged(old, newIndex);
        }
    }

    private void paint() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundColor(i == index ? SELECTED_BG : NORMAL_BG);
            if (getChildAt(i) instanceof TextView) {
                ((TextView) getChildAt(i)).setTextColor(i == index ? Color.WHITE : Color.DKGRAY);
            }
        }
    }
}
