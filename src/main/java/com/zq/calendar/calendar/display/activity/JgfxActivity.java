/*
 * Shows a nine-cell grid built from the NineJgObj list in the "jgfx_list" intent extra. Under the
 * grid it shows the year, month and day texts of the item at index 4, which the existing note
 * marks as the centre. onCreate fills the data, wires the back button and then requests two native
 * ads into express_ad_container through BaseActivity.
 */
package com.zq.calendar.calendar.display.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cc.common.help.HelperManager;
import com.zq.calendar.R;
import com.zq.calendar.calendar.widget.ninegrid.CustomGridView;
import com.zq.calendar.calendar.widget.ninegrid.NineAdapter;
import com.zq.calendar.calendar.widget.ninegrid.NineJgObj;

import java.util.ArrayList;

/**
 * 九星解析
 */
public class JgfxActivity extends BaseActivity implements View.OnClickListener {
    private final static String DEBUG_TAG = "JgfxActivity";

    public static final int CATE_TAISHEN = 0;
    public static final int CATE_PENGZU = 1;
    public static final int CATE_CHONG = 2;

    private CustomGridView gridView;

    private NineAdapter nineAdapter;

    @Override
    public void onClick(View view){eventTouch(view);};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jgfx);
        prepareData();
        initView();
        // Requests two ads with the gdtNativeId5 placement; BaseActivity shows only the first of
        // them.
        initNativeExpressAD(HelperManager.getInstance(this).getCurrentConfig().gdtNativeId5,2,(FrameLayout)findViewById(R.id.express_ad_container));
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

    private void prepareData(){
        // The list comes only from the launching intent; both the adapter and the size check below
        // read it directly.
        ArrayList<NineJgObj> data = getIntent().getParcelableArrayListExtra("jgfx_list");
        gridView = (CustomGridView) findViewById(R.id.jg_layout);
        nineAdapter = new NineAdapter(data, JgfxActivity.this);
        gridView.setAdapter(nineAdapter);

        // The detail texts need index 4, so with four items or fewer the text views keep their
        // layout defaults.
        if(data.size()>4){
            NineJgObj nineJgObj = data.get(4); //中间
            String yearDesc = nineJgObj.yearDesc;
            String yearSong = nineJgObj.yearSong;
            String monthDesc = nineJgObj.monthDesc;
            String monthSong = nineJgObj.monthSong;
            String dayDesc = nineJgObj.dayDesc;
            String daySong = nineJgObj.daySong;

            // Null or empty texts become a single space, so a null never prints as the word "null"
            // in the joined labels; the yearWx, monthWx and dayWx values are used as they are.
            if(TextUtils.isEmpty(yearDesc)){
                yearDesc = " ";
            }
            if(TextUtils.isEmpty(yearSong)){
                yearSong = " ";
            }
            if(TextUtils.isEmpty(monthDesc)){
                monthDesc = " ";
            }
            if(TextUtils.isEmpty(monthSong)){
                monthSong = " ";
            }
            if(TextUtils.isEmpty(dayDesc)){
                dayDesc = " ";
            }
            if(TextUtils.isEmpty(daySong)){
                daySong = " ";
            }
            ((TextView) findViewById(R.id.tv_year_desc)).setText("流年：" + yearDesc +"（" + nineJgObj.yearWx +")");
            ((TextView) findViewById(R.id.tv_year_song)).setText(yearSong);
            ((TextView) findViewById(R.id.tv_month_desc)).setText("流月：" + monthDesc + "（" + nineJgObj.monthWx +")");
            ((TextView) findViewById(R.id.tv_month_song)).setText(monthSong);
            ((TextView) findViewById(R.id.tv_day_desc)).setText("流日：" + dayDesc + "（" + nineJgObj.dayWx + ")");
            ((TextView) findViewById(R.id.tv_day_song)).setText(daySong);
        }
    }

    private void initView(){
        findViewById(R.id.iv_topbar_left).setOnClickListener(this);
    }

    public void eventTouch(View view){
        switch (view.getId()){
            case R.id.iv_topbar_left:
                finish();
                break;
        }
    }


}
