/*
 * Adapter that lists calendar days, one row per CalendarModel, showing the date, weekday, lunar
 * month and day, the year, month and day cyclica values with the shengxiao value, the getTaiShen
 * and getPengZuBaiJi texts, and how many days the row lies from a reference date fixed at
 * construction. Rows are supplied through reloadWithArray. Weekend rows draw their date and
 * weekday text in the primary color.
 */
package com.zq.calendar.calendar.display.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zq.calendar.R;
import com.zq.calendar.calendar.module.model.CalendarModel;
import com.zq.calendar.calendar.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class JiRiListAdapter extends BaseAdapter {

    private List<CalendarModel> mDataModels = new ArrayList<CalendarModel>();
    public Context mContext;
    private LayoutInflater mInflater;

    private String mDateStr;

    /**
     * dateStr is the reference date that each row's date is compared against; it is not changed
     * afterward.
     */
    public JiRiListAdapter(Context context, String dateStr) {
        this.mContext = context;
        this.mDateStr = dateStr;
        mInflater = LayoutInflater.from(this.mContext);
    }
    @Override
    public int getCount() {
        return mDataModels.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder;
        if (view == null) {
            view = mInflater.inflate(R.layout.cell_jirilist_item, null);
            viewHolder = new ViewHolder();

            viewHolder.yearMonthText = (TextView) view.findViewById(R.id.cell_tv_yearmonth);
            viewHolder.dayText = (TextView) view.findViewById(R.id.cell_tv_day);
            viewHolder.weekText = (TextView) view.findViewById(R.id.cell_tv_week);
            viewHolder.monthDayLunarText = (TextView) view.findViewById(R.id.cell_tv_monthday_lunar);

            viewHolder.cyclicalText = (TextView) view.findViewById(R.id.cell_tv_yearmonthday_cyclica);
            viewHolder.taiShenText = (TextView) view.findViewById(R.id.cell_tv_taishen);
            viewHolder.baZiText = (TextView) view.findViewById(R.id.cell_tv_bazi);

            viewHolder.daysText = (TextView) view.findViewById(R.id.cell_tv_days);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Every field is rewritten on each bind, so a recycled row never keeps text from an
        // earlier position.
        CalendarModel model = mDataModels.get(i);

        viewHolder.yearMonthText.setText(model.getYearMonthStr());
        viewHolder.dayText.setText(String.valueOf(model.getDayNum()));
        String weekCn = mContext.getText(R.string.str_xingqi) + model.getWeekCn();
        viewHolder.weekText.setText(weekCn);
        viewHolder.monthDayLunarText.setText(model.getMonthDayLunar());
        // Builds one line in the form "<year>年 <month>月 <day>日[属<shengxiao>]" from the four model
        // values.
        String cyclica = model.getYearCyclica() + "年 " + model.getMonthCyclica() + "月 "
                + model.getDayCyclica() + "日" + "[属" + model.getShengXiao() + "]";
        viewHolder.cyclicalText.setText(cyclica);
        viewHolder.taiShenText.setText(mContext.getText(R.string.detail_jrts) + "："+model.getTaiShen());
        viewHolder.baZiText.setText(mContext.getText(R.string.detail_pzbj) + "："+model.getPengZuBaiJi());
        // The count comes from TimeUtils.getDaysFromA2B comparing the row's date with the
        // reference date. Only positive counts are shown: 3 becomes "3" followed by the
        // str_dayafter text, while 0 or a negative count leaves the field empty.
        int diffDays = TimeUtils.getDaysFromA2B(model.getDateStr(), mDateStr, false);
        String dayAfterStr = diffDays <= 0 ? "" : diffDays + mContext.getString(R.string.str_dayafter);
        viewHolder.daysText.setText(dayAfterStr);

        // Weekend rows get color_primary and other rows color_dark; setting the color in both
        // cases each time keeps a recycled row from carrying the wrong color.
        viewHolder.yearMonthText.setTextColor(mContext.getResources().getColor(model.isWeekend() ?  R.color.color_primary : R.color
                .color_dark));
        viewHolder.dayText.setTextColor(mContext.getResources().getColor(model.isWeekend() ? R.color.color_primary : R.color
                .color_dark));
        viewHolder.weekText.setTextColor(mContext.getResources().getColor(model.isWeekend() ? R.color.color_primary : R.color
                .color_dark));

        return view;
    }

    public void reloadWithArray(List<CalendarModel> list) {
        // The given list replaces the current one directly, so later changes to it show up on the
        // next redraw.
        mDataModels = list;
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView yearMonthText;
        TextView dayText;
        TextView weekText;
        TextView monthDayLunarText;
        TextView cyclicalText;
        TextView taiShenText;
        TextView baZiText;
        TextView daysText;
    }
}
