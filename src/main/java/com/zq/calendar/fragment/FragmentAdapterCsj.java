/*
 * Makes the grid adapter treat NativeExpressADView elements as ads and bind each one by moving its
 * view into the holder's ad container.
 */
package com.zq.calendar.fragment;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

public class FragmentAdapterCsj extends BaseFragmentAdapterCsj {


    public FragmentAdapterCsj(Context context, RecyclerView view, List<Object> list) {
       super(context,view,list);
    }

    @Override
    protected boolean isNativeAdType(Object o) {
        return o instanceof NativeExpressADView;
    }

    @Override
    protected void onBindViewHolderTypeIsNativeAd(Object data,  BaseFragmentAdapterCsj.RecyclerHolder holder) {

        NativeExpressADView mNativeExpressADView = (NativeExpressADView) data;
        // 已在容器中则无需重新添加
        if (holder.container.getChildCount() > 0 && holder.container.getChildAt(0) == mNativeExpressADView) {
            return;
        }

        // A recycled holder may still carry another ad, so it is emptied before the new one is
        // added.
        if (holder.container.getChildCount() > 0) {
            holder.container.removeAllViews();
        }
        // The ad view is detached from any earlier parent because a View may have only one, and
        // addView would otherwise throw.
        if (mNativeExpressADView.getParent() != null) {
            ((ViewGroup)mNativeExpressADView.getParent()).removeView(mNativeExpressADView);
        }
        holder.container.addView(mNativeExpressADView);
    }
}
