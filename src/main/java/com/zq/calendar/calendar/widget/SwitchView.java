/*
 * Custom-drawn toggle: a click flips the state through setChecked, which redraws and notifies the
 * single listener. The view asks for 52x30 dp unless the parent's spec limits it. It draws a
 * rounded track with a white knob at the left or right end.
 */
package com.zq.calendar.calendar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关控件：点击切换选中状态，并通知 OnCheckedChangeListener
 */
public class SwitchView extends View implements View.OnClickListener {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(View view, boolean isChecked);
    }

    private boolean mChecked = false;
    private OnCheckedChangeListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(this);
    }

    public boolean isChecked() {
        return mChecked;
    }

    /**
     * Setting the current value again returns early, so neither a redraw nor a callback happens;
     * the listener fires for programmatic changes as well as for clicks.
     */
    public void setChecked(boolean checked) {
        if (mChecked == checked) {
            return;
        }
        mChecked = checked;
        invalidate();
        if (mListener != null) {
            mListener.onCheckedChanged(this, mChecked);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        setChecked(!mChecked);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // On a density-2.0 screen the wanted size is 104x60 px; resolveSize keeps it within an
        // AT_MOST limit and gives way to an EXACTLY size.
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float r = h / 2f;
        mRect.set(0, 0, w, h);
        mPaint.setColor(mChecked ? 0xFF4CAF50 : 0xFFBDBDBD);
        canvas.drawRoundRect(mRect, r, r, mPaint);
        mPaint.setColor(0xFFFFFFFF);
        // The knob's centre sits r in from the chosen end, on the vertical middle, with a radius 3
        // px smaller than the half-height so a rim of track colour shows around it.
        canvas.drawCircle(mChecked ? w - r : r, r, r - 3, mPaint);
    }
}
