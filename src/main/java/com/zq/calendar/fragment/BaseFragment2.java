/*
 * Builds a tool grid for a fragment. onCreateView inflates the layout, initDatas fills datas with
 * four LiveItem entries and wraps that same list in a FragmentAdapterCsj, and the fragment then
 * registers itself as the adapter's click listener. Taps arrive in onClick, which maps the item's
 * view id to an activity and starts it through mActivity. The ad callbacks onADLoaded and
 * onADClosed forward to the empty aDLoaded and aADClosed hooks, so a subclass can react to loaded
 * or closed ads.
 */
package com.zq.calendar.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cc.common.help.NativeAdImp;
import com.zq.calendar.R;
import com.zq.calendar.calendar.display.activity.ToolsActivity;
import com.zq.calendar.calender2.CalenderActivity;
import com.zq.calendar.leveler.activity.LevelerAct;
import com.zq.calendar.luban.LuBanActivity;
import com.zq.calendar.muyu.MuyuActivity;
import com.zq.calendar.name.TestNameAct;

import java.util.ArrayList;
import java.util.List;

public class BaseFragment2 extends BaseFragement implements BaseFragmentAdapterCsj.ClickFragmentF, NativeAdImp {

    public RecyclerView mRecyclerView;
    public FragmentAdapterCsj mAdapter;
    public List<Object> datas = new ArrayList<>();

    public List<Object> searchDatas = new ArrayList<>();


    public BaseFragment2() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_2, container, false);
        // Must be assigned before initDatas, because the FragmentAdapterCsj constructor installs
        // its grid layout manager on this RecyclerView.
        mRecyclerView = view.findViewById(R.id.recycler_view);
        initDatas();
        // mAdapter only exists once initDatas has run, so setAdapter and setFragmentFClick must
        // stay after that call.
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setFragmentFClick(this);
        return view;
    }

    protected String getNativePosId() {
        return "";
    }

    /**
     * Runs on every onCreateView, so datas is cleared first and holds the four entries once.
     */
    protected void initDatas() {
        mActivity.getResources();
        datas.clear();
        datas.add(new LiveItem(R.id.id_mobile_luban, "鲁班尺", R.mipmap.ic_mobile_luban));
        datas.add(new LiveItem(R.id.id_mobile_leveler, "水平尺", R.mipmap.ic_mobile_leveler));
        datas.add(new LiveItem(R.id.id_mobile_muyu, "木鱼", R.mipmap.ic_mobile_muyu));
        datas.add(new LiveItem(R.id.id_mobile_calendar_tools, "日期工具", R.mipmap.ic_mobile_calendar_tools));
        // The adapter stores this same datas list, so any ad the adapter inserts later also
        // appears in datas.
        mAdapter = new FragmentAdapterCsj(mActivity, mRecyclerView, datas);
        // Asks for one ad once the adapter exists. The base implementation is empty, so without an
        // override the grid shows only the four tools.
        initNativeExpressAD(1);
    }

    @Override
    public void onClick(LiveItem item) {
        // Cases for the huangli and name ids exist even though initDatas does not add those items.
        // Any id without a case is ignored.
        switch (item.id) {
            case R.id.id_mobile_calendar_tools: {
                Intent intent = new Intent(mActivity, ToolsActivity.class);
                mActivity.startActivity(intent);
                break;
            }
            case R.id.id_mobile_huangli: {
                Intent intent = new Intent(mActivity, CalenderActivity.class);
                mActivity.startActivity(intent);
                break;
            }
            case R.id.id_mobile_luban: {
                Intent intent = new Intent(mActivity, LuBanActivity.class);
                mActivity.startActivity(intent);
                break;
            }
            case R.id.id_mobile_leveler: {
                Intent intent = new Intent(mActivity, LevelerAct.class);
                mActivity.startActivity(intent);
                break;
            }
            case R.id.id_mobile_muyu: {
                Intent intent = new Intent(mActivity, MuyuActivity.class);
                mActivity.startActivity(intent);
                break;
            }
            case R.id.id_mobile_name: {
                Intent intent = new Intent(mActivity, TestNameAct.class);
                mActivity.startActivity(intent);
                break;
            }
            default: {
                break;
            }
        }
    }


    /**
     * Receives the number of ads wanted. It does nothing here, so a subclass has to supply the
     * loading.
     */
    protected void initNativeExpressAD(int count) {
    }

    @Override
    public void onADLoaded(List list) {
        // Delegates to the overridable aDLoaded so a subclass decides where the loaded ads go.
        aDLoaded(list);
    }

    protected void aDLoaded(List list) {
    }

    @Override
    public void onADClosed(Object o) {
        // Delegates to the overridable aADClosed so a subclass can take the closed ad out of the
        // list.
        aADClosed(o);
    }

    protected void aADClosed(Object o) {
    }

}
