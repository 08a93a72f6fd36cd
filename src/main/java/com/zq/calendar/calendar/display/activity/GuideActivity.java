/*
 * Shows the guide as a ViewPager with one inflated layout per PAGES entry, animated by
 * GuideFragmentTransformer. Any page whose layout contains a guide_start view finishes the
 * activity when that view is tapped.
 */
package com.zq.calendar.calendar.display.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zq.calendar.R;
import com.zq.calendar.calendar.display.util.GuideFragmentTransformer;

/**
 * 新手指南：几页说明，最后一页的按钮进入应用
 */
public class GuideActivity extends BaseActivity {
	/**
	 * The page order and page count come from this array, and getCount returns its length.
	 */
	private static final int[] PAGES = {R.layout.layout_guide_page1, R.layout.layout_guide_page2, R.layout.layout_guide_page3};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		ViewPager pager = (ViewPager) findViewById(R.id.guide_viewpager);
		pager.setPageTransformer(true, new GuideFragmentTransformer());
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return PAGES.length;
			}

			@Override
			public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
				// instantiateItem returns the page view itself as the key, so an identity
				// comparison identifies the page.
				return view == object;
			}

			@NonNull
			@Override
			public Object instantiateItem(@NonNull ViewGroup container, int position) {
				View page = getLayoutInflater().inflate(PAGES[position], container, false);
				View start = page.findViewById(R.id.guide_start);
				// Only layouts that contain the start view get a listener; on the other pages the
				// lookup returns null and is skipped.
				if (start != null) {
					start.setOnClickListener(v -> finish());
				}
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
				// Removes the page the pager drops, balancing the addView in instantiateItem.
				container.removeView((View) object);
			}
		});
	}
}
