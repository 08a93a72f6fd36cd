/*
 * Public mutable fields, set once by the constructor and read directly by callers, with no
 * getters.
 */
package com.zq.calendar.fragment;

/**
 * 工具列表的一项：点击时按 id 区分，显示名称和图标
 */
public class LiveItem {
    public int id;
    public String name;
    public int resId;

    public LiveItem(int id, String name, int resId) {
        this.id = id;
        this.name = name;
        this.resId = resId;
    }
}
