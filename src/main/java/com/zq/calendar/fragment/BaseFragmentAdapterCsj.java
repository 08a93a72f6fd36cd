/*
 * Shows LiveItem tools and ad objects in a two-column grid, with a SpanSizeLookup that gives each
 * ad row the full width. isNativeAdType decides which elements are ads and
 * onBindViewHolderTypeIsNativeAd binds them. Both are hooks a subclass overrides; by default every
 * element is bound as a LiveItem, with the icon loaded through Glide. The add and remove helpers
 * edit the caller's list in place. Only removeADView notifies the RecyclerView, so callers must
 * refresh after an insert.
 */
package com.zq.calendar.fragment;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cc.common.help.NativeAdHelper;
import com.zq.calendar.R;

import java.util.List;

public class BaseFragmentAdapterCsj extends RecyclerView.Adapter<BaseFragmentAdapterCsj.RecyclerHolder> {

    static final int TYPE_DATA = 0;
    static final int TYPE_AD = 1;
    private Activity context;
    private RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    public List<Object> list;
    private BaseFragmentAdapterCsj.ClickFragmentF click;
    private NativeAdHelper mNativeAdHelper;
    private int adWidth;

    /**
     * BaseFragmentAdapterCsj构造方法
     *
     * @param context
     * @param view
     * @param list
     */
    public BaseFragmentAdapterCsj(Context context, RecyclerView view, List<Object> list) {
        // The Context must be an Activity or this cast throws. The same Activity is later handed
        // to Glide.with.
        this.context = (Activity) context;
        recyclerView = view;
        this.list = list;
        // Called last, so the RecyclerView must already be set. It also installs the span lookup.
        this.setLayoutManagerAndView();
    }

    public void setNativeAdHelper(NativeAdHelper nativeAdHelper,int adWidth){
        this.mNativeAdHelper = nativeAdHelper;
        this.adWidth  =adWidth;

    }

    @Override
    public BaseFragmentAdapterCsj.RecyclerHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        int layoutId = TYPE_AD == viewType ? R.layout.item_express_ad : R.layout.item_grid;
        View itemView = LayoutInflater.from(context).inflate(layoutId, viewGroup,
                false);
        return new BaseFragmentAdapterCsj.RecyclerHolder(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        return isNativeAdType(list.get(position)) ? BaseFragmentAdapterCsj.TYPE_AD : BaseFragmentAdapterCsj.TYPE_DATA;
    }

    @Override
    public void onBindViewHolder(BaseFragmentAdapterCsj.RecyclerHolder holder, int position) {
        int viewType = getItemViewType(position);
        Object data = list.get(position);
        if (BaseFragmentAdapterCsj.TYPE_AD != viewType) {
            final LiveItem item = (LiveItem) data;
            holder.textView.setText(item.name);

            // Glide loads the drawable resource id into the icon view instead of a direct
            // setImageResource call.
            Glide.with(context).load(item.resId).into(holder.imageView);
            // A row bound before setFragmentFClick keeps no listener until it is bound again.
            if (click != null) {
                holder.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        click.onClick(item);
                    }
                });
            }

        } else {
            // Passes the raw list element to the subclass hook, which does nothing in the base
            // class.
            onBindViewHolderTypeIsNativeAd(data,holder);
        }
    }

    protected boolean isNativeAdType(Object o) {
        return false;
    }

    protected void onBindViewHolderTypeIsNativeAd(Object data,final BaseFragmentAdapterCsj.RecyclerHolder holder) {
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
    public void setFragmentFClick(BaseFragmentAdapterCsj.ClickFragmentF clickF) {
        click = clickF;
    }

    class RecyclerHolder extends RecyclerView.ViewHolder {
        ViewGroup root;
        ImageView imageView;
        TextView textView;
        FrameLayout container;
        private RecyclerHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.item_app_root);
            imageView = itemView.findViewById(R.id.item_icon);
            textView = itemView.findViewById(R.id.item_title);
            container = itemView.findViewById(R.id.express_ad_container);
        }
    }

    public void addADViewToPosition(int position, Object csjADView){
        // Only inserts at an index that already exists (0 to size-1), so appending at size is
        // refused. With four tools, position 2 puts the ad third and pushes the last two tools
        // down. There is no notify call here.
        if(position>=0 && position<list.size() && null!=csjADView){
            list.add(position,csjADView);
        }
    }

    public void addADView(Object csjADView) {
        // An ad is appended only when the list already has elements; a null or empty list leaves
        // it out. There is no notify call.
        if (list !=null && list.size() > 0 && null!= csjADView){
            list.add(csjADView);
        }
    }

    public void removeADView(int position, Object csjADView){
        // Removes by position; an index outside the list throws. The two notify calls animate the
        // gap and then rebind every remaining row so their positions refresh.
        list.remove(position);//删除数据源,移除集合中当前下标的数据
        notifyItemRemoved(position);//刷新被删除的地方
        notifyItemRangeChanged(0, list.size());
    }


    public void setLayoutManagerAndView() {
        // Kept in a field so the span lookup can read the span count at layout time.
        gridLayoutManager = new GridLayoutManager(context, 2);
        setSpanCount(gridLayoutManager);
        recyclerView.setLayoutManager(gridLayoutManager);
        notifyDataSetChanged();
    }

    private void setSpanCount(GridLayoutManager gridLayoutManager) {
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // An ad row takes the full span count (2), so it sits alone in its row. With four
                // tools and an ad at index 2, the rows are tool and tool, then the ad, then tool
                // and tool.
                if(getItemViewType(position)==TYPE_AD){
                    return gridLayoutManager.getSpanCount();
                }else {
                    return 1;
                }

            }
        });
    }
}
