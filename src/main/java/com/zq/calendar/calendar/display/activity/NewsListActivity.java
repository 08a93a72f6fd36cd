/*
 * Hosts a tab strip and a view pager with one NewsChildFragment per subscribed news category, read
 * from ManageCategory in onCreate. mNewsCategories and mArrFragment are parallel lists kept in the
 * same order, and the pager adapter serves both by index. A broadcast receiver, registered in
 * onResume and removed in onDestroy, applies reorderings sent with RECEIVE_UPDATE or jumps to a
 * given page. Selecting a page records its category in mNewsCategory and asks its fragment to load
 * news.
 */
package com.zq.calendar.calendar.display.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zq.calendar.R;
import com.zq.calendar.calendar.app.AppContext;
import com.zq.calendar.calendar.display.fragment.NewsChildFragment;
import com.zq.calendar.calendar.module.model.NewsCategory;
import com.zq.calendar.calendar.util.HandlerUtils;
import com.zq.calendar.calendar.util.StringUtils;
import com.zq.calendar.calendar.widget.categorytab.CategoryTabStrip;
import com.zq.calendar.calendar.widget.subscribe.ManageCategory;

import java.util.ArrayList;
import java.util.List;

public class NewsListActivity extends BaseActivity  implements ViewPager.OnPageChangeListener, View.OnClickListener {
	
	public static final String TAG = "NewsListActivity";

	/**
	 * Action UpdateReceiver listens for. Senders set either update with startPosition and
	 * endPosition, or setCurrent with index.
	 */
	public static final String RECEIVE_UPDATE = "receive_update";
	
	private CategoryTabStrip mTabs;
	
	private PagerAdapter mPagerAdapter;
	
	public ViewPager mViewPager;
	
	/**
	 * Category of the page last passed to onPageSelected. After a reorder it is used to find where
	 * that page moved.
	 */
	public NewsCategory mNewsCategory;
	
	public List<NewsChildFragment> mArrFragment = new ArrayList<NewsChildFragment>();
	
	public List<NewsCategory> mNewsCategories = new ArrayList<NewsCategory>();
	
	protected UpdateReceiver updateReceiver;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_list);
		// Called before initView, so the non-move branch runs while mTabs and mPagerAdapter are
		// still null and must not touch them.
		resetCategories(0, 0, false);
		initView();
	}
	
	/**
	 * 改变目录
	 * @param isMove 改变目录
	 * */
	public void resetCategories(int originalPosition, int currentPosition, boolean isMove){
		
		// The move branch needs initView to have run, because it notifies the tab strip and the
		// pager adapter.
		if(isMove){
			
			NewsCategory newsCategory = mNewsCategories.get(originalPosition);
			// Insert-then-remove keeps the indices straight. With [A,B,C,D], moving 0 to 2 inserts
			// at 3 giving [A,B,C,A,D], then removes index 0 giving [B,C,A,D]. Moving 3 to 1
			// inserts at 1 giving [A,D,B,C,D], then removes index 4 giving [A,D,B,C].
			if(originalPosition < currentPosition){
				mNewsCategories.add(currentPosition+1, newsCategory);
				mNewsCategories.remove(originalPosition);
			}else{
				mNewsCategories.add(currentPosition, newsCategory);
				mNewsCategories.remove(originalPosition + 1);
			}
			
			mTabs.notifyDataSetChanged();
			
			// The fragment list is reordered the same way, so page i still shows category i.
			NewsChildFragment fragment = mArrFragment.get(originalPosition);
			if(originalPosition < currentPosition){
				mArrFragment.add(currentPosition+1, fragment);
				mArrFragment.remove(originalPosition);
			}else{
				mArrFragment.add(currentPosition, fragment);
				mArrFragment.remove(originalPosition + 1);
			}
			
			mPagerAdapter.notifyDataSetChanged();
		} else {
			
			mNewsCategories = ManageCategory.getManage(AppContext.getInstance().getSubscribeSQLHelper()).getNewsCategories();
			// Appends one fragment per category along with its index. The list is not cleared
			// first, so this branch relies on running only once.
			for (int i = 0, j = mNewsCategories.size(); i < j; i++) {
				mArrFragment.add(NewsChildFragment.newInstance(i, mNewsCategories.get(i), 0));
			}
		}
	}
	
	private void initView() {
		findViewById(R.id.iv_topbar_left).setOnClickListener(this);
		mTabs = (CategoryTabStrip) findViewById(R.id.fragment_homenews_category_strip);
		mViewPager = (ViewPager) findViewById(R.id.fragment_homenews_viewpager);
		mPagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mPagerAdapter);
		mViewPager.addOnPageChangeListener(this);
		
		// ViewPager does not call onPageSelected for the initial page, so this delayed call loads
		// the first category's news instead.
		HandlerUtils.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				onPageSelected(0);
			}
		}, 350);

		mTabs.setViewPager(mViewPager);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(updateReceiver != null){
			unregisterReceiver(updateReceiver);
			updateReceiver = null;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registered once and kept until onDestroy, so broadcasts sent while this activity is
		// paused under another screen are still handled.
		if(updateReceiver == null){
			IntentFilter filter = new IntentFilter();
			filter.addAction(RECEIVE_UPDATE);
			updateReceiver = new UpdateReceiver();
			registerReceiver(updateReceiver, filter);
		}

	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		mNewsCategory = mNewsCategories.get(position);
		mArrFragment.get(position).loadCurrentCategoryNews();
	}
	
	public void eventTouch(View view){
		switch (view.getId()) {
		case R.id.iv_topbar_left:
			finish();
			break;
		}
	};

	@Override
	public void onClick(View view) {
		eventTouch(view);
	}
	
	/**
	 * getItemPosition returning POSITION_NONE makes every notifyDataSetChanged rebuild all pages,
	 * so a reorder shows up. getItem hands back the stored fragment rather than creating a new
	 * one.
	 */
	public class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
		public ScreenSlidePagerAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public int getCount() {
			return mNewsCategories.size();
		}
		@Override
		public Fragment getItem(int position) {
			return mArrFragment.get(position);
		}
		@Override
		public int getItemPosition(Object object) {
			return PagerAdapter.POSITION_NONE;
		}
		@Override
		public CharSequence getPageTitle(int position) {
			return mNewsCategories.get(position).getTitle_cn();
		}
	}

	// 管理页改变,收到广播后更新界面
	private class UpdateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			boolean update = intent.getBooleanExtra("update", false);
			
			if (update) {

				int startPosition = intent.getIntExtra("startPosition", 0);
				int endPosition = intent.getIntExtra("endPosition", 0);
				// Equal positions mean nothing moved, so no reorder is done.
				if(startPosition == endPosition){
					return;
				}
				resetCategories(startPosition, endPosition, true);
				
				// Categories are matched by getTitle_cn to find the index the previously selected
				// category now has. The pager jumps there without animation, so the same category
				// stays on screen.
				int index = -1;
				for (int i = 0; i < mNewsCategories.size(); i++) {
					NewsCategory item = mNewsCategories.get(i);
					if (!StringUtils.equals(item.getTitle_cn(), mNewsCategory.getTitle_cn())) {
						continue;
					}
					index = i;
					break;
				}
						
				if (index >= 0 && mViewPager.getCurrentItem() != index) {
					mViewPager.setCurrentItem(index, false);
				}
				return;
			}
			
			// Without update, the setCurrent flag jumps straight to the given index, which
			// defaults to 0.
			boolean setCurrent = intent.getBooleanExtra("setCurrent", false);
			if (setCurrent) {
				int index = intent.getIntExtra("index", 0);
				mViewPager.setCurrentItem(index, false);
			}
		}
	}
}
