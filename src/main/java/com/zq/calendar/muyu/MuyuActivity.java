/*
 * Extends the base screen by loading native express ads into its ad frame. initNativeExpressAD
 * does nothing unless the ad switch from HelperManager is on. Otherwise it requests the given
 * number of ads, and onADLoaded places a view only when exactly one ad comes back. That view goes
 * into adFrameLayout, is rendered, and is recorded at slot 0 in the position map. onADClosed
 * clears the frame and drops that entry. The video and other callbacks are empty.
 */
package com.zq.calendar.muyu;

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

public class MuyuActivity extends BaseMuyuActivity implements NativeExpressAD.NativeExpressADListener {
    private NativeExpressAD mADManager;
    /**
     * Starts empty and is replaced by the list from each load callback.
     */
    private List<NativeExpressADView> mAdViewList = new ArrayList<NativeExpressADView>();
    /**
     * Maps each displayed ad view to its slot; only slot 0 is ever used.
     */
    private HashMap<NativeExpressADView, Integer> mAdViewPositionMap = new HashMap<NativeExpressADView, Integer>();
    /**
     * Every callback is empty; it is attached only so video ads have a media listener.
     */
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoCached(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {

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
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {

        }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {

        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public void initNativeExpressAD(int AD_COUNT){
        if(false== HelperManager.getInstance(this).isAdOpen()){
            return;
        }
        // Full width with automatic height, so the rendered ad sizes itself to its content.
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT); // 消息流中用AUTO_HEIGHT

        // Its return value is not used; only the native id from the next call configures the
        // request.
        HelperManager.getInstance(this).getKpParamsWithGDTID();
        String nativId3 = HelperManager.getInstance(this).getKpParamsWithGDTNativeId3();
        mADManager =  new NativeExpressAD(this, adSize, nativId3, this);
        mADManager.loadAD(AD_COUNT);
    }


    @Override
    public void onNoAD(AdError error) {
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        if (mAdViewList == null) {
            return;
        }
        // Each load replaces the earlier list and map, so only the latest batch is tracked.
        mAdViewList = adList;
        mAdViewPositionMap = new HashMap<NativeExpressADView, Integer>();
        // 返回的广告 View，您需要将该view传入ViewGroup中才能展示到您的app界面上。

        if(mAdViewList.size() == 1){
            NativeExpressADView tempView = mAdViewList.get(0);
            // Only native video ads get the video media listener.
            if (tempView.getBoundData().getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                tempView.setMediaListener(mediaListener);
            }
            // The view must be in a ViewGroup before render() for the ad to show.
            adFrameLayout.addView(tempView);

            tempView.render();

            mAdViewPositionMap.put(tempView, 0);
        }
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {

        // Removes every child of the frame, not only the closed view.
        if (adFrameLayout != null) {
            adFrameLayout.removeAllViews();

            mAdViewPositionMap.remove(nativeExpressADView);
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

    }

    /**
     * Builds "state:…,duration:…,position:…" from the player, or returns null when the player is
     * null.
     */
    private String getVideoInfo(AdData.VideoPlayer videoPlayer) {
        if (videoPlayer == null) {
            return null;
        }
        StringBuilder info = new StringBuilder();
        info.append("state:").append(videoPlayer.getVideoState()).append(",")
                .append("duration:").append(videoPlayer.getDuration()).append(",")
                .append("position:").append(videoPlayer.getCurrentPosition());
        return info.toString();
    }
}
