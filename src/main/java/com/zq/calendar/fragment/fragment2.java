/*
 * Inserts the first loaded NativeExpressADView into the tool grid at index 2 and records that
 * index per ad view so that removeNativeAdView can take it out by position.
 */
package com.zq.calendar.fragment;

import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.HashMap;
import java.util.List;

public class fragment2 extends BaseFragment2 {

    public fragment2() {

    }

    private HashMap<NativeExpressADView, Integer> mAdViewPositionMap = new HashMap<NativeExpressADView, Integer>();

    private List<NativeExpressADView> mAdViewList;
    public void addNativeAdViews(List adList) {
        // A null or empty ad list is ignored, and only its first ad is placed.
        if (adList == null || adList.size() <= 0) {
            return;
        }

        mAdViewList = adList;
        NativeExpressADView adView = (NativeExpressADView) adList.get(0);
        mAdViewPositionMap.put(adView, 2);
        mAdapter.addADViewToPosition(2, adView);
        // The insert does not notify the adapter, so this full refresh is what makes the ad
        // appear.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 移除原生模板View
     *
     * @param expressADView
     */
    public void removeNativeAdView(Object expressADView) {
        if (mAdapter == null) {
            return;
        }
        // Reads the index recorded when this ad was added.
        int index = mAdViewPositionMap.get(expressADView);
        mAdapter.removeADView(index, expressADView);
        mAdViewPositionMap.remove(expressADView);

    }

}
