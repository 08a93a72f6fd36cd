/*
 * A TextView whose two constructors do different jobs: the two-argument one picks an app-wide
 * typeface from an XML font name, and the three-argument one tightens vertical padding around the
 * text.
 */
package com.zq.calendar.calendar.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zq.calendar.R;
import com.zq.calendar.calendar.app.AppContext;
import com.zq.calendar.calendar.util.StringUtils;

/* 
 * 自定文本格式 
 */
public class CustomFontTextView extends TextView
{
    public CustomFontTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        setGravity(Gravity.CENTER_VERTICAL);
        setIncludeFontPadding(false);

        // Measures itself unconstrained, then sets negative top and bottom padding of height minus
        // text size; when the height or the text size plus one is odd, one pixel less is trimmed,
        // e.g. height 20 and text size 14 give centerY 15, so padding is -5.
        int viewHeight = getViewHeight(this);
        int centerY = (int) getTextSize() + 1;
        int paddingY = (int) (viewHeight - getTextSize());

        if ((viewHeight % 2) == 0 && (centerY % 2 == 0))
            setPadding(0, -paddingY, 0, -paddingY);
        else
            setPadding(0, -(paddingY - 1), 0, -(paddingY - 1));
    }

    public CustomFontTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CustomFontTextView);
        String customFont = a.getString(0);
        a.recycle();
        Typeface tf;
        // Only this exact font name selects getTypefaceCooper; every other name gets
        // getTypefaceFZ.
        if (StringUtils.equals("FZZDHJWGB10.ttf", customFont))
        {
            // 特殊处理该字体
            tf = AppContext.getInstance().getTypefaceCooper();
        }
        else
        {
            tf = AppContext.getInstance().getTypefaceFZ();
        }
        setTypeface(tf);
    }

    public static int getViewHeight(View v)
    {
        int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // Zero-size UNSPECIFIED specs give the view's natural height, independent of any parent.
        v.measure(w, h);
        return v.getMeasuredHeight();
    }
}
