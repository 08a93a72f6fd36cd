/*
 * ViewPager2 adapter with one CalenderFragment per day, created on demand from the page position.
 * The host activity must be a MainlaunchActivity, since createFragment casts to it.
 */
package com.zq.calendar.calender2;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.zq.calendar.MainlaunchActivity;
import com.zq.calendar.calendar.util.TimeUtils;

/**
 * 日历翻页：每一页一天，从 1901-01-01 到 2099-12-31
 */
public class CalenderViewPagerAdapter extends FragmentStateAdapter {
    private final FragmentActivity mActivity;

    public CalenderViewPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        mActivity = fragmentActivity;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return new CalenderFragment((MainlaunchActivity) mActivity, position);
    }

    @Override
    public int getItemCount() {
        // Adding one turns the day difference between the two end dates into a page count that
        // includes both ends.
        return TimeUtils.getDaysFrom1901To2099() + 1;
    }
}
