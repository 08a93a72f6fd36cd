/*
 * Builds a Lunar once from the given Date and returns that day's stem-branch pair from it.
 */
package com.zq.calendar.calender2.utils;

import com.nlf.calendar.Lunar;

import java.util.Date;

/**
 * 某一天的农历干支
 */
public class LunarUtil {
    private final Lunar lunar;

    public LunarUtil(Date date) {
        lunar = new Lunar(date);
    }

    /**
     * 日干支，如 "甲子"
     */
    public String getCyclicaDay() {
        return lunar.getDayInGanZhi();
    }
}
