/*
 * Banner component that serves as a news-list view. The presenter's cache and request callbacks
 * both pass their data to handleData, and complete clears the requesting flag and notifies the
 * registered listener. A banner item click hands its position and mOrgArray to that same listener.
 * refreshApi and reloadCache call the presenter with the stored api and the category "14";
 * refreshApi sets the requesting flag, and complete clears it.
 */
package com.zq.calendar.calendar.display.component;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zq.calendar.calendar.module.model.News;
import com.zq.calendar.calendar.module.presenter.contract.INewsListPresenter;
import com.zq.calendar.calendar.module.view.INewsListView;
import com.zq.calendar.calendar.widget.banner.Holder;
import com.zq.calendar.calendar.widget.banner.OnItemBannerClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻轮播控件
 */

public class NewsBannerComp implements INewsListView, OnItemBannerClickListener {

    private final int MAX_COUNT = 10;
    private String mRequestApi;

    private Activity mActivity;
    /**
     * Set to true in refreshApi after the presenter call and cleared in complete; isRequesting
     * reports it so callers can avoid starting a second refresh.
     */
    private boolean mIsRequesting = false;
    private TextView mTvTitle;
    public ArrayList<News> mNews = new ArrayList<News>();
    public OnRequestListener mOnRequestListener = null;
    private INewsListPresenter mINewsListPresenter;
    /**
     * This list, not mNews, is the one passed to the listener when a banner item is clicked.
     */
    private ArrayList<News> mOrgArray = new ArrayList<News>();


    public NewsBannerComp(View view, Activity activity, String api, int catid) {
    }

    public void addRequestListener(OnRequestListener onRequestListener) {
        mOnRequestListener = onRequestListener;
    }

    @Override
    public void cache(List<News> data) {
        handleData(data);
    }

    @Override
    public void complete() {
        mIsRequesting = false;
        // The listener is optional; with none registered, completion only clears the flag.
        if (mOnRequestListener != null)
            mOnRequestListener.complete();
    }

    @Override
    public void failed(String msg) {

    }

    public boolean isRequesting() {
        return mIsRequesting;
    }

    @Override
    public void onItemClick(int position) {
        // With no listener set, banner clicks do nothing.
        if (mOnRequestListener != null)
            mOnRequestListener.open(position, mOrgArray);
    }

    public void refreshApi() {
        mINewsListPresenter.requestApi(mRequestApi, "14");
        mIsRequesting = true;
    }

    public void reloadCache() {
        mINewsListPresenter.readCache(mRequestApi, "14");
    }

    @Override
    public void request(List<News> data) {
        handleData(data);
    }

    private void handleData(List<News> data) {

    }


    public void setBannerItemInfo() {

    }

    /**
     * Implemented by the host: complete follows each finished request, and open receives the
     * clicked position together with the list it indexes into.
     */
    public interface OnRequestListener {
        public void complete();

        public void open(int position, ArrayList<News> mNews);

    }

    public class LocalImageHolderView implements Holder {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            // The view is kept in the field, so each holder instance owns exactly one ImageView
            // for UpdateUI to fill.
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, Object data) {

        }
    }
}
