/*
 * Shows a list mixing LiveItem tools and ad objects in a two-column grid whose layout manager is
 * attached in the constructor. getItemViewType asks isNativeAdType about each element, and
 * onCreateViewHolder uses that answer to choose the ad layout or the grid layout. The base check
 * returns false, so every element is bound as a LiveItem unless a subclass overrides both
 * isNativeAdType and onBindViewHolderTypeIsNativeAd. Taps on data rows go to the ClickFragmentF
 * registered with setFragmentFClick.
 */
package com.zq.calendar.fragment;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zq.calendar.R;

import java.util.List;

public class BaseFragmentAdapter1 extends RecyclerView.Adapter<BaseFragmentAdapter1.RecyclerHolder> {

    static final int TYPE_DATA = 0;
    static final int TYPE_AD = 1;
    private Activity context;
    private RecyclerView recyclerView;
    public List<Object> list;
    private ClickFragmentF click;

    /**
     * BaseFragmentAdapter1构造方法
     *
     * @param context
     * @param view
     * @param list
     */
    public BaseFragmentAdapter1(Context context, RecyclerView view, List<Object> list) {
        // The cast requires the Context to be an Activity; any other Context makes construction
        // throw ClassCastException.
        this.context = (Activity) context;
        recyclerView = view;
        // Keeps the caller's list itself, so later edits by the caller show up after a notify
        // call.
        this.list = list;
        // Runs as the last constructor step, so the RecyclerView passed in must not be null.
        this.setLayoutManagerAndView();
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        int layoutId = TYPE_AD == viewType ? R.layout.item_express_ad:R.layout.item_grid;
        View itemView = LayoutInflater.from(context).inflate(layoutId, viewGroup,
                false);
        return new RecyclerHolder(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        return isNativeAdType(list.get(position)) ? TYPE_AD : TYPE_DATA;
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, int position) {
        int viewType = getItemViewType(position);
        Object data = list.get(position);
        // Every element not flagged as an ad must be a LiveItem, because of the cast below.
        if (TYPE_AD != viewType) {
            final LiveItem item = (LiveItem) data;
            holder.textView.setText(item.name);
            holder.imageView.setImageResource(item.resId);
            // The listener is attached only if setFragmentFClick ran before this bind. Rows bound
            // earlier get no listener until they are bound again.
            if (click != null) {
                holder.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        click.onClick(item);
                    }
                });
            }
            } else {
              // A hook that does nothing in the base class, so an ad row's container stays empty
              // unless a subclass fills it.
              onBindViewHolderTypeIsNativeAd(list.get(position), holder);
        }
    }

    protected boolean isNativeAdType(Object o){
        return  false;
    }
    protected void onBindViewHolderTypeIsNativeAd(Object o, final BaseFragmentAdapter1.RecyclerHolder holder){
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface ClickFragmentF {
        void onClick(LiveItem item);
    }

    /**
     * 实现这个接口
     *
     * @param clickF
     */
    public void setFragmentFClick(ClickFragmentF clickF) {
        click = clickF;
    }

    /**
     * Looks up all four views for both layouts. A view that the inflated layout lacks comes back
     * from findViewById as null.
     */
    class RecyclerHolder extends RecyclerView.ViewHolder {
        ViewGroup root;
        ImageView imageView;
        TextView textView;
        ViewGroup container;

        private RecyclerHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.item_app_root);
            imageView = itemView.findViewById(R.id.item_icon);
            textView = itemView.findViewById(R.id.item_title);
            container = itemView.findViewById(R.id.express_ad_container);
        }
    }

    public void setLayoutManagerAndView() {
        // Two columns and no SpanSizeLookup, so in this adapter an ad row also takes up only one
        // column.
        GridLayoutManager manager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(manager);
        notifyDataSetChanged();
    }
}
