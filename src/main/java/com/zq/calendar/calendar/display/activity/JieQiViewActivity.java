/*
 * Shows a solar-term image that Glide loads from the "url" extra, with the title taken from the
 * "title" extra, and lets the user share a snapshot of the scroll view. The back icon starts
 * hidden, and onResourceReady shows it and the QR code once the image arrives. A snapshot is saved
 * 200 ms after initView and again when the share icon is tapped, and both write mFilePath; the
 * share path then opens ShareSNSDialog with the new file.
 */
package com.zq.calendar.calendar.display.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zq.calendar.R;
import com.zq.calendar.calendar.util.CommonUtils;
import com.zq.calendar.calendar.util.DebugUtils;
import com.zq.calendar.calendar.util.HandlerUtils;
import com.zq.calendar.calendar.util.ShareSNSDialog;
import com.zq.calendar.calendar.widget.CustomTopBar;

public class JieQiViewActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = "JieQiViewActivity";

    private ShareSNSDialog mShareSNSDialog;
    /**
     * Path of the last saved snapshot, or null when savePic failed; both the delayed snapshot and
     * eventShare overwrite it.
     */
    public String mFilePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jieqi_view);
        initView();
    }

    private void eventShare() {
        // The snapshot is taken again at share time, so it includes the image if it has loaded
        // since the delayed snapshot in initView. A null path means saving failed, and no dialog
        // is shown. The dialog is handed the new path before it shows.
        mFilePath = CommonUtils.savePic(
                CommonUtils.getBitmapByView((ScrollView) this.findViewById(R.id.jieqilayout_scrollview)));
        if (mFilePath != null) {
            if (mShareSNSDialog == null) {
                // The dialog is built once and reused; its click callback is empty, so the
                // activity reacts to none of the dialog's events.
                mShareSNSDialog = new ShareSNSDialog(this, R.style.DialogShareStyle,
                        new ShareSNSDialog.OnEventTouchListener() {

                            @Override
                            public void clickView(int status, String data, String openid) {

                            }
                        });
            }
            mShareSNSDialog.setImagePath(mFilePath);
            mShareSNSDialog.show();
        }

    }

    private void initView() {
        // The back icon stays hidden until the image loads, but it gets its listener now so it
        // works as soon as onResourceReady shows it.
        this.findViewById(R.id.iv_topbar_left).setVisibility(View.INVISIBLE);
        this.findViewById(R.id.iv_topbar_left).setOnClickListener(this);
        this.findViewById(R.id.iv_topbar_right).setOnClickListener(this);
        ((CustomTopBar) this.findViewById(R.id.jieqilayout_topbar)).setRightBtnIcon(R.drawable.jieqi_share);

        // With no "url" extra nothing is loaded, so this code never makes the back icon or the QR
        // code visible.
        if (getIntent().getStringExtra("url") != null) {
            Glide.with(this)
                    .load(getIntent().getStringExtra("url"))
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onLoadCleared(Drawable placeholder) {

                        }

                        @Override
                        public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {

                            ImageView imageView = (ImageView) JieQiViewActivity.this.findViewById(R.id.jieqilayout_iv);
                            imageView.setImageDrawable(drawable);
                            JieQiViewActivity.this.findViewById(R.id.jieqilayout_qrcode).setVisibility(View.VISIBLE);
                            JieQiViewActivity.this.findViewById(R.id.iv_topbar_left).setVisibility(View.VISIBLE);

                        }
                    });
        }

        if (getIntent().getStringExtra("title") != null) {
            ((CustomTopBar) this.findViewById(R.id.jieqilayout_topbar))
                    .setCenterTitle(getIntent().getStringExtra("title"));
        }

        // If the image has not arrived within these 200 ms, this snapshot lacks it; the path is
        // only logged here, and sharing takes a fresh snapshot.
        HandlerUtils.postDelayed(new Runnable() {

            @Override
            public void run() {
                mFilePath = CommonUtils.savePic(
                        CommonUtils.getBitmapByView(
                                (ScrollView) JieQiViewActivity.this.findViewById(R.id.jieqilayout_scrollview)));
                DebugUtils.error(" SharePic[Path] " + mFilePath);
            }
        }, 200);
    }

    public void eventTouch(View v) {
        switch (v.getId()) {
            case R.id.iv_topbar_right:
                eventShare();
                break;
            case R.id.iv_topbar_left:
                this.finish();
                break;
        }

    }

    @Override
    public void onClick(View v) {

        eventTouch(v);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

}
