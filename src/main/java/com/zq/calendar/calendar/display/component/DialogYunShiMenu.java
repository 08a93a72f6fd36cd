/*
 * Shows a left-anchored, full-height side menu whose rows are built from three parallel string
 * arrays in resources: a number, a title and a page. Tapping a row reports that row's page number
 * to the listener and closes the dialog. The row list is shared by the adapter, which draws each
 * row, and the item-click handler, which looks up the page by position. All setup runs once, from
 * the constructor.
 */
package com.zq.calendar.calendar.display.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zq.calendar.R;

import java.util.ArrayList;
import java.util.List;

public class DialogYunShiMenu extends Dialog implements View.OnClickListener {
    private Context mContext;
    /**
     * Read at tap time, so replacing it after construction changes where later taps are reported.
     */
    public DialogYunShiMenu.OnEventTouchListener mEventTouchListener;
    /**
     * Holds one Model per row, in resource order; a row's position in the ListView is its index
     * here.
     */
    public List<DialogYunShiMenu.Model> mArrModel = null;
    View dialogView;

    public DialogYunShiMenu(Context context, int theme, DialogYunShiMenu.OnEventTouchListener eventTouchListener) {
        super(context, theme);
        this.mContext = context;
        this.mEventTouchListener = eventTouchListener;
        this.init();
    }

    private void init() {
        this.dialogView = this.getLayoutInflater().inflate(R.layout.layout_dialog_yunshimenu, null);
        DisplayMetrics metric = new DisplayMetrics();
        ((Activity) this.mContext).getWindowManager().getDefaultDisplay().getMetrics(metric);
        int deviceWidth = metric.widthPixels;
        int deviceHeight = metric.heightPixels;
        int dialogWidth = deviceWidth > deviceHeight ? deviceHeight : deviceWidth;
        // Width is the shorter display side minus a margin dimension, e.g. 1080 px minus a 60 px
        // margin gives 1020 px, which leaves a strip uncovered on the right. The height fills the
        // parent.
        this.setContentView(this.dialogView, new LinearLayout.LayoutParams(dialogWidth - (int) this.getContext().getResources().getDimension(R.dimen.ys_dialogmenu_marginright), LinearLayout.LayoutParams.MATCH_PARENT));
        Window dialogWindow = this.getWindow();
        dialogWindow.setWindowAnimations(R.style.DialogLeftAnim);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Anchors the dialog to the left edge, matching the left-side animation set above.
        dialogWindow.setGravity(Gravity.LEFT);
        lp.x = 0;
        this.dialogView.setFocusableInTouchMode(true);
        this.onWindowAttributesChanged(lp);
        this.setCanceledOnTouchOutside(true);
        // The field initializer has already set the list to null when the constructor calls this,
        // so the rows, adapter and click handler are built here.
        if (mArrModel == null) {
            mArrModel = new ArrayList<DialogYunShiMenu.Model>();
            Resources res = getContext().getResources();
            String[] nums = res.getStringArray(R.array.ys_nums);
            String[] titles = res.getStringArray(R.array.ys_titles);
            String[] pages = res.getStringArray(R.array.ys_pages);
            // Row count follows nums; titles and pages are read at the same index, so they need at
            // least as many entries. Each page entry must parse as an integer or construction
            // throws.
            for (int i = 0; i < nums.length; i++) {
                Model m = new Model();
                m.setNum(nums[i]);
                m.setTitle(titles[i]);
                m.setPage(Integer.parseInt(pages[i]));
                mArrModel.add(m);
            }
            ListView listView = (ListView) dialogView.findViewById(R.id.dialog_lv);
            listView.setAdapter(new Adatper());
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // With no listener, a tap does nothing and the dialog stays open.
                    if (mEventTouchListener != null) {
                        mEventTouchListener.onPage(mArrModel.get(position).getPage());
                        cancel();
                    }
                }
            });
        }
    }

    /**
     * Reads mArrModel directly, so the row count and contents always come from the current list.
     */
    private class Adatper extends BaseAdapter {

        @Override
        public int getCount() {
            return mArrModel.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Reuses a recycled row when one is given, keeping its two text views in a holder stored
         * as the row's tag so they are not looked up again.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            viewHolder holder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.cell_yunshimenu, null);
                holder = new viewHolder();
                holder.numView = (TextView) convertView.findViewById(R.id.cell_num);
                holder.titleView = (TextView) convertView.findViewById(R.id.cell_title);
                convertView.setTag(holder);
            } else {
                holder = (viewHolder) convertView.getTag();
            }

            Model model = mArrModel.get(position);
            holder.numView.setText(model.getNum());
            holder.titleView.setText(model.getTitle());
            return convertView;
        }

        private class viewHolder {
            TextView numView;
            TextView titleView;
        }
    }

    /**
     * Wherever this dialog is set as a click listener, a click just closes it.
     */
    @Override
    public void onClick(View v) {
        this.cancel();
    }

    public void showDialog(String title) {
        this.show();
    }

    public void showDialog(String title, String confirm) {
        this.show();
    }

    /**
     * 运势菜单model
     */
    public class Model {
        /**
         * 序号
         */
        public String num;
        /**
         * 标题
         */
        public String title;

        /**
         * Parsed from the page resource array and handed unchanged to onPage when the row is
         * tapped.
         */
        public int page;

        public String getNum() {
            return num;
        }

        public int getPage() {
            return page;
        }

        public String getTitle() {
            return title;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }

    /**
     * Receives the page number of the tapped row.
     */
    public interface OnEventTouchListener {
        void onPage(int page);
    }
}
