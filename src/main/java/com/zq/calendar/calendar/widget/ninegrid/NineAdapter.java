package com.zq.calendar.calendar.widget.ninegrid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zq.calendar.R;

import java.util.ArrayList;

/**
 * Renders the palaces of the nine-star chart in grid order: the day star large, the year and
 * month stars small above it. The day's own palace is marked.
 */
public class NineAdapter extends BaseAdapter {

    private ArrayList<NineJgObj> items;
    private Context context;

    public NineAdapter(ArrayList<NineJgObj> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cell_nine_jg, parent, false);
        }
        NineJgObj obj = items.get(position);
        ((TextView) convertView.findViewById(R.id.cell_nine_year)).setText(context.getString(R.string.jgfx_cell_year, obj.yearStr));
        ((TextView) convertView.findViewById(R.id.cell_nine_month)).setText(context.getString(R.string.jgfx_cell_month, obj.monthStr));
        ((TextView) convertView.findViewById(R.id.cell_nine_day)).setText(obj.dayStr);
        // The day's own palace is the one that carries the descriptions.
        convertView.setBackgroundResource(obj.dayDesc != null ? R.color.jgfx_cell_day_bg : R.color.jgfx_cell_bg);
        return convertView;
    }
}
