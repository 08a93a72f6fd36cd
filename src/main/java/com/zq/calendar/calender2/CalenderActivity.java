package com.zq.calendar.calender2;

import com.zq.calendar.MainlaunchActivity;

/**
 * 黄历：主界面的同一个日历翻页
 */
public class CalenderActivity extends MainlaunchActivity {
}
