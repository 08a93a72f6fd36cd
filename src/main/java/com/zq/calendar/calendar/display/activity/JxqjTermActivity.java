/*
 * Shows two lists of terms taken from the "jsyq" and "xsyj" extras, each a space-separated string.
 * prepareData turns each term into a key-value entry, with its description looked up in
 * AppContext, and sorts both lists. initView then binds them to two ListViews through the inner
 * Adapter, so prepareData must run first, because each adapter copies its list when it is built.
 * The top-right icon opens a mail composer for feedback, and a native ad is loaded into the
 * express ad container.
 */
package com.zq.calendar.calendar.display.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cc.common.help.HelperManager;
import com.zq.calendar.R;
import com.zq.calendar.calendar.app.AppContext;
import com.zq.calendar.calendar.module.model.KeyValueEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JxqjTermActivity extends BaseActivity implements View.OnClickListener {

    public static final String DEBUG_TAG = "JxqjTermActivity";


    private ListView mListViewYi;
    private ListView mListViewJi;

    private List<KeyValueEntity> mListJsyq;
    private List<KeyValueEntity> mListXsyj;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zrqjiterm);
        prepareData();
        initView();
        // The ad id comes from HelperManager's current config; the ad is placed in
        // express_ad_container once both lists are bound.
        initNativeExpressAD(HelperManager.getInstance(this).getCurrentConfig().gdtNativeId6, 2, (FrameLayout) this.findViewById(R.id.express_ad_container));
    }


    private void initView() {

        ((TextView) this.findViewById(R.id.tv_cate_desc)).setText(R.string.jxqj_desc);

        this.findViewById(R.id.iv_topbar_left).setOnClickListener(this);
        ((ImageView) this.findViewById(R.id.iv_topbar_right))
                .setImageResource(R.drawable.ic_menu_feedback_white);
        ((ImageView) this.findViewById(R.id.iv_topbar_right))
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        feedBack(getString(R.string.app_name));

                    }
                });
        // The jsyq list gets true and the xsyj list false; the flag only chooses the key colour,
        // color_weekday or color_weekend.
        Adapter adapter_coming = new Adapter(mListJsyq, true);
        mListViewYi = (ListView) this.findViewById(R.id.yijitermlayout_lv_yi);
        mListViewYi.setAdapter(adapter_coming);


        Adapter adapter_late = new Adapter(mListXsyj, false);
        mListViewJi = (ListView) this.findViewById(R.id.yijitermlayout_lv_ji);
        mListViewJi.setAdapter(adapter_late);
    }

    private void prepareData() {
        // Both lists are created before the extras are checked, so a missing extra gives an empty
        // list rather than null, and Adapter's addAll still works.
        mListJsyq = new ArrayList<KeyValueEntity>();
        mListXsyj = new ArrayList<KeyValueEntity>();
        if (getIntent().getStringExtra("jsyq") != null) {
            // split(" ") breaks on single spaces, so repeated spaces leave empty pieces that the
            // trim check drops; for example "a  b" gives "a", "" and "b", which become two
            // entries.
            String jsyqs[] = getIntent().getStringExtra("jsyq").split(" ");
            for (String key : jsyqs) {
                if (key.trim().length() > 0) {
                    KeyValueEntity kve = new KeyValueEntity();
                    kve.setKey(key);
                    // jsyq terms are described by getJsyjDesc and xsyj terms by getXsyjDesc; a
                    // missing description is stored as "", so the value cell shows blank.
                    String value = AppContext.getInstance().getJsyjDesc(key);
                    kve.setValue(value == null ? "" : value);
                    mListJsyq.add(kve);
                }

            }
            // Sorting uses KeyValueEntity's own compareTo, so display order follows that ordering,
            // not the order in the extra.
            Collections.sort(mListJsyq);

        }

        if (getIntent().getStringExtra("xsyj") != null) {
            String xsyjs[] = getIntent().getStringExtra("xsyj").split(" ");
            for (String key : xsyjs) {
                if (key.trim().length() > 0) {
                    KeyValueEntity kve = new KeyValueEntity();
                    kve.setKey(key);
                    String value = AppContext.getInstance().getXsyjDesc(key);
                    kve.setValue(value == null ? "" : value);
                    mListXsyj.add(kve);
                }

            }
            Collections.sort(mListXsyj);
        }
    }

    public void eventTouch(View v) {
        switch (v.getId()) {
            case R.id.iv_topbar_left:
                this.finish();
                break;
        }

    }

    @Override
    public void onClick(View v) {

        eventTouch(v);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    private class Adapter extends BaseAdapter {
        List<KeyValueEntity> entries;
        Boolean weekday;

        public Adapter(List<KeyValueEntity> entryList, Boolean _weekday) {
            // The adapter keeps its own copy, so later changes to mListJsyq or mListXsyj do not
            // reach a list that is already bound.
            entries = new ArrayList<KeyValueEntity>();
            entries.clear();
            entries.addAll(entryList);
            weekday = _weekday;
        }


        @Override
        public int getCount() {
            return entries.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId return fixed values for every row; getView reads entries
            // directly, so only it depends on the real data.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            viewHolder holder = null;
            // A recycled row reuses the holder stored in its tag; colour and text are set on every
            // call, so no stale values remain from an earlier row.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.cell_yijiterm, null);
                holder = new viewHolder();
                holder.keyView = (TextView) convertView.findViewById(R.id.cell_yijiterm_key);
                holder.valueView = (TextView) convertView.findViewById(R.id.cell_yijiterm_value);
                convertView.setTag(holder);
            } else {
                holder = (viewHolder) convertView.getTag();
            }
            holder.keyView.setTextColor(getResources().getColor(weekday ? R.color.color_weekday : R.color.color_weekend));
            KeyValueEntity entity = entries.get(position);
            holder.keyView.setText(entity.getKey());
            holder.valueView.setText(entity.getValue());
            return convertView;
        }

        private class viewHolder {
            TextView keyView;
            TextView valueView;
        }
    }

    public void feedBack(String appName) {
        try {
            // ACTION_SENDTO with a mailto URI targets only mail apps; if none can handle it,
            // startActivity throws, and the catch shows the toast instead.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:" + getString(R.string.mail_address)));
            intent.putExtra(Intent.EXTRA_SUBJECT, "来自《" + appName + "》");
            intent.putExtra(Intent.EXTRA_TEXT, "");
            startActivity(intent);

        } catch (Exception e) {
            Toast.makeText(this, "找不到邮箱，请尝试使用别的方法联系我们吧！", Toast.LENGTH_LONG).show();
        }

    }
}
