/*
 * Adapter for a grid of named category cells that can be collapsed to the first nine entries or
 * expanded to all of them. reload swaps in the list, a flag that picks between two background and
 * text color pairs, and the expanded flag, then triggers a redraw.
 */
package com.zq.calendar.calendar.display.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.calendar.R;
import com.zq.calendar.calendar.module.model.JiRiModel;

import java.util.ArrayList;
import java.util.List;

public class JiRiChaXunCatesAdapter extends BaseAdapter {

    public Context mContext;
    private LayoutInflater mInflater;
    private boolean mMarkYi;
    private List<JiRiModel> mModels = new ArrayList<JiRiModel>();

    private int mWidth;
    private int mHeight;

    private boolean mExpend;

    /**
     * Width and height stay fixed for the adapter's lifetime and are applied to each newly
     * inflated cell.
     */
    public JiRiChaXunCatesAdapter(Context context, int width, int height) {
        this.mContext = context;
        mInflater = LayoutInflater.from(this.mContext);
        this.mWidth = width;
        this.mHeight = height;
    }

    @Override
    public int getCount() {
        // With 14 models, collapsed shows 9 and expanded shows 14; with 5 models both show 5.
        return mExpend ? mModels.size() : Math.min(9, mModels.size());
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder;
        if (view == null) {
            view = mInflater.inflate(R.layout.cell_jirichaxun_cates, null);
            viewHolder = new ViewHolder();
            viewHolder.nameText = (TextView) view.findViewById(R.id.cell_tv_name);
            viewHolder.cellLayout = (RelativeLayout) view.findViewById(R.id.cell_layout);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mWidth, mHeight);
            viewHolder.cellLayout.setLayoutParams(params);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Both colors are set on every bind, not only at inflation, because a recycled cell may
        // have been drawn under the other flag value.
        viewHolder.cellLayout.setBackgroundResource(mMarkYi ? R.drawable.jirichaxun_cell_cornerbg_ji :
                R.drawable.jirichaxun_cell_cornerbg_yi);
        viewHolder.nameText.setTextColor(mContext.getResources().getColor(mMarkYi ? R.color.color_dark : R.color.color_weekend));
        viewHolder.nameText.setText(mModels.get(i).getName());

        return view;
    }

    public void reload(List<JiRiModel> list, boolean markYi, boolean expend) {
        mMarkYi = markYi;
        // The passed list is kept as given, not copied, so a null list would make getCount fail.
        mModels = list;
        mExpend = expend;
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView nameText;
        RelativeLayout cellLayout;
    }
}
