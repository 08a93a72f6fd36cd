/*
 * Lists the "yi" and "ji" terms passed in the launching Intent, each beside an explanation looked
 * up in a JSON object read from a raw resource. prepareData splits the two space-separated extras
 * into key/value lists, and initView then gives each list to its own adapter, so prepareData has
 * to run first. A term missing from the JSON shows the term itself as its explanation.
 */
package com.zq.calendar.calendar.display.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cc.common.help.HelperManager;
import com.zq.calendar.R;
import com.zq.calendar.calendar.module.model.KeyValueEntity;
import com.zq.calendar.calendar.util.ResUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class YiJiTermActivity extends BaseActivity implements View.OnClickListener{
	public static final  String DEBUG_TAG = "YiJiTermActivity";
	private ListView mListViewYi;
	private ListView mListViewJi;
	private List<KeyValueEntity> mListYi;
	private List<KeyValueEntity> mListJi;
	
	private void initView() {
		findViewById(R.id.iv_topbar_left).setOnClickListener(this);
		
		Adapter adapter = new Adapter(mListYi, true);
		mListViewYi = (ListView) findViewById(R.id.yijitermlayout_lv_yi);
		mListViewYi.setAdapter(adapter);
		Adapter adapter2 = new Adapter(mListJi, false);
		mListViewJi = (ListView) findViewById(R.id.yijitermlayout_lv_ji);
		mListViewJi.setAdapter(adapter2);
	}

	private void prepareData() {
		mListYi = new ArrayList<>();
		mListJi = new ArrayList<>();
		// Stays null when the raw resource can't be read or parsed; both lists then stay empty.
		JSONObject yijiobj = null;
		try {
			yijiobj = new JSONObject(ResUtils.getRawString(this, R.raw.yiji_term));
		} catch (Exception e) {
		}
		if (null != yijiobj) {
			if (getIntent().getStringExtra("yi") != null) {
				// Splitting on one space yields empty tokens where spaces repeat, so "a  b" gives
				// "a", "", "b"; the length check below drops such tokens.
				String[] yis = getIntent().getStringExtra("yi").split(" ");
				for (String s : yis) {
					if (s.trim().length() > 0) {
						KeyValueEntity kve = new KeyValueEntity();
						kve.setKey(s);
						try {
							// JSONObject.getString throws JSONException for a missing key, so the
							// catch is the path that falls back to the term itself.
							kve.setValue(yijiobj.getString(s) != null ? yijiobj.getString(s): s);
						} catch (JSONException e1) {
							kve.setValue(s);
						}
						mListYi.add(kve);
					}
				}
			}
			if (getIntent().getStringExtra("ji") != null) {
				String[] jis = getIntent().getStringExtra("ji").split(" ");
				for (String s : jis) {
					if (s.trim().length() > 0) {
						KeyValueEntity kve = new KeyValueEntity();
						kve.setKey(s);
						try {
							// Same lookup and fallback as in the yi loop.
							kve.setValue(yijiobj.getString(s) != null ? yijiobj.getString(s): s);
						} catch (JSONException e1) {
							kve.setValue(s);
						}
						mListJi.add(kve);
					}
				}
			}
		}
	}
	
	public void eventTouch(View v) {
		switch (v.getId()) {
		case R.id.iv_topbar_left:
			finish();
			break;
		}
	}

	@Override
	public void onClick(View v) {
		eventTouch(v);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yijiterm);
		// Must come before initView: the adapters copy the lists when created and would fail on
		// null lists.
		prepareData();
		initView();

		String nativeId = HelperManager.getInstance(this).getCurrentConfig().gdtNativeId9;
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.express_ad_container);
		initNativeExpressAD(nativeId, 2, frameLayout);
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
	public void onResume() {
		super.onResume();
	}

	private class Adapter extends BaseAdapter {
		List<KeyValueEntity> items;
		Boolean isYi;
		public Adapter(List<KeyValueEntity> items,Boolean isYi) {
			// Copies the given list, so later changes to mListYi or mListJi never reach an adapter
			// that already exists; items must be non-null.
			this.items=new ArrayList<KeyValueEntity>();
			this.items.clear();
			this.items.addAll(items);
			this.isYi = isYi;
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
			viewHolder vh = null;
			// Rows are inflated once, and their two text views are cached in a holder stored as
			// the view's tag for reuse when the row is recycled.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(		R.layout.cell_yijiterm, null);
				vh=new viewHolder();
				vh.keyView=(TextView) convertView.findViewById(R.id.cell_yijiterm_key);
				vh.valueView=(TextView) convertView.findViewById(R.id.cell_yijiterm_value);
				convertView.setTag(vh);
			}else {
				vh=(viewHolder) convertView.getTag();
			}
			// yi keys use the weekday colour and ji keys the weekend colour, set again on every
			// bind.
			vh.keyView.setTextColor(getResources().getColor((isYi)?R.color.color_weekday:R.color.color_weekend));
			KeyValueEntity kve=items.get(position);
			vh.keyView.setText(kve.getKey());
			vh.valueView.setText(kve.getValue());
			return convertView;
		}

		private class viewHolder{
			TextView keyView;
			TextView valueView;
		}
	}
}
