/*
 * Adds native express ad views as list entries to the base grid adapter. An entry counts as an ad
 * when it is a NativeExpressADView. Binding moves that view into the holder's container and
 * renders it. Two helpers insert and remove ads by position in the shared list.
 */
package com.zq.calendar.muyu;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

public class MuyuAdapter extends BaseMuyuAdapter{
    public MuyuAdapter(Context context, RecyclerView recyclerView, List<Object> list) {
        super(context, recyclerView, list);
    }

    @Override
    protected boolean isNativeAdType(Object item) {
        if(item instanceof NativeExpressADView){
            return true;
        }
        return super.isNativeAdType(item);
    }

    @Override
    protected void onBindViewHolderTypeIsNativeAd(Object item, @NonNull RecyclerHolder holder) {
        final NativeExpressADView adView = (NativeExpressADView) item;
        // The same ad is already shown here, so a rebind during scrolling does not render it
        // again.
        if(holder.container.getChildCount() > 0 && holder.container.getChildAt(0) == adView) return;
        if(holder.container.getChildCount() > 0) {
            holder.container.removeAllViews();
        }
        // A View may have only one parent, so addView would throw IllegalStateException while a
        // recycled ad is still attached elsewhere.
        if(adView.getParent() != null){
            ((ViewGroup)adView.getParent()).removeView(adView);
        }
        holder.container.addView(adView);
        adView.render();
    }

    public void addADViewToPosition(int position, NativeExpressADView adView) {
        // Accepts only 0 ≤ position < size, so with 5 items position 5 is rejected. Later items
        // shift one place right, and no change is sent to the RecyclerView.
        if(position >= 0 && position < list.size()) {
            if(adView == null) return;
            list.add(position, adView);
        }
    }

    /**
     * Removes by position alone; adView is not used. Rebinding the whole range refreshes the
     * positions captured by click listeners.
     */
    public void removeADView(int position, NativeExpressADView adView) {
        list.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(0, list.size());
    }
}
