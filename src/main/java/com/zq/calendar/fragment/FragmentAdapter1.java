/*
 * Shows LiveItem tools and NativeExpressADView ads in a two-column grid and tells them apart with
 * instanceof. Data rows show the item's name and icon and pass taps to the ClickFragmentF
 * listener. Ad rows move the ad view into the holder's container and render it.
 * addADViewToPosition and removeADView edit the caller's list in place, and only removal notifies
 * the RecyclerView.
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

import com.qq.e.ads.nativ.NativeExpressADView;
import com.zq.calendar.R;

import java.util.List;

public class FragmentAdapter1 extends RecyclerView.Adapter<FragmentAdapter1.RecyclerHolder> {

    static final int TYPE_DATA = 0;
    static final int TYPE_AD = 1;
    private Activity context;
    private RecyclerView recyclerView;
    public List<Object> list;
    private ClickFragmentF click;

    public FragmentAdapter1(Context context, RecyclerView view, List<Object> list) {
        // The Context must be an Activity or construction throws ClassCastException.
        this.context = (Activity) context;
        recyclerView = view;
        this.list = list;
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
        // Any element that is not an ad view is treated as data and later cast to LiveItem.
        return list.get(position) instanceof NativeExpressADView ? TYPE_AD : TYPE_DATA;
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, int position) {
        int viewType = getItemViewType(position);
        Object data = list.get(position);
        if (TYPE_AD != viewType) {
            final LiveItem item = (LiveItem) data;
            holder.textView.setText(item.name);
            holder.imageView.setImageResource(item.resId);
            // The listener is set only if setFragmentFClick was called before this row was bound.
            if (click != null) {
                holder.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        click.onClick(item);
                    }
                });
            }
            } else {
            NativeExpressADView view = (NativeExpressADView) list.get(position);
            // A recycled holder that already shows this exact ad view is left alone, so the ad is
            // not detached and rendered again.
            if (holder.container.getChildCount() > 0 && holder.container.getChildAt(0) == view) {
                return;
            }

            // A recycled holder may still hold a different ad, which is cleared before the new one
            // goes in.
            if (holder.container.getChildCount() > 0) {
                holder.container.removeAllViews();
            }

            // A View may have only one parent, and addView throws IllegalStateException if the ad
            // is still in another container, so it is detached first.
            if (view.getParent() != null) {
                ((ViewGroup)view.getParent()).removeView(view);
            }

            holder.container.addView(view);
            // render runs only after a fresh attach, never on the early-return path above.
            view.render();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface ClickFragmentF {
        public void onClick(LiveItem item);
    }

    /**
     * 实现这个接口
     *
     * @param clickF
     */
    public void setFragmentFClick(ClickFragmentF clickF) {
        click = clickF;
    }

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

    public void addADViewToPosition(int position, NativeExpressADView expressADView){
        // Inserts only at an existing index (0 to size-1). Nothing is notified, so the caller must
        // refresh the adapter afterwards.
        if(position>=0 && position<list.size() && null!=expressADView){
            list.add(position,expressADView);
        }
    }

    public void removeADView(int position, NativeExpressADView expressADView){
        // Removes by position only. notifyItemRemoved animates the gap and the range change
        // rebinds the remaining rows so their stored positions refresh.
        list.remove(position);//删除数据源,移除集合中当前下标的数据
        notifyItemRemoved(position);//刷新被删除的地方
        notifyItemRangeChanged(0, list.size());
    }


    public void setLayoutManagerAndView() {
        // There is no SpanSizeLookup, so each ad fills only one of the two columns.
        GridLayoutManager manager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(manager);
        notifyDataSetChanged();
    }
}
