package com.zq.calendar.fragment;

/**
 * Single callback for a user-triggered selection. It carries no argument saying what was selected.
 */
public interface FragmentSelectListener {

    /**
     * Called when the selection is triggered by user.
     */
    public void onSelected();
}
