/*
 * Loads and shows one native express ad on the launch screen, built on the base launch activity's
 * ad hooks. initNativeAd builds the ad with a full-width, auto-height size and a slot id from
 * HelperManager, then requests one ad. The NeadImp listener receives it, destroys any earlier
 * view, keeps the first view in mNativeExpressADView and renders it. removeNativeAd later puts
 * that stored view into the inherited container, and destroyNativeAd releases it. Video ads also
 * get a media listener, and every callback here only logs.
 */
package com.zq.calendar;

import android.util.Log;

import com.cc.common.help.HelperManager;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.List;

public class MainlaunchActivity extends BaseMainlaunchActivity {

    private NativeExpressAD mNativeExpressAD;
    /**
     * The one ad view this activity owns. It is replaced in onADLoaded, attached in removeNativeAd
     * and destroyed in destroyNativeAd, and it stays null until an ad loads, which is why both
     * hooks check it.
     */
    private NativeExpressADView mNativeExpressADView;
    private HashMap<NativeExpressADView, Integer> mAdViewPositionMap = new HashMap<>();
    private List<NativeExpressADView> mAdViewList;

    @Override
    protected void removeNativeAd() {
        super.removeNativeAd();
        if (mNativeExpressADView != null) {
            // Clearing first leaves the ad as the only child. It also detaches the view if it is
            // already in the container, because Android rejects adding a view that still has a
            // parent.
            container.removeAllViews();
            container.addView(mNativeExpressADView);
        }
    }

    @Override
    protected void initNativeAd() {
        super.initNativeAd();
        // FULL_WIDTH with AUTO_HEIGHT lets the ad span the container width and size its own
        // height.
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        HelperManager.getInstance(this).getKpParamsWithGDTID();
        String id = HelperManager.getInstance(this).getKpParamsWithGDTNativeId();
        mNativeExpressAD = new NativeExpressAD(this, adSize, id, new NeadImp());
        // Requests a single ad, which matches onADLoaded reading only the first element of the
        // list.
        mNativeExpressAD.loadAD(1);
    }

    @Override
    protected void destroyNativeAd() {
        super.destroyNativeAd();
        if (mNativeExpressADView != null) {
            mNativeExpressADView.destroy();
        }
    }

    class NeadImp implements NativeExpressAD.NativeExpressADListener {
        public final String TAG = "ssssss";
        @Override
        public void onNoAD(AdError adError) {
            // Only logs the failure, so mNativeExpressADView keeps its previous value, null on a
            // first load, and removeNativeAd then adds nothing.
            Log.i(TAG, String.format("onNoAD, error code: %d, error msg: %s",
                    adError.getErrorCode(), adError.getErrorMsg()));
        }

        @Override
        public void onADLoaded(List<NativeExpressADView> list) {
            // 释放前一个广告view的资源
            Log.i(TAG, "onADLoaded: " + list.size());
            if (mNativeExpressADView != null) {
                // The field is overwritten next, so the old view must be destroyed now or no
                // reference would remain to destroy it later.
                mNativeExpressADView.destroy();
            }
            mNativeExpressADView = list.get(0);
            // Only video ads get the media listener, so the video callbacks fire just for them.
            if(mNativeExpressADView.getBoundData().getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                mNativeExpressADView.setMediaListener(mediaListener);
            }
            // render only prepares the view and reports through onRenderSuccess or onRenderFail.
            // It is not attached here; that happens in removeNativeAd.
            mNativeExpressADView.render();
            // Empties the container so nothing earlier stays on screen while the new view waits
            // for removeNativeAd.
            if (container.getChildCount() > 0) {
                container.removeAllViews();
            }

        }

        @Override
        public void onRenderFail(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onRenderFail: " + nativeExpressADView.toString());
        }

        @Override
        public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onRenderSuccess: " + nativeExpressADView.toString() +
                    ", adInfo: " + getAdInfo(nativeExpressADView));
        }

        @Override
        public void onADExposure(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onADExposure: " + nativeExpressADView.toString());

        }

        @Override
        public void onADClicked(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onADClicked: " + nativeExpressADView.toString());

        }

        @Override
        public void onADClosed(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onADClosed: " + nativeExpressADView.toString());
        }

        @Override
        public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onADLeftApplication: " + nativeExpressADView.toString());
        }

        /**
         * Builds a one-line summary for the render log, such as title:T,desc:D,patternType:N, with
         * video info added for video ads. It returns null when no data is bound, which the log
         * concatenation prints as "null".
         */
        private String getAdInfo(NativeExpressADView nativeExpressAdView) {
            AdData adData = nativeExpressAdView.getBoundData();
            if (adData != null) {
                StringBuilder infoBuilder = new StringBuilder();
                infoBuilder.append("title:").append(adData.getTitle()).append(",");
                infoBuilder.append("desc:").append(adData.getDesc()).append(",");
                infoBuilder.append("patternType:").append(adData.getAdPatternType());
                if (adData.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                    infoBuilder.append(", video info: ").append(
                            getVideoInfo(adData.getProperty(AdData.VideoPlayer.class)));
                }

                return infoBuilder.toString();
            }
            return null;
        }

        /**
         * Formats the player's state, duration and current position as
         * state:S,duration:D,position:P, and returns null when the ad has no video player
         * property.
         */
        private String getVideoInfo(AdData.VideoPlayer videoPlayer) {
            if (videoPlayer != null) {
                StringBuilder videoInfoBuilder = new StringBuilder();
                videoInfoBuilder.append("state:").append(videoPlayer.getVideoState()).append(",");
                videoInfoBuilder.append("duration:").append(videoPlayer.getDuration()).append(",");
                videoInfoBuilder.append("position:").append(videoPlayer.getCurrentPosition());
                return videoInfoBuilder.toString();
            }
            return null;
        }
        /**
         * Attached only in onADLoaded for video ads. The six callbacks from onVideoInit to
         * onVideoComplete log the player state, the error and page callbacks log just their names,
         * and onVideoCached does nothing.
         */
        private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
            @Override
            public void onVideoInit(NativeExpressADView adView) {
                Log.i(TAG, "onVideoInit: "
                        + getVideoInfo(adView.getBoundData().getProperty(AdData.VideoPlayer.class)));
            }

            @Override
            public void onVideoLoading(NativeExpressADView adView) {
                Log.i(TAG, "onVideoLoading: "
                        + getVideoInfo(adView.getBoundData().getProperty(AdData.VideoPlayer.class)));
            }

            @Override
            public void onVideoReady(NativeExpressADView adView, long videoDuration) {
                Log.i(TAG, "onVideoReady: "
                        + getVideoInfo(adView.getBoundData().getProperty(AdData.VideoPlayer.class)));
            }

            @Override
            public void onVideoStart(NativeExpressADView adView) {
                Log.i(TAG, "onVideoStart: "
                        + getVideoInfo(adView.getBoundData().getProperty(AdData.VideoPlayer.class)));
            }

            @Override
            public void onVideoPause(NativeExpressADView adView) {
                Log.i(TAG, "onVideoPause: "
                        + getVideoInfo(adView.getBoundData().getProperty(AdData.VideoPlayer.class)));
            }

            @Override
            public void onVideoComplete(NativeExpressADView adView) {
                Log.i(TAG, "onVideoComplete: "
                        + getVideoInfo(adView.getBoundData().getProperty(AdData.VideoPlayer.class)));
            }

            @Override
            public void onVideoError(NativeExpressADView adView, AdError error) {
                Log.i(TAG, "onVideoError");
            }

            @Override
            public void onVideoPageOpen(NativeExpressADView adView) {
                Log.i(TAG, "onVideoPageOpen");
            }

            @Override
            public void onVideoPageClose(NativeExpressADView adView) {
                Log.i(TAG, "onVideoPageClose");
            }

            @Override
            public void onVideoCached(NativeExpressADView adView) {
            }
        };
    }
}
