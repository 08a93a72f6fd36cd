// Stand-in for the CalendarView library (com.haibin.calendarview), which no registry serves: shows one month in the
// MonthView subclass named by the layout's month_view attribute, keeps the selected day, moves between months and
// reports each selection to the listener.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.nlf.calendar.Solar;

public class CalendarView extends FrameLayout {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    private final MonthView mMonthView;
    private Calendar mSelected;
    private OnCalendarSelectListener mListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        String monthViewClass = null;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("month_view".equals(attrs.getAttributeName(i))) {
                monthViewClass = attrs.getAttributeValue(i);
            }
        }
        try {
            mMonthView = (MonthView) Class.forName(monthViewClass).getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("month_view must name a MonthView class", e);
        }
        mMonthView.mParent = this;
        addView(mMonthView);
        show(Solar.fromDate(new java.util.Date()), false);
    }

    public Calendar getSelectedCalendar() {
        return mSelected;
    }

    /** Reports the current selection at once, as a new listener needs it. */
    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mListener = listener;
        if (listener != null) {
            listener.onCalendarSelect(mSelected, false);
        }
    }

    public void scrollToPre(boolean smooth) {
        show(Solar.fromYmd(mSelected.year, mSelected.month, 1).nextMonth(-1), false);
    }

    public void scrollToNext(boolean smooth) {
        show(Solar.fromYmd(mSelected.year, mSelected.month, 1).nextMonth(1), false);
    }

    public void scrollToCurrent() {
        show(Solar.fromDate(new java.util.Date()), false);
    }

    /** Shows the month of {@code day} and selects that day. */
    private void show(Solar day, boolean isClick) {
        if (mSelected == null || mSelected.year != day.getYear() || mSelected.month != day.getMonth()) {
            mMonthView.setup(day.getYear(), day.getMonth());
        }
        for (Calendar c : mMonthView.mItems) {
            if (c.currentMonth && c.day == day.getDay()) {
                select(c, isClick);
            }
        }
    }

    void select(Calendar calendar, boolean isClick) {
        if (!calendar.currentMonth) {
            show(Solar.fromYmd(calendar.year, calendar.month, calendar.day), isClick);
            return;
        }
        mSelected = calendar;
        mMonthView.invalidate();
        if (mListener != null) {
            mListener.onCalendarSelect(calendar, isClick);
        }
    }
}
