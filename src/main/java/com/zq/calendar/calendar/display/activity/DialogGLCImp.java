package com.zq.calendar.calendar.display.activity;

import cn.carbs.android.gregorianlunarcalendar.library.view.GregorianLunarCalendarView;

/**
 * Dialog选择日历中的事件监听接口
 */
public interface DialogGLCImp {
    /**
     * 通知选中时间
     * @param calendarData
     */
    public void onClickYes(GregorianLunarCalendarView.CalendarData calendarData, boolean isLunar);

    /**
     * 取消事件
     */
    public void onClickNo();
}
