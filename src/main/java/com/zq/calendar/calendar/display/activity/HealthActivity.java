/*
 * Lists the health entries returned by HealthEntity.getEntityArray in a ListView, one cell per
 * entry. The top-bar left button closes the screen. The right button opens a HealthDateSelector,
 * created on first use and reused, which reports a choice through transmitPeriod. That callback
 * scrolls the list to the reported position, so the selector's positions have to index into the
 * same mArray that the adapter reads.
 */
package com.zq.calendar.calendar.display.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zq.calendar.R;
import com.zq.calendar.calendar.module.model.HealthEntity;
import com.zq.calendar.calendar.util.DebugUtils;
import com.zq.calendar.calendar.widget.DatePickerView.HealthDateSelector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HealthActivity extends BaseActivity implements View.OnClickListener, HealthDateSelector.IDateSelectorCallBack{
    public static final String TAG = "HealthActivity";

    private Adatper mAdapter;

    private ListView mListView;

    private HealthDateSelector mHealthDateSelector;

    /**
     * Backing data for the adapter. It is replaced in onCreate before the adapter is created, so
     * the adapter reads the loaded list from the start.
     */
    public List<HealthEntity> mArray = new ArrayList<HealthEntity>();

    @Override
    public void onClick(View v) { eventTouch(v); }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health);
        // Loaded before initView so that the adapter's first count already includes the entries.
        mArray = HealthEntity.getEntityArray(this);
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
        findViewById(R.id.iv_topbar_left).setOnClickListener(this);
        findViewById(R.id.iv_topbar_right).setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.healthlayout_lv);
        mAdapter = new Adatper();
        mListView.setAdapter(mAdapter);
    }

    public void eventTouch(View view) {
        switch (view.getId()) {
            case R.id.iv_topbar_left://返回键
                finish();
                break;
            case R.id.iv_topbar_right:
                // Created once on first tap and reused after that, so later taps show the same
                // dialog instance.
                if(mHealthDateSelector==null)mHealthDateSelector = new HealthDateSelector(HealthActivity.this, R.style.DialogShareStyle, this);
                mHealthDateSelector.show();
                break;
        }
    }

    @Override
    public void transmitPeriod(HashMap<String, String> main) {
        DebugUtils.error("选择："+main.get("date") + " position:" + main.get("position"));
        mListView.setSelection(Integer.parseInt(main.get("position")));
    }

    private class Adatper extends BaseAdapter{

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            viewHolder holder;
            // A new cell is inflated, and its eight text views cached in a holder, only when no
            // recycled view is passed in; recycled cells reuse the holder stored in their tag.
            if(convertView == null){
                convertView = getLayoutInflater().inflate(R.layout.cell_health, null);
                holder = new viewHolder();
                holder.time = (TextView) convertView.findViewById(R.id.cell_health_time);
                holder.title = (TextView) convertView.findViewById(R.id.cell_health_title);
                holder.digest = (TextView) convertView.findViewById(R.id.cell_health_digest);
                holder.symptomValue = (TextView) convertView.findViewById(R.id.cell_health_symptom_value);
                holder.yiValue = (TextView) convertView.findViewById(R.id.cell_health_yi_value);
                holder.jiValue = (TextView) convertView.findViewById(R.id.cell_health_ji_value);
                holder.content = (TextView) convertView.findViewById(R.id.cell_health_content);
                holder.otherValue = (TextView) convertView.findViewById(R.id.cell_health_other_value);
                convertView.setTag(holder);
            }else{
                holder = (viewHolder) convertView.getTag();
            }
            HealthEntity obj = mArray.get(position);
            // Time and short title share one line, joined by a single space.
            holder.time.setText(String.format("%s %s", obj.getTime(),obj.getShorttitle()));
            holder.title.setText(obj.getTitle());
            holder.digest.setText(obj.getDigest());

            holder.symptomValue.setText(obj.getSymptom());
            holder.yiValue.setText(obj.getYi());
            holder.jiValue.setText(obj.getJi());
            holder.content.setText(obj.getContent());
            holder.otherValue.setText(obj.getOther());


            return convertView;
        }

        private class viewHolder {
            TextView time;
            TextView title;
            TextView digest;
            TextView symptomValue;
            TextView yiValue;
            TextView jiValue;
            TextView content;
            TextView otherValue;
        }

        @Override
        public int getCount() {
            return mArray.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    }
}
