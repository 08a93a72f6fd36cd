package com.zq.calendar.widget.tabindicatorview.bean;

/**
 * One tab of a TabIndicatorView: its title and the position reported when it is checked.
 */
public class TabItem {
    public String title;
    public int position;
}
