/*
 * Adapter that shows each news item's title, source and time in a row, reading from the list given
 * at construction. Its row count is not the list size but a value set by setCountAndNotifyData,
 * which starts at zero, so nothing shows until that method is called.
 */
package com.zq.calendar.calendar.display.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zq.calendar.R;

import com.zq.calendar.calendar.module.model.News;

import java.util.List;

public class NewsListAdapter extends BaseAdapter {
	public Context mContext;
	private LayoutInflater mInflater;

	private List<News> mArrNews;
	private int mCount;
	private boolean mOnlyLpic;

	public NewsListAdapter(Context context, List<News> arrNews,
			boolean onlyLpic) {
		this.mInflater = LayoutInflater.from(context);
		this.mContext = context;
		this.mArrNews = arrNews;
		this.mOnlyLpic = onlyLpic;
	}

	public int getCount() {
		return this.mCount;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0L;
	}

	/**
	 * position indexes the constructor's list directly, so the count set earlier must not exceed
	 * that list's size.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.cell_news_list, parent, false);
		}
		News news = mArrNews.get(position);
		((TextView) convertView.findViewById(R.id.cell_news_tv_title)).setText(news.getTitle());
		((TextView) convertView.findViewById(R.id.cell_news_tv_source)).setText(news.getSource());
		((TextView) convertView.findViewById(R.id.cell_news_tv_time)).setText(news.getFormat_time());
		return convertView;
	}

	/**
	 * Only the number of rows changes here; the list stays the one passed to the constructor.
	 */
	public void setCountAndNotifyData(int count) {
		this.mCount = count;
		notifyDataSetChanged();
	}

	class ViewHolder {
		View firstView;
		View secondView;
		View thirdView;
	}
}
