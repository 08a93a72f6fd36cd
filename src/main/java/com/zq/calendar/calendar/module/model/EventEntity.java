/*
 * A plain mutable record of one calendar event with an id, a long time value, a title and a
 * description, starting at Java's zero and null defaults with no checks.
 */
package com.zq.calendar.calendar.module.model;

/**
 * 日历事件实体类
 */

public class EventEntity {
    private long id;
    private long time;
    private String des;
    private String title;

    public String getDes() {
        return des;
    }

    public long getId() {
        return id;
    }

    public long getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
