/*
 * Shows the 宜 and 忌 terms passed in the launching intent as two lists, each term paired with an
 * explanation looked up in the yiji_term raw JSON resource. prepareData must run before initView,
 * because the views read the array and lists it fills. The top-right control opens a share dialog
 * whose text joins the date and both term strings.
 */
package com.zq.calendar.calendar.display.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zq.calendar.R;
import com.zq.calendar.calendar.module.model.KeyValueEntity;
import com.zq.calendar.calendar.util.ResUtils;
import com.zq.calendar.calendar.util.ShareSNSDialog;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ShareActivity extends BaseActivity implements View.OnClickListener{
	public static final String TAG = "ShareActivity";
	private ListView mListViewYi;
	private ListView mListViewJi;
	private List<KeyValueEntity> mListYi;
	private List<KeyValueEntity> mListJi;
	private String[] mArrStrOfShare;

	private ShareSNSDialog mShareSNSDialog;
	public String mFilePath;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		prepareData();
		initView();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View view) {
		eventTouch(view);
	}
	
	private void initView(){
		findViewById(R.id.iv_topbar_left).setOnClickListener(this);
		findViewById(R.id.iv_topbar_right).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_share_date)).setText(mArrStrOfShare[0] + "  " + mArrStrOfShare[1]);
		mListViewYi = (ListView) findViewById(R.id.share_lv_yi);
		mListViewYi.setAdapter(new Adapter(mListYi, false));
		mListViewJi = (ListView) findViewById(R.id.share_lv_ji);
		mListViewJi.setAdapter(new Adapter(mListJi, true));
	}
	
	private void prepareData(){
		// The "array" extra holds the solar date, the lunar date, then the 宜 and 忌 terms (space-separated).
		mArrStrOfShare = getIntent().getStringArrayExtra("array");
		JSONObject explain;
		try {
			// If the resource cannot be read or parsed, an empty object is used instead, so every
			// term falls back to showing itself as its explanation.
			explain = new JSONObject(ResUtils.getRawString(this, R.raw.yiji_term));
		} catch (Exception e) {
			explain = new JSONObject();
		}
		mListYi = toEntries(mArrStrOfShare[2], explain);
		mListJi = toEntries(mArrStrOfShare[3], explain);
	}

	/**
	 * Splits on single spaces and skips the empty pieces that repeated spaces produce, so "A  B"
	 * yields A and B. optString(s, s) returns the term itself when the JSON has no entry for it.
	 */
	private List<KeyValueEntity> toEntries(String terms, JSONObject explain) {
		List<KeyValueEntity> list = new ArrayList<KeyValueEntity>();
		for (String s : terms.split(" ")) {
			if (s.trim().length() > 0) {
				KeyValueEntity kve = new KeyValueEntity();
				kve.setKey(s);
				kve.setValue(explain.optString(s, s));
				list.add(kve);
			}
		}
		return list;
	}

	@SuppressLint("NonConstantResourceId")
	public void eventTouch(View view) {
		switch (view.getId()) {
		case R.id.iv_topbar_left:
			finish();
			break;
		case R.id.iv_topbar_right:
			eventShare();
			break;
		default:
			break;
		}
	}
	
	public void eventShare(){
		if (mShareSNSDialog == null) {
			// Created lazily once and reused. The share text is rebuilt from mArrStrOfShare on
			// every tap.
			mShareSNSDialog = new ShareSNSDialog(this, R.style.DialogShareStyle, null);
		}
		mShareSNSDialog.setShareText(mArrStrOfShare[0] + " " + mArrStrOfShare[1] + "\n宜：" + mArrStrOfShare[2]
				+ "\n忌：" + mArrStrOfShare[3]);
		mShareSNSDialog.show();
	}

	/**
	 * 键值条目列表适配器
	 */
	private class Adapter extends BaseAdapter{
		
		List<KeyValueEntity> items;
		Boolean weekend;

		/**
		 * Copies the given entries into its own list. The flag only picks the key colour:
		 * color_weekend for the 忌 list and color_weekday for the 宜 list.
		 */
		public Adapter(List<KeyValueEntity> items,
				Boolean weekend) {
			this.items = new ArrayList<KeyValueEntity>();
			this.items.clear();
			this.items.addAll(items);
			this.weekend = weekend;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the holder stored as the row's tag, so the views are looked up only when a
			// row is inflated.
			viewHolder holder = null;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.cell_yijiterm, null);
				holder = new viewHolder();
				holder.keyView = (TextView) convertView.findViewById(R.id.cell_yijiterm_key);
				holder.valueView = (TextView) convertView.findViewById(R.id.cell_yijiterm_value);
				convertView.setTag(holder);
			}else{
				 holder = (viewHolder)convertView.getTag();
			}
			
			holder.keyView.setTextColor(getResources().getColor(weekend ? R.color.color_weekend : R.color.color_weekday));
			KeyValueEntity tmpDic = items.get(position);
			holder.keyView.setText(tmpDic.getKey());
			holder.valueView.setText(tmpDic.getValue());
			return convertView;
		}
		
		private class viewHolder{
			
			TextView keyView;
			TextView valueView;
		}
	}
}
