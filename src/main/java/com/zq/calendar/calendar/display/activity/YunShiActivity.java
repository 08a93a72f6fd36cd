/*
 * Shows a grid of icons with names built from parallel resource arrays, and a tap opens
 * YunShiViewActivity with that entry's page number. initView first measures the display width,
 * because the adapter sizes each cell as a square of that width divided by the column count. It
 * then fills mArrModel and attaches the adapter and the click listener. The top-bar back button
 * finishes the activity.
 */
package com.zq.calendar.calendar.display.activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.calendar.R;

import java.util.ArrayList;
import java.util.List;

public class YunShiActivity extends BaseActivity implements View.OnClickListener{
	public static final String TAG = "YunShiActivity";

	/**
	 * Shared by the adapter and the click listener; a grid position indexes straight into this
	 * list.
	 */
	public List<ModelYunshi> mArrModel;

	private GridView mGridView;
	/**
	 * Display width in pixels, set in initView before the adapter is attached.
	 */
	public int mDmWidth;
	private int mDmHeight;
	

	private class TravelGVAdapter extends BaseAdapter {

		private final LayoutInflater mLayoutInflater;
		/**
		 * Used only to size cells, so it must be non-zero.
		 */
		private int mColumnCount;
		public TravelGVAdapter(int columnCount) {
			mLayoutInflater = LayoutInflater.from(YunShiActivity.this);
			mColumnCount = columnCount;
		}

		public int getCount() {
			return mArrModel.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = mLayoutInflater.inflate(R.layout.cell_yunshi,parent, false);

				viewHolder = new ViewHolder();
				viewHolder.layoutView = (RelativeLayout) convertView
						.findViewById(R.id.cell_ys_layout);
				viewHolder.iconView = (ImageView) convertView
						.findViewById(R.id.cell_ys_iv);
				viewHolder.nameView = (TextView) convertView
						.findViewById(R.id.cell_ys_tv);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// Each cell is a square of width divided by column count: a 1080 px display with 4
			// columns gives 270 by 270 px.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					mDmWidth / mColumnCount, mDmWidth / mColumnCount);
			viewHolder.layoutView.setLayoutParams(params);
			viewHolder.iconView.setImageResource(mArrModel.get(position).iconRes);
			viewHolder.nameView.setText(mArrModel.get(position).name);
			return convertView;
		}

		class ViewHolder {
			RelativeLayout layoutView;
			ImageView iconView;
			TextView nameView;
		}
	}
	
	/**
	 * Holder for one grid entry; initView sets its public fields directly instead of using the
	 * setters.
	 */
	public class ModelYunshi {
		public int iconRes;
		public String name;
		public String yuncheng;
		public int page;

		public int getIconRes() {
			return iconRes;
		}
		public String getName() {
			return name;
		}
		public int getPage() {
			return page;
		}
		public String getYuncheng() {
			return yuncheng;
		}
		public void setIconRes(int iconRes) {
			this.iconRes = iconRes;
		}
		public void setName(String name) {
			this.name = name;
		}
		public void setPage(int page) {
			this.page = page;
		}
		public void setYuncheng(String yuncheng) {
			this.yuncheng = yuncheng;
		}
	}

	private void initView() {
		findViewById(R.id.iv_topbar_left).setOnClickListener(this);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);// 获取分辨率
		mDmWidth = dm.widthPixels;
		mDmHeight = dm.heightPixels;
		mGridView = (GridView) findViewById(R.id.ys_gv);
		// Cleared when it already exists, so another initView call rebuilds the list instead of
		// adding duplicates.
		if (mArrModel == null) {
			mArrModel = new ArrayList<>();
		} else {
			mArrModel.clear();
		}
		TypedArray t = getResources().obtainTypedArray(R.array.yunshi_icons);
		int[] iconRes = new int[t.length()];
		for (int i = 0; i< t.length(); i++) {
			// getResourceId returns -1 for an entry that isn't a resource reference.
			iconRes[i] = t.getResourceId(i, -1);
		}
		// Recycled only after every id is copied out, since a recycled TypedArray must not be
		// read.
		t.recycle();
		String[] namearray = getResources().getStringArray(R.array.yunshi_names);
		String[] yunchengarray = getResources().getStringArray(R.array.yunshi_yuncheng);
		String[] pagearray = getResources().getStringArray(R.array.yunshi_pages);
		// The names array sets the count; the icon, yuncheng and page arrays need at least as many
		// entries, and each page string must parse as an int.
		for (int i = 0; i < namearray.length; i++) {
			ModelYunshi model = new ModelYunshi();
			model.name = namearray[i];
			model.yuncheng = yunchengarray[i];
			model.iconRes = iconRes[i];
			model.page = Integer.parseInt(pagearray[i]);
			mArrModel.add(model);
		}

		
		TravelGVAdapter travelGVAdapter = new TravelGVAdapter(4);
		mGridView.setAdapter(travelGVAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent it = new Intent(YunShiActivity.this, YunShiViewActivity.class);
				// The page goes out as a boxed Integer under the key "page".
				it.putExtra("page", Integer.valueOf(mArrModel.get(position).getPage()));
				startActivity(it);
			}

		});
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
		setContentView(R.layout.activity_yunshi);
		initView();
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
}
