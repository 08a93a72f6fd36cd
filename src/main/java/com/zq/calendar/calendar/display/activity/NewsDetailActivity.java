/*
 * Inflates the detail layout and fills four text views straight from the News parcelable in the
 * launching intent, with no further loading or interaction.
 */
package com.zq.calendar.calendar.display.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.zq.calendar.R;
import com.zq.calendar.calendar.module.model.News;

/**
 * Shows the article passed in the "model" extra: title, source, time and text.
 */
public class NewsDetailActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_detail);
		// The launching intent must carry a News under the key "model". Every field shown is set
		// once here and never refreshed.
		News model = getIntent().getParcelableExtra("model");
		((TextView) findViewById(R.id.news_detail_tv_title)).setText(model.getTitle());
		((TextView) findViewById(R.id.news_detail_tv_source)).setText(model.getSource());
		((TextView) findViewById(R.id.news_detail_tv_time)).setText(model.getPost_time());
		((TextView) findViewById(R.id.news_detail_tv_text)).setText(model.getDescr());
	}
}
