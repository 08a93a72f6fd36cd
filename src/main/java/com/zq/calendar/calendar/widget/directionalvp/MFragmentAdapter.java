/*
 * Pages a prepared list of MFragment in a VerticalViewPager and returns the fragments by index.
 * The constructor attaches the adapter to the pager itself, so no separate setAdapter call is
 * needed.
 */
package com.zq.calendar.calendar.widget.directionalvp;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zq.calendar.calendar.widget.verticalviewpager.VerticalViewPager;

import java.util.List;

/**
 * 竖直日历的页面适配器，创建时即设为 pager 的适配器；只有显示中的页面创建视图
 */
public class MFragmentAdapter extends FragmentStatePagerAdapter {
    private final List<MFragment> mFragments;

    public MFragmentAdapter(FragmentManager fm, VerticalViewPager pager, List<MFragment> fragments) {
        // With this behaviour only the visible page is moved to resumed, so the onResume refresh
        // runs for that page alone.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mFragments = fragments;
        pager.setAdapter(this);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
