/*
 * Draws each day cell of a month grid for the calendar view library's MonthView. A selected day
 * gets a filled rectangle inset by a padding, a day with a scheme gets a short bar in the scheme's
 * color near the bottom of the cell, and every day gets its number above its lunar text. The text
 * paints belong to the base class and are shared by all cells, so onDrawText resets their colors
 * on every call. Sizes are in pixels, converted from dip with dipToPx.
 */
package com.zq.calendar.calendar.display.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

public class IndexMonthView extends MonthView {
    /**
     * Used only for the scheme bar; its color is replaced with each day's scheme color before
     * drawing.
     */
    private Paint mSchemeBasicPaint = new Paint();
    private int mPadding;
    private int schemeDotHeight;
    private int schemeDotWidth;

    public IndexMonthView(Context context) {
        super(context);
        this.mSchemeBasicPaint.setAntiAlias(true);
        this.mSchemeBasicPaint.setStyle(Paint.Style.FILL);
        this.mSchemeBasicPaint.setTextAlign(Paint.Align.CENTER);
        this.mSchemeBasicPaint.setColor(-13421773);
        this.mSchemeBasicPaint.setFakeBoldText(true);
        // Padding 4 dip and bar 8x2 dip, converted once for this display's density.
        this.mPadding = dipToPx(this.getContext(), 4.0F);
        this.schemeDotHeight = dipToPx(this.getContext(), 2.0F);
        this.schemeDotWidth = dipToPx(this.getContext(), 8.0F);
    }

    /**
     * Adds 0.5 and truncates to round to the nearest pixel, e.g. 4 dip at density 3.0 gives 12.5,
     * which becomes 12, and 8 dip gives 24.
     */
    private static int dipToPx(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5F);
    }

    /**
     * Day numbers are sized at 16 dip and lunar text at 12 dip.
     */
    public void setTextSizes() {
        this.mCurMonthTextPaint.setTextSize(dipToPx(this.getContext(), 16.0F));
        this.mOtherMonthTextPaint.setTextSize(dipToPx(this.getContext(), 16.0F));
        this.mSchemeTextPaint.setTextSize(dipToPx(this.getContext(), 16.0F));

        this.mCurDayTextPaint.setTextSize(dipToPx(this.getContext(), 16.0F));

        this.mCurMonthLunarTextPaint.setTextSize(dipToPx(this.getContext(), 12.0F));
        this.mOtherMonthLunarTextPaint.setTextSize(dipToPx(this.getContext(), 12.0F));
    }

    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        this.mSelectedPaint.setStyle(Paint.Style.FILL);
        // Example: a 100x80 cell at (0,0) with 12 px padding fills (12,12) to (88,68).
        canvas.drawRect(x + this.mPadding, y + this.mPadding, x + this.mItemWidth - this.mPadding, y + this.mItemHeight - this.mPadding, this.mSelectedPaint);
        return true;
    }

    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        this.mSchemeBasicPaint.setColor(calendar.getSchemeColor());
        // Centered horizontally, one bar height tall, with its bottom one padding above the cell's
        // bottom edge. Example with a 100x80 cell, bar 24x6 and padding 12: (38,56) to (62,62).
        canvas.drawRect(x + this.mItemWidth / 2 - this.schemeDotWidth / 2, y + this.mItemHeight - this.schemeDotHeight * 2 - this.mPadding, x + this.mItemWidth / 2 + this.schemeDotWidth / 2, y + this.mItemHeight - this.schemeDotHeight - this.mPadding, this.mSchemeBasicPaint);
    }

    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // Because the paints are shared across cells, both branches set every color so one cell's
        // weekend color never carries into the next cell.
        if (calendar.isWeekend() && calendar.isCurrentMonth()) {
            this.mCurMonthTextPaint.setColor(-1878453);
            this.mCurMonthLunarTextPaint.setColor(-1878453);
            this.mSchemeTextPaint.setColor(-1878453);
            this.mSchemeLunarTextPaint.setColor(-1878453);
            this.mOtherMonthLunarTextPaint.setColor(-1878453);
            this.mOtherMonthTextPaint.setColor(-1878453);
        } else {
            this.mCurMonthTextPaint.setColor(-13421773);
            this.mCurMonthLunarTextPaint.setColor(-3158065);
            this.mSchemeTextPaint.setColor(-13421773);
            this.mSchemeLunarTextPaint.setColor(-3158065);
            this.mOtherMonthTextPaint.setColor(-1973791);
            this.mOtherMonthLunarTextPaint.setColor(-1973791);
        }

        int textX = x + this.mItemWidth / 2;
        // The day number sits a sixth of the cell height above y and the lunar text a tenth below
        // it, both offset by the base line; with height 80 (integer division) that is y-13 and
        // y+8.
        int textY = y - this.mItemHeight / 6;
        Paint mDayNumPaint;
        // The branches differ only in the current-month paints, which are mSchemeTextPaint and
        // mSchemeLunarTextPaint for days with a scheme. Other-month days use the other-month paints.
        if (hasScheme) {
            String day = String.valueOf(calendar.getDay());
            if (calendar.isCurrentDay()) {
                // Today uses mCurDayTextPaint, whose color this method never changes, so it keeps
                // whatever color it already has.
                mDayNumPaint = this.mCurDayTextPaint;
            } else if (calendar.isCurrentMonth()) {
                mDayNumPaint = this.mSchemeTextPaint;
            } else {
                mDayNumPaint = this.mOtherMonthTextPaint;
            }

            canvas.drawText(day, textX, textY + this.mTextBaseLine, mDayNumPaint);
            canvas.drawText(calendar.getLunar(), textX, y + this.mItemHeight / 10 + this.mTextBaseLine, calendar.isCurrentMonth() ? this.mSchemeLunarTextPaint : this.mOtherMonthLunarTextPaint);
        } else {
            String day = String.valueOf(calendar.getDay());
            if (calendar.isCurrentDay()) {
                mDayNumPaint = this.mCurDayTextPaint;
            } else if (calendar.isCurrentMonth()) {
                mDayNumPaint = this.mCurMonthTextPaint;
            } else {
                mDayNumPaint = this.mOtherMonthTextPaint;
            }

            canvas.drawText(day, textX, textY + this.mTextBaseLine, mDayNumPaint);
            canvas.drawText(calendar.getLunar(), textX, y + this.mItemHeight / 10 + this.mTextBaseLine, calendar.isCurrentMonth() ? this.mCurMonthLunarTextPaint : this.mOtherMonthLunarTextPaint);
        }

    }
}
