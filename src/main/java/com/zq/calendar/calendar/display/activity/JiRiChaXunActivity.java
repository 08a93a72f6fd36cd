/*
 * Builds a screen of date-query categories. Each key of the map from JiRiModel.getAllJiRiModels
 * gets its own inflated layout and JiRiChaXunCateView, and all of them go into one container in
 * HashMap iteration order, which is not sorted. A radio group sets mMarkYi and asks every category
 * view to reload with the new flag, passing null in place of a list.
 */
package com.zq.calendar.calendar.display.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.zq.calendar.R;
import com.zq.calendar.calendar.display.component.JiRiChaXunCateView;
import com.zq.calendar.calendar.module.model.JiRiModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JiRiChaXunActivity extends BaseActivity implements View.OnClickListener{
    public static final String DEBUG_TAG = "JiRiChaXunActivity";

    private HashMap<String,ArrayList<JiRiModel>> mAllJiRiModels = new HashMap<String,ArrayList<JiRiModel>>();

    private LinearLayout mLayoutContain;

    public List<JiRiChaXunCateView> mCateViews = new ArrayList<JiRiChaXunCateView>();

    /**
     * True while rbt_yi is checked; it starts true, so the first load of every category uses the
     * same flag.
     */
    public boolean mMarkYi = true;//检索宜

    @Override
    public void onClick(View view) { eventTouch(view); };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jirichaxun);

        mAllJiRiModels = JiRiModel.getAllJiRiModels(this);

        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView(){

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        // Cell width for three columns with four gaps; e.g. a 1080px screen with 12px spacing
        // gives (1080 - 48) / 3 = 344px.
        int imgWidth = ( screenWidth - (int)getResources().getDimension(R.dimen.jirichaxun_gv_spacex) * 4) / 3;

        findViewById(R.id.btn_topbar_left).setOnClickListener(this);
        mLayoutContain = (LinearLayout)findViewById(R.id.layout_contain_cate);

        for (String cate : mAllJiRiModels.keySet()) {
            View cateLayout = getLayoutInflater().inflate(R.layout.layout_jirichaxun_cate,null);
            // Each category view gets its own inflated layout, the column count 3 and the computed
            // cell width, so all categories share one grid size.
            JiRiChaXunCateView jiRiChaXunCateView = new JiRiChaXunCateView(JiRiChaXunActivity.this,cateLayout,3,imgWidth,cate);
            jiRiChaXunCateView.reloadListWithArray(mAllJiRiModels.get(cate),mMarkYi);
            mCateViews.add(jiRiChaXunCateView);
            mLayoutContain.addView(cateLayout);
        }

        ((RadioGroup)findViewById(R.id.radiogroup)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than rbt_yi, not only the other button, sets the flag to
                // false.
                mMarkYi = checkedId == R.id.rbt_yi;
                for(int i=0;i<mCateViews.size();i++){
                    (mCateViews.get(i)).reloadListWithArray(null,mMarkYi);
                }
            }
        });
    }

    public void eventTouch(View view){
        switch (view.getId()){
            case R.id.btn_topbar_left:
                finish();
                break;
        }
    }

}
