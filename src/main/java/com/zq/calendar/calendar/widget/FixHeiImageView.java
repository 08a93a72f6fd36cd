/*
 * An ImageView whose height is computed from its measured width and a width-to-height ratio, so it
 * keeps that aspect whatever height its parent offers.
 */
package com.zq.calendar.calendar.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zq.calendar.R;

/* 
 * 通过设置图片的宽高比重置图片高度
 */
public class FixHeiImageView extends ImageView
{
    /**
     * Width divided by height: 2 in the one-argument constructor, 1 when the XML attribute is
     * absent, otherwise the value passed in.
     */
    private double wh_ratio = 0;

    public FixHeiImageView(Context context, double wh_ratio)
    {
        super(context);
        this.wh_ratio = wh_ratio;
    }

    public FixHeiImageView(Context context)
    {
        super(context);
        wh_ratio = 2;
    }

    public FixHeiImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FixHeiImageView);
        wh_ratio = a.getFloat(0, 1);
        a.recycle();
    }

    public FixHeiImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FixHeiImageView);
        wh_ratio = a.getFloat(0, 1);
        a.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int desiredWidth = 0;
        int desiredHeight = 0;

        // Padding is removed from the width, so the ratio applies to the content area and the
        // resulting height excludes vertical padding.
        desiredWidth = width - getPaddingLeft() - getPaddingRight();
        desiredHeight = height - getPaddingBottom() - getPaddingTop();

        // 通过desiredWidth和宽高比计算新的高度 desiredHeight = desiredWidth / wh_ratio
        desiredHeight = (int) (desiredWidth / wh_ratio + 0.5);
        // The width spec passes through unchanged while height is forced EXACTLY; a zero-size
        // width spec therefore yields zero height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(desiredHeight, MeasureSpec.EXACTLY));
    }
}
