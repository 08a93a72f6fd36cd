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

	public NewsListAdapter(Context paramContext, List<News> paramArrayList,
			boolean paramOnlyLpic) {
		this.mInflater = LayoutInflater.from(paramContext);
		this.mContext = paramContext;
		this.mArrNews = paramArrayList;
		this.mOnlyLpic = paramOnlyLpic;
	}

	/**
	 * The row count comes only from setCountAndNotifyData, not from the news list size, and stays
	 * 0 until that is called.
	 */
	public int getCount() {
		return this.mCount;
	}

	public Object getItem(int paramInt) {
		return null;
	}

	public long getItemId(int paramInt) {
		return 0L;
	}

	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		if (paramView == null) {
			paramView = mInflater.inflate(R.layout.cell_news_list, paramViewGroup, false);
		}
		News news = mArrNews.get(paramInt);
		((TextView) paramView.findViewById(R.id.cell_news_tv_title)).setText(news.getTitle());
		((TextView) paramView.findViewById(R.id.cell_news_tv_source)).setText(news.getSource());
		((TextView) paramView.findViewById(R.id.cell_news_tv_time)).setText(news.getFormat_time());
		return paramView;
	}

	/**
	 * Sets how many rows the list reports and refreshes the list at once.
	 */
	public void setCountAndNotifyData(int paramInt) {
		this.mCount = paramInt;
		notifyDataSetChanged();
	}

	class ViewHolder {
		View firstView;
		View secondView;
		View thirdView;
	}
}
