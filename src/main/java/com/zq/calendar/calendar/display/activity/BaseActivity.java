/*
 * Adds native express ads to activities built on BaseActivityBase. A subclass calls
 * initNativeExpressAD with a placement, a count and a container. The ad SDK then calls onADLoaded,
 * which puts only the first returned view into that container, renders it and records it in
 * mAdViewPositionMap. That map is shared with onADClosed, which removes the entry and destroys the
 * closed view, and with onDestroy, which destroys each view still recorded. The other SDK
 * callbacks, including the video listener's, have empty bodies.
 */
package com.zq.calendar.calendar.display.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.cc.common.help.HelperManager;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BaseActivity extends BaseActivityBase implements NativeExpressAD.NativeExpressADListener {

    /**
     * Container passed to initNativeExpressAD. It stays null when ads are off, and onADLoaded adds
     * nothing without it.
     */
    private FrameLayout adFrameLayout;
    private NativeExpressAD mADManager;
    private List<NativeExpressADView> mAdViewList = new ArrayList<>();
    /**
     * Views currently shown, keyed to their position; onADLoaded always records position 0, and
     * onDestroy destroys each key left here.
     */
    private HashMap<NativeExpressADView, Integer> mAdViewPositionMap = new HashMap<NativeExpressADView, Integer>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void initNativeExpressAD(String placementID,int adCount,FrameLayout frameLayout) {

        // When the helper reports ads as off, this returns before a manager is created, so no load
        // is requested and no SDK callbacks arrive.
        if(!HelperManager.getInstance(this).isAdOpen()){
            return;
        }

        this.adFrameLayout = frameLayout;
        // Full width with automatic height, so the rendered ad spans the container horizontally
        // and sizes itself vertically.
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        mADManager = new NativeExpressAD(this, adSize, placementID, this);
        // Asks for adCount ads; JgfxActivity passes 2, but onADLoaded shows only the first one.
        mADManager.loadAD(adCount);
    }

    @Override
    public void onNoAD(AdError error) {
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        if(mAdViewList!=null){
            mAdViewList = adList;
            // Starts a fresh map for each load, so entries from an earlier load are dropped along
            // with the old map.
            mAdViewPositionMap = new HashMap<NativeExpressADView, Integer>();
            // An empty list or a missing container leaves the screen without an ad and the new map
            // empty.
            if (mAdViewList.size()>0 && adFrameLayout!=null) {
                NativeExpressADView adView = mAdViewList.get(0);
                // Video ads get the media listener attached before render; every callback of that
                // listener has an empty body.
                if (adView.getBoundData().getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                    adView.setMediaListener(mediaListener);
                }
                adFrameLayout.addView(adView);
                adView.render();
                // Recording the view here is what lets onADClosed and onDestroy find it and
                // destroy it.
                mAdViewPositionMap.put(adView, 0 );
            }
        }
    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {
    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {
    }

    @Override
    public void onADExposure(NativeExpressADView adView) {
    }

    @Override
    public void onADClicked(NativeExpressADView adView) {
    }

    /**
     * Closing any ad clears the whole container, not just that one view. The closed view is
     * destroyed; one still shown is destroyed with the screen.
     */
    @Override
    public void onADClosed(NativeExpressADView adView) {
        // Removing the entry keeps onDestroy from destroying this view a second time.
        int removedPosition = mAdViewPositionMap.remove(adView);
        if(adFrameLayout!=null){
            adFrameLayout.removeAllViews();
        }
        adView.destroy();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroys only views still in the map, that is, ones shown by the latest load and not
        // closed since.
        for (NativeExpressADView adView : mAdViewPositionMap.keySet()) {
            adView.destroy();
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {
    }

    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {

        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long videoDuration) {
        }

        @Override
        public void onVideoStart(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError error) {
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onVideoCached(NativeExpressADView nativeExpressADView) {
        }
    };

    /**
     * Builds a one-line summary of a player's state, duration and position, e.g. state 1, duration
     * 30000 and position 5000 give "state:1,duration:30000,position:5000"; a null player gives
     * null.
     */
    private String getVideoInfo(final AdData.VideoPlayer player) {
        if (player != null) {
            StringBuilder builder = new StringBuilder();
            int position = player.getCurrentPosition();
            int duration = player.getDuration();
            int status = player.getVideoState();
            builder.append("state:").append(status).append(",")
                    .append("duration:").append(duration).append(",")
                    .append("position:").append(position);
            return builder.toString();
        }
        return null;
    }
}
