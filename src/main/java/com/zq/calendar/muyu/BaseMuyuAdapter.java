/*
 * Shows a list of items in a four-column grid, where each entry is either a LiveItem drawn as an
 * icon or an ad entry that subclasses detect and bind. The constructor attaches the grid layout
 * manager to the given RecyclerView straight away. getItemViewType asks the isNativeAdType hook,
 * onCreateViewHolder picks the layout from that type, and onBindViewHolder hands ad entries to
 * onBindViewHolderTypeIsNativeAd. In this class both hooks do nothing, so every item is treated as
 * a LiveItem.
 */
package com.zq.calendar.muyu;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zq.calendar.R;
import com.zq.calendar.fragment.LiveItem;

import java.util.List;

public class BaseMuyuAdapter extends RecyclerView.Adapter<BaseMuyuAdapter.RecyclerHolder> {
    /**
     * Shared and public: callers may change it, and the adapter reads it on every count, type and
     * bind call.
     */
    public List<Object> list;

    static final int TYPE_DATA = 0;
    static final int TYPE_AD = 1;
    private Activity context;
    private RecyclerView recyclerView;

    /**
     * The context must be an Activity, or the cast throws ClassCastException.
     */
    public BaseMuyuAdapter(Context  context, RecyclerView recyclerView,List<Object> list){
        this.context = (Activity)context;
        this.recyclerView = recyclerView;
        this.list = list;
        setLayoutManagerAndView();

    }

    class RecyclerHolder extends RecyclerView.ViewHolder{
        ViewGroup root;
        ImageView imageView;
        ViewGroup container;

        private RecyclerHolder(View view) {
            super(view);
            // Ad layouts may lack some of these ids and data layouts the others, so a missing view
            // is left null.
            root =  view.findViewById(R.id.item_app_root);
            imageView = view.findViewById(R.id.item_icon);
            container = view.findViewById(R.id.express_ad_container);
        }
    }

    @NonNull
    @Override
    public BaseMuyuAdapter.RecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = null;
        int layoutId =  R.layout.item_grid_muyu;
        if(viewType == TYPE_AD){
            layoutId = R.layout.item_express_ad;
        }
        convertView =  LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new BaseMuyuAdapter.RecyclerHolder(convertView);
    }

    @Override
    public int getItemViewType(int position) {
        Object item = list.get(position);
        if(isNativeAdType(item)){
            return TYPE_AD;
        }
        return TYPE_DATA;
    }

    /**
     * Hook for subclasses; returning false here makes every item a data item.
     */
    protected boolean isNativeAdType(Object item){
        return false;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        Object item = list.get(position);
        if(TYPE_AD != itemViewType) {
            LiveItem app = ((LiveItem) item);
            holder.imageView.setImageResource(app.resId);
            // The listener is read at bind time, so a listener set later only applies to rows
            // bound after that.
            if(null != click) {
                holder.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        click.onClick(app);
                    }
                });
            }
        }else{
            onBindViewHolderTypeIsNativeAd(item,holder);
        }
    }

    /**
     * Empty here; subclasses that report ad items put the ad view into holder.container.
     */
    protected void onBindViewHolderTypeIsNativeAd(Object item, @NonNull RecyclerHolder holder){

    }


    public interface ClickFragmentF{
        void onClick(LiveItem app);
    }

    private ClickFragmentF click ;

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setFragmentFClick(ClickFragmentF click){
        this.click = click;
    }

    /**
     * Uses a fixed span count of 4.
     */
    public void setLayoutManagerAndView(){
        GridLayoutManager layoutManager = new GridLayoutManager(context,4);
        recyclerView.setLayoutManager(layoutManager);

        notifyDataSetChanged();
    }


}
