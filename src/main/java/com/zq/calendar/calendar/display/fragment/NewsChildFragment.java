/*
 * Fragment that shows one news category in a pull-to-refresh list with paged display. Data from
 * the cache (read once the view is built) and from a refresh both arrive through cache or request.
 * Each arrival replaces mArrNews and restarts paging at the first page of 15. Reaching the bottom
 * reveals the next page after a short delay, and the footer switches between the load-more and
 * load-all texts. A row click records the item in history and opens the detail screen, while a
 * scroll-top button fades in once the list has scrolled far enough.
 */
package com.zq.calendar.calendar.display.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zq.calendar.R;
import com.zq.calendar.calendar.app.AppContext;
import com.zq.calendar.calendar.display.activity.NewsDetailActivity;
import com.zq.calendar.calendar.display.adapter.NewsListAdapter;
import com.zq.calendar.calendar.display.component.NewsBannerComp;
import com.zq.calendar.calendar.module.db.DBHelper;
import com.zq.calendar.calendar.module.model.News;
import com.zq.calendar.calendar.module.model.NewsCategory;
import com.zq.calendar.calendar.module.presenter.contract.INewsListPresenter;
import com.zq.calendar.calendar.module.presenter.implement.NewsListPresenter;
import com.zq.calendar.calendar.module.view.INewsListView;
import com.zq.calendar.calendar.util.HandlerUtils;
import com.zq.calendar.calendar.widget.ObservableListView;
import com.zq.calendar.calendar.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class NewsChildFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AdapterView.OnItemClickListener, INewsListView {

    public static final String ARG_POSITION = "position";
    public static final String ARG_CATEGORY = "category";
    public static final String ARG_BANNER = "banner";
    /**
     * Rows per page; the adapter shows min(list size, mCurrentPage * PAGECOUNT) rows.
     */
    private static final int PAGECOUNT = 15;
    private static final String TAG = "NewsChildFragment";
    private int mPosition;
    private NewsCategory mCategory;
    private int mBanner;

    private String mStrLoadIng;
    public String mStrLoadMore;
    public String mStrLoadAll;

    /**
     * Lets loadCurrentCategoryNews start a refresh on its first call, and again later whenever the
     * list is empty.
     */
    boolean mIsFirstLoad = true;
    public ArrayList<News> mArrNews = new ArrayList<News>();
    public int mCurrentPage = 1;
    /**
     * Blocks repeated bottom-of-list loads; it is set in scrollToBottom and cleared 200 ms after
     * the new page is shown.
     */
    public boolean mIsLoading = false;
    public ImageView mIvScrollTop = null;
    private ObservableListView mListView = null;
    public RefreshLayout mRefreshLayout = null;
    public TextView mTvFooterView = null;
    public NewsListAdapter mNewsListAdapter;
    private NewsBannerComp mNewsBanner;
    private View mView = null;
    private INewsListPresenter mINewsListPresenter;


    private void initView() {

        // The presenter reports back to this fragment through cache, request, complete and failed.
        mINewsListPresenter = new NewsListPresenter(getActivity(), this);

        mRefreshLayout = mView.findViewById(R.id.news_child_refreshlayout);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_dark,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);


        mListView = (ObservableListView) mView.findViewById(R.id.news_child_listview);
        mIvScrollTop = (ImageView) mView.findViewById(R.id.news_child_iv_scrollTop);
        mIvScrollTop.setVisibility(View.INVISIBLE);
        mIvScrollTop.setOnClickListener(this);
        // The footer is added before setAdapter, which older ListView versions require.
        View footerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_newslist_footerview, null);
        mTvFooterView = (TextView) footerView.findViewById(R.id.tv_footerview);
        mListView.addFooterView(footerView);
        // The adapter shares mArrNews, and reloadList changes that list in place so the adapter
        // sees the new items.
        mNewsListAdapter = new NewsListAdapter(getContext(), mArrNews, false);
        mListView.setAdapter(mNewsListAdapter);
        mListView.setOnItemClickListener(this);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // A 1920 px tall screen gives a threshold of 1152 px of scroll.
        final float scrollThreshold = dm.heightPixels * 3.0f / 5.0f;
        mListView.setOnScrollDistanceListener(new ObservableListView.OnScrollDistanceListener() {
            @Override
            public void getScrollDistance(int y) {
                boolean showIvTop = y > scrollThreshold;
                // Only acts when the scroll crosses the threshold, so the fade does not restart on
                // every scroll event.
                if (showIvTop && mIvScrollTop.getVisibility() == View.INVISIBLE || (!showIvTop && mIvScrollTop.getVisibility() == View.VISIBLE)) {
                    mIvScrollTop.setVisibility(showIvTop ? View.VISIBLE : View.INVISIBLE);
                    AlphaAnimation alphaAnimation = new AlphaAnimation(showIvTop ? 0 : 1, showIvTop ? 1 : 0);
                    alphaAnimation.setDuration(500);
                    // Keeps the final alpha after the animation ends, so the button stays hidden
                    // or shown.
                    alphaAnimation.setFillAfter(true);
                    mIvScrollTop.startAnimation(alphaAnimation);
                }
            }

            @Override
            public void scrollToTop() {

            }

            @Override
            public void scrollToBottom() {
                if (!mIsLoading) {
                    mIsLoading = true;
                    mTvFooterView.setVisibility(View.VISIBLE);
                    loadMore(false);
                }
            }
        });
        // Relies on mCategory, which onCreate reads from the arguments before the view is created.
        mINewsListPresenter.readCache(mCategory.getApi(), mCategory.getId());


    }

    public void loadMore(boolean isRestart) {
        if (isRestart) {
            mCurrentPage = 0;
        }
        // The effective rule is mCurrentPage * 15 < size, because the first clause implies the
        // second. For 40 items, a restart goes from 0 to 1 (15 shown), then to 2 (30), then to 3
        // (40 shown, load-all text), and then stays at 3. For an empty list the page stays 0 and
        // the footer shows load-all.
        if ((mCurrentPage + 1) * PAGECOUNT < mArrNews.size() || mCurrentPage * PAGECOUNT < mArrNews.size()) {
            mCurrentPage++;
        }
        // A restart shows the rows immediately, while a scroll-triggered load waits 800 ms.
        HandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                mNewsListAdapter.setCountAndNotifyData(Math.min(mArrNews.size(), mCurrentPage * PAGECOUNT));
                mTvFooterView.setText(mCurrentPage * PAGECOUNT >= mArrNews.size() ? mStrLoadAll : mStrLoadMore);
                HandlerUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The short wait stops the bottom event that fires as new rows appear from
                        // starting another load at once.
                        mIsLoading = false;
                    }
                }, 200);
            }
        }, isRestart ? 0 : 800);

    }


    public static NewsChildFragment newInstance(int index, NewsCategory category, int banner) {
        // Values travel in the arguments Bundle so they survive fragment recreation; onCreate
        // reads them back.
        NewsChildFragment f = new NewsChildFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, index);
        args.putParcelable(ARG_CATEGORY, category);
        args.putInt(ARG_BANNER, banner);
        f.setArguments(args);
        return f;
    }


    public void openDetail(int position, List<News> arrNews) {
        News newsItem = arrNews.get(position);
        AppContext.getInstance().getDBManager().addRecord(newsItem, DBHelper.MARK_HIS, newsItem.getCatid());
        Intent i = new Intent(getActivity(), NewsDetailActivity.class);
        // The raw cast needs arrNews to be an ArrayList at runtime; onItemClick passes mArrNews,
        // which is one.
        i.putParcelableArrayListExtra("array", (ArrayList) arrNews);
        i.putExtra("model", newsItem);
        getActivity().startActivity(i);
        mNewsListAdapter.notifyDataSetChanged();
    }

    /**
     * Swaps the contents in place and restarts paging with no delay.
     */
    private void reloadList(List<News> data) {
        mArrNews.clear();
        mArrNews.addAll(data);
        loadMore(true);
    }

    @Override
    public void cache(List<News> data) {
        reloadList(data);
    }

    @Override
    public void complete() {
        // The spinner stops one second after the presenter reports completion.
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(false);
                mTvFooterView.setVisibility(View.VISIBLE);
            }
        }, 1000);
    }

    public void eventTouch(View v) {
        switch (v.getId()) {
            case R.id.news_child_iv_scrollTop:
                mListView.smoothScrollToPositionFromTop(0, 0, 0);
                break;

        }
    }

    @Override
    public void failed(String msg) {
        // Failure messages are shown in place of the footer's paging text.
        mTvFooterView.setText(msg);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        eventTouch(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPosition = getArguments().getInt(ARG_POSITION);
        mCategory = getArguments().getParcelable(ARG_CATEGORY);
        mBanner = getArguments().getInt(ARG_BANNER);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept, so initView runs only once per fragment instance and later
        // calls reuse the same view.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_news_child, null);
            initView();
        }
        return mView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows below any header rows map to the list; a click on a header or on the footer row
        // (past the rows shown) opens nothing.
        int index = position - mListView.getHeaderViewsCount();
        if (index >= 0 && index < mNewsListAdapter.getCount())
            openDetail(index, mArrNews);

    }

    @Override
    public void onRefresh() {
        mINewsListPresenter.requestApi(mCategory.getApi(), mCategory.getId());


        // The banner refreshes only when the fragment was created with banner 1 and a banner
        // component exists.
        if (mBanner == 1) {
            if (mNewsBanner != null)
                mNewsBanner.refreshApi();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // loadMore's footer text reads these fields.
        mStrLoadAll = getString(R.string.text_load_all);
        mStrLoadIng = getString(R.string.text_load_ing);
        mStrLoadMore = getString(R.string.text_load_more);
    }

    @Override
    public void request(List<News> data) {
        reloadList(data);
    }

    public void loadCurrentCategoryNews() {
        // Returns if the view has not been created yet.
        if (mRefreshLayout == null) return;
        if (mIsFirstLoad || mArrNews.size() == 0) {
            mIsFirstLoad = false;
            mRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Shows the spinner and calls onRefresh directly to start the request.
                    mRefreshLayout.setRefreshing(true);
                    onRefresh();
                }
            }, 1000);
        }
    }


}
