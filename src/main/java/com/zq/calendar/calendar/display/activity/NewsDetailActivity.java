package com.zq.calendar.calendar.display.activity;

import android.os.Bundle;

import com.zq.calendar.R;

/**
 * Only inflates activity_news_detail. No data is bound here.
 */
public class NewsDetailActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_detail);
	}
}
