/*
 * Repositions views by rewriting their margins, and measures their natural size or reads their
 * screen position. Each setter copies the view's current layout params into margin params, changes
 * the offsets and installs them as RelativeLayout params, so it suits children of a
 * RelativeLayout.
 */
package com.zq.calendar.calendar.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * 主要用于操作widget的属性值
 */
public class WidgetController
{
    /**
     * layout offset
     */
    public static void setLayout(View view, int x, int y)
    {
        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(view.getLayoutParams());
        // Left and top take the offset; right and bottom become offset plus the stored width and
        // height, e.g. x 10 with width 100 gives a right margin of 110.
        margin.setMargins(x, y, x + margin.width, y + margin.height);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(margin);
        view.setLayoutParams(layoutParams);
    }

    /**
     * layout X offset
     */
    public static void setLayoutX(View view, int x)
    {
        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(view.getLayoutParams());
        // Only the horizontal margins change; top and bottom carry over from the current params.
        margin.setMargins(x, margin.topMargin, x + margin.width, margin.bottomMargin);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(margin);
        view.setLayoutParams(layoutParams);
    }

    /**
     * layout Y offset
     */
    public static void setLayoutY(View view, int y)
    {
        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(view.getLayoutParams());
        // Only the vertical margins change; left and right are kept.
        margin.setMargins(margin.leftMargin, y, margin.rightMargin, y + margin.height);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(margin);
        view.setLayoutParams(layoutParams);
    }

    /**
     * 获取View的宽度
     *
     * @param view view
     *
     * @return int
     */
    public static int getWidth(View view)
    {
        // UNSPECIFIED has mode bits and size both 0, so it serves directly as a zero-size
        // unspecified spec; the result is the natural width, which can differ from the laid-out
        // width.
        int spec = View.MeasureSpec.UNSPECIFIED;
        view.measure(spec, spec);
        return view.getMeasuredWidth();
    }

    /**
     * 获取View的高度
     *
     * @param view view
     *
     * @return int
     */
    public static int getHeight(View view)
    {
        int spec = View.MeasureSpec.UNSPECIFIED;
        view.measure(spec, spec);
        return view.getMeasuredHeight();
    }

    /**
     * 获取view在屏幕中的xy
     *
     * @param v View
     *
     * @return int[]
     */
    public static int[] getXY(View v)
    {
        int[] xy = new int[2];
        // Index 0 receives x and index 1 receives y, in screen pixels.
        v.getLocationOnScreen(xy);
        return xy;
    }
}
