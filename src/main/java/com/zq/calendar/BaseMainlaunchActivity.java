/*
 * Builds the main screen's two tabs. onCreate adds both fragments to one host in a single
 * transaction, wires the tab views to onClick, shows the first tab and then calls the native-ad
 * hook. switchTab shows the chosen fragment, hides the other one, marks its tab view selected and
 * then calls removeNativeAd. The three ad hooks are empty here, so any ad behaviour comes from
 * overriding them. onDestroy calls destroyNativeAd before the superclass teardown.
 */
package com.zq.calendar;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zq.calendar.activity.BaseActivity;
import com.zq.calendar.fragment.fragment1;
import com.zq.calendar.fragment.fragment2;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面：黄历（fragment1）和工具（fragment2）两个标签，底部的 container 放原生广告
 */
public class BaseMainlaunchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Index 0 is fragment1 and index 1 is fragment2. switchTab pairs each index with tabs[i], so
     * this list and tabs must keep the same length and order.
     */
    public List<Fragment> fragements = new ArrayList<>();
    protected ViewGroup container;
    private View[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainlaunch);
        container = findViewById(R.id.container);
        tabs = new View[]{findViewById(R.id.tab_calendar), findViewById(R.id.tab_tools)};
        fragements.add(new fragment1());
        fragements.add(new fragment2());
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (Fragment f : fragements) {
            ft.add(R.id.fragment_host, f);
        }
        // commitNow attaches both fragments immediately, so the show/hide in switchTab(0) acts on
        // fragments that are already added.
        ft.commitNow();
        for (View tab : tabs) {
            tab.setOnClickListener(this);
        }
        switchTab(0);
        initNativeAd();
    }

    @Override
    public void onClick(View v) {
        // Any clicked view other than the tools tab, including the calendar tab, selects index 0.
        switchTab(v.getId() == R.id.tab_tools ? 1 : 0);
    }

    /**
     * 显示第 index 个标签页，并重新放置广告
     */
    public void switchTab(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragements.size(); i++) {
            if (i == index) {
                ft.show(fragements.get(i));
            } else {
                ft.hide(fragements.get(i));
            }
            tabs[i].setSelected(i == index);
        }
        ft.commitNow();
        removeNativeAd();
    }

    @Override
    protected void onDestroy() {
        destroyNativeAd();
        super.onDestroy();
    }

    protected void initNativeAd() {
    }

    protected void removeNativeAd() {
    }

    protected void destroyNativeAd() {
    }
}
