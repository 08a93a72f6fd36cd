package com.zq.calendar.calendar.display.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zq.calendar.R;

import com.zq.calendar.calendar.module.model.News;

import java.util.HashMap;
import java.util.List;

public class NewsRecordAdapter extends BaseAdapter {

    /**
     * Keys are list positions, not item ids, so the map must be rebuilt whenever the list changes.
     */
    public HashMap<Integer, Boolean> mIsSelectedMap;
    public Context mContext;
    private LayoutInflater mInflater;
    private boolean mEditing;
    private List<News> mNews;

    /**
     * paramList must not be null, since initSelectedMap reads its size right away.
     */
    public NewsRecordAdapter(Context paramContext, List<News> paramList) {
        this.mInflater = LayoutInflater.from(paramContext);
        this.mContext = paramContext;
        this.mNews = paramList;
        initSelectedMap();
    }

    public int getCount() {
        return this.mNews.size();
    }

    /**
     * Maps each position from 0 to size-1 to false in a new map, and an empty list gives an empty
     * map.
     */
    public void initSelectedMap() {
        mIsSelectedMap = new HashMap();
        // The loop ends by returning once i reaches the list size.
        for (int i = 0; ; i++) {
            if (i >= this.mNews.size()) {
                return;
            }
            this.mIsSelectedMap.put(i, false);
        }
    }

    public boolean isEditing() {
        return this.mEditing;
    }

    public Object getItem(int paramInt) {
        return null;
    }

    public long getItemId(int paramInt) {
        return 0L;
    }

    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        ViewHolder holder;
        if (paramView == null) {
            paramView = mInflater.inflate(R.layout.cell_news_record, paramViewGroup, false);
            holder = new ViewHolder();
            holder.titleView = (TextView) paramView.findViewById(R.id.cell_record_tv_title);
            holder.sourceView = (TextView) paramView.findViewById(R.id.cell_record_tv_source);
            holder.dateView = (TextView) paramView.findViewById(R.id.cell_record_tv_date);
            holder.checkBox = (CheckBox) paramView.findViewById(R.id.cell_record_cb_selected);
            paramView.setTag(holder);
        } else {
            holder = (ViewHolder) paramView.getTag();
        }
        News news = this.mNews.get(paramInt);
        holder.titleView.setText(news.getTitle());
        holder.sourceView.setText(news.getSource());
        holder.dateView.setText(news.getFormat_time());
        holder.checkBox.setVisibility(this.mEditing ? View.VISIBLE : View.GONE);
        holder.checkBox.setChecked(this.mIsSelectedMap.get(paramInt));
        return paramView;
    }

    /**
     * Switching edit mode either way clears every selection before the list is refreshed.
     */
    public void setEditing(boolean paramBoolean) {
        initSelectedMap();
        this.mEditing = paramBoolean;
        notifyDataSetChanged();
    }

    class ViewHolder {
        ImageView imageView;
        TextView titleView;
        TextView sourceView;
        TextView dateView;
        CheckBox checkBox;
    }
}
