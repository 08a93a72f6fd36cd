/*
 * Adapter for a list of saved news entries with an editing mode that shows a checkbox on each row.
 * Selection state lives in mIsSelectedMap, keyed by row position, and is reset to all false at
 * construction and on every setEditing call, so entering or leaving edit mode clears any earlier
 * selection. getView reads that map for each row, which ties it to the list size at the time of
 * the last reset.
 */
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

    public HashMap<Integer, Boolean> mIsSelectedMap;
    public Context mContext;
    private LayoutInflater mInflater;
    private boolean mEditing;
    private List<News> mNews;

    /**
     * newsList must not be null, since initSelectedMap reads its size right away.
     */
    public NewsRecordAdapter(Context context, List<News> newsList) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mNews = newsList;
        initSelectedMap();
    }

    public int getCount() {
        return this.mNews.size();
    }

    /**
     * Walks positions 0 to size-1, so an empty list leaves an empty map.
     */
    public void initSelectedMap() {
        mIsSelectedMap = new HashMap();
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

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.cell_news_record, parent, false);
            holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.cell_record_tv_title);
            holder.sourceView = (TextView) convertView.findViewById(R.id.cell_record_tv_source);
            holder.dateView = (TextView) convertView.findViewById(R.id.cell_record_tv_date);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cell_record_cb_selected);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        News news = this.mNews.get(position);
        holder.titleView.setText(news.getTitle());
        holder.sourceView.setText(news.getSource());
        holder.dateView.setText(news.getFormat_time());
        holder.checkBox.setVisibility(this.mEditing ? View.VISIBLE : View.GONE);
        // The map value is unboxed, so every visible position needs an entry; if the list grows,
        // initSelectedMap must run again before the new rows are drawn.
        holder.checkBox.setChecked(this.mIsSelectedMap.get(position));
        return convertView;
    }

    public void setEditing(boolean editing) {
        // The map is rebuilt before the flag changes and the redraw, so rows appear unchecked in
        // the new mode.
        initSelectedMap();
        this.mEditing = editing;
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
