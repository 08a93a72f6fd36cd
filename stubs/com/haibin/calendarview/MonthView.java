// Stand-in for the CalendarView library (com.haibin.calendarview), which no registry serves: the month grid that
// lays out six weeks from Sunday and hands each day cell to the subclass's draw methods.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import java.util.ArrayList;
import java.util.List;

public abstract class MonthView extends View {
    protected Paint mCurMonthTextPaint = textPaint(0xFF333333);
    protected Paint mOtherMonthTextPaint = textPaint(0xFFE1E1E1);
    protected Paint mSchemeTextPaint = textPaint(0xFF333333);
    protected Paint mCurDayTextPaint = textPaint(0xFFE53935);
    protected Paint mCurMonthLunarTextPaint = textPaint(0xFFCFCFCF);
    protected Paint mOtherMonthLunarTextPaint = textPaint(0xFFE1E1E1);
    protected Paint mSchemeLunarTextPaint = textPaint(0xFFCFCFCF);
    protected Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;

    CalendarView mParent;
    final List<Calendar> mItems = new ArrayList<>();

    public MonthView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        mCurMonthTextPaint.setTextSize(16 * density);
        mOtherMonthTextPaint.setTextSize(16 * density);
        mSchemeTextPaint.setTextSize(16 * density);
        mCurDayTextPaint.setTextSize(16 * density);
        mCurMonthLunarTextPaint.setTextSize(10 * density);
        mOtherMonthLunarTextPaint.setTextSize(10 * density);
        mSchemeLunarTextPaint.setTextSize(10 * density);
        mSelectedPaint.setColor(0x33E53935);
        // Colors, text sizes and this 56 dp row height are fixed here; the library reads them from
        // the CalendarView's layout attributes.
        mItemHeight = (int) (56 * density);
    }

    private static Paint textPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(color);
        return paint;
    }

    /** Lays out the six weeks that show {@code year}-{@code month}. */
    void setup(int year, int month) {
        mItems.clear();
        Solar first = Solar.fromYmd(year, month, 1);
        Solar day = first.next(-first.getWeek());
        String today = Solar.fromDate(new java.util.Date()).toYmd();
        for (int i = 0; i < 42; i++) {
            Calendar c = new Calendar();
            c.year = day.getYear();
            c.month = day.getMonth();
            c.day = day.getDay();
            c.weekend = day.getWeek() == 0 || day.getWeek() == 6;
            c.currentMonth = c.month == month;
            c.currentDay = day.toYmd().equals(today);
            Lunar lunar = day.getLunar();
            c.lunar = lunar.getJieQi().length() > 0 ? lunar.getJieQi()
                    : lunar.getDay() == 1 ? lunar.getMonthInChinese() + "月" : lunar.getDayInChinese();
            mItems.add(c);
            day = day.next(1);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        mItemWidth = width / 7;
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - metrics.descent + (metrics.bottom - metrics.top) / 2;
        setMeasuredDimension(width, mItemHeight * 6);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < mItems.size(); i++) {
            Calendar c = mItems.get(i);
            int x = (i % 7) * mItemWidth;
            int y = (i / 7) * mItemHeight;
            boolean selected = c.sameDay(mParent.getSelectedCalendar());
            if (selected) {
                // The value onDrawSelected returns is ignored here; in the library it decides
                // whether onDrawScheme also runs for a selected cell.
                onDrawSelected(canvas, c, x, y, c.hasScheme());
            }
            if (c.hasScheme()) {
                onDrawScheme(canvas, c, x, y);
            }
            onDrawText(canvas, c, x, y, c.hasScheme(), selected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mItemWidth > 0) {
            int column = Math.min(6, (int) (event.getX() / mItemWidth));
            int row = Math.min(5, (int) (event.getY() / mItemHeight));
            mParent.select(mItems.get(row * 7 + column), true);
        }
        return true;
    }

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);
}
