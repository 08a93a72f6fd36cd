package com.zq.calendar.calendar.widget.banner;

/**
 * Told which banner page was tapped.
 */
public interface OnItemBannerClickListener {

    void onItemClick(int position);
}
