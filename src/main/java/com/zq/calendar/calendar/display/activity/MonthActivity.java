/*
 * Shows one calendar month with the almanac (宜/忌) details of the selected day and a list of the
 * device's calendar events for that month. READ_CALENDAR is requested in onCreate. Only after it
 * is granted does initView build the list, its header (calendar widget plus almanac text views)
 * and its footer, and getEvent query the calendar provider. Selecting a day refills the almanac
 * text every time but reloads events only when the year-month changes, which mCurrentMonth tracks.
 * Tapping an event or the add control hands off to the system calendar app through intents, and
 * onResume reloads the list on return.
 */
package com.zq.calendar.calendar.display.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.zq.calendar.R;
import com.zq.calendar.calendar.module.model.CalendarModel;
import com.zq.calendar.calendar.module.model.EventEntity;
import com.zq.calendar.calendar.util.DebugUtils;
import com.zq.calendar.calendar.util.HuangliDataUtils;
import com.zq.calendar.calendar.util.PermissionsUtils;
import com.zq.calendar.calendar.util.TimeUtils;
import com.zq.calendar.calendar.util.ToastUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MonthActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PermissionsUtils.OnPermissionListener,CalendarView.OnCalendarSelectListener {
	
	public static final String DEBUG_TAG = "MonthActivity";
	
	private static String calanderURL = "content://com.android.calendar/calendars";
	private static String calanderEventURL = "content://com.android.calendar/events";
	private static String calanderRemiderURL = "content://com.android.calendar/reminders";
	
	private TextView mTvDay;
	private TextView mTvYearMonth, mTvMonthDay;
	private TextView mTvYi, mTvJi;
	private ListView mListView;
	private CalendarView mCalendarView;
	
	
	private Adatper mAdapter;
	
	/**
	 * Set only by the permission callbacks. onResume skips building views and querying events
	 * until it is true, because the provider query needs READ_CALENDAR.
	 */
	private boolean hasProvider = false;
	
	/**
	 * Selected year and month packed as year*100+month, e.g. year 1999 month 12 gives 199912 and
	 * year 2000 month 1 gives 200001. It starts at 0, so the first selection always triggers
	 * getEvent.
	 */
	private int mCurrentMonth;
	
	/**
	 * Formats each event's start time in the list rows.
	 */
	public DateFormat mFormatter = new SimpleDateFormat("MM月dd日 HH:mm");

	/**
	 * Events of the displayed month in dtstart order. getEvent clears and refills it, and both the
	 * adapter and onItemClick read it by index.
	 */
	public List<EventEntity> mLists = new ArrayList<EventEntity>();
	
	/**
	 * Parses the day string built in onCalendarSelect. parse(String) stops at the end of a match,
	 * so the trailing '-' in that string is ignored.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_month);
		PermissionsUtils.instance().requestPermission(this, Manifest.permission.READ_CALENDAR, 111, this);
	}

	@Override
	public void onResume() {
		// Also runs after the user returns from the system event editor or viewer, so events added
		// or changed there show up. initView does nothing after its first run.
		super.onResume();
		if (hasProvider) {
			initView();
			getEvent();
		}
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
	public void onClick(View view) {
		eventTouch(view);
	}
	
	@Override
	public void onCalendarOutOfRange(Calendar calendar) {
		
	}
	
	@Override
	public void onCalendarSelect(Calendar calendar, boolean isClick) {
		String selectdayStr = calendar.getYear() + "-" + calendar.getMonth()
				+ "-" + calendar.getDay() + "-";

		// 显示宜忌
		reFillYiJi(selectdayStr);
		DebugUtils.error("当前：" + selectdayStr);
		// Only a change of year or month reloads events; moving between days of the same month
		// keeps the current list.
		if (mCurrentMonth != calendar.getYear() * 100 + calendar.getMonth()) {
			mCurrentMonth = calendar.getYear() * 100 + calendar.getMonth();
			getEvent();
		}
	}
	
	/**
	 * 获取选中日期的月份中的所有事件
	 */
	private void getEvent() {
		DebugUtils.error("重新载入不同月份事件");
		mLists.clear();
		Calendar selectedCalendar = mCalendarView.getSelectedCalendar();
		int year = selectedCalendar.getYear();
		int month = selectedCalendar.getMonth();
		// The title shows the month of the widget's selected day, and getEvent queries that month
		// rather than any passed-in date.
		TextView tvTiltle = (TextView) findViewById(R.id.tv_topbar_title);
		tvTiltle.setText(String.format("%d年%d月", year, month));

		ContentResolver resolver = getContentResolver();
		// ContentProvider(查询共享数据的类)（这里如果用ContentResolver定义的常量当做参数传到系统中，系统会根据URI来自定决定查询哪个数据库表。）
		String[] PROJECTION = null;
		// The strict comparisons keep only events lying inside the TimeUtils month bounds. An
		// event that starts on or before the lower bound, or ends on or after the upper one, such
		// as one spanning two months, is left out.
		String select = "dtstart>? and dtend<?";
		String[] selectArg = new String[] {
				TimeUtils.getFirstDayOfMonth(year, month).getTimeInMillis() + "",
				TimeUtils.getLastDayOfMonth(year, month).getTimeInMillis() + "", };

		String SORT_ORDER = "dtstart";

		// A null projection returns all columns, which lets the loop read _id, title, dtstart and
		// description by name.
		Cursor cursor = resolver.query(Uri.parse(calanderEventURL), PROJECTION, select, selectArg, SORT_ORDER);
		
		// The count check guards the do-while, which reads the first row before it tests
		// moveToNext.
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				EventEntity tmp = new EventEntity();
				tmp.setId(cursor.getLong(cursor.getColumnIndex("_id")));
				tmp.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				tmp.setTime(cursor.getLong(cursor.getColumnIndex("dtstart")));

				String desStr = cursor.getString(cursor.getColumnIndex("description"));
				String des = desStr;
				// A null, empty or whitespace-only description is replaced by the string resource,
				// so every row shows some text.
				if (desStr == null || desStr.trim().length() == 0) {
					des = getString(R.string.str_description_no); // 无事件描述
				}
				tmp.setDes(des);
				mLists.add(tmp);

			} while (cursor.moveToNext());

		}
		if (cursor != null) {
			cursor.close();
		}
		// 数据有变化，刷新adapter
		mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 显示日期宜忌
	 */
	private void reFillYiJi(String dateStr) {
		CalendarModel huangLiModel = null;
		try {
			// HuangliDataUtils receives both the raw string and the parsed Date. On a
			// ParseException the model stays null and the views keep their previous text.
			huangLiModel = HuangliDataUtils.getHuangLiModelWithDateStr(dateStr, dateFormat.parse(dateStr));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (huangLiModel != null) {
			mTvDay.setText(String.valueOf(huangLiModel.getDayNum()));
			mTvYearMonth.setText(huangLiModel.getYearCyclica() + "(" + huangLiModel.getShengXiao() + ")年 农历" + huangLiModel.getMonthDayLunar());
			mTvMonthDay.setText(huangLiModel.getMonthCyclica() + "月 " + huangLiModel.getDayCyclica() + "日");
			mTvYi.setText(huangLiModel.getYi());
			mTvJi.setText(huangLiModel.getJi());
		}
	}
	
	/**
	 * Guarded by mListView, so repeated calls from onRequestPermissionSuccess and onResume inflate
	 * and wire the views only once.
	 */
	private void initView() {
		if (mListView == null) {
			findViewById(R.id.btn_topbar_left).setOnClickListener(this);
			
			mListView = (ListView) findViewById((R.id.monthlayout_lv));
			mAdapter = new Adatper();
			mListView.setAdapter(mAdapter);
			mListView.setOnItemClickListener(this);
			
			View topview = getLayoutInflater().inflate(R.layout.layout_month_topview, null);
			// Header and footer are added as non-selectable. List position 0 is therefore the
			// header, and event i sits at position i+1.
			mListView.addFooterView(getLayoutInflater().inflate(R.layout.layout_month_bottomview, null), null, false);
			mListView.addHeaderView(topview, null, false);
			
			mTvDay = (TextView) topview.findViewById(R.id.monthlayout_tv_daynum);
			mTvYearMonth = (TextView) topview.findViewById(R.id.monthlayout_tv_yearmonth);
			mTvMonthDay = (TextView) topview.findViewById(R.id.monthlayout_tv_monthday);
			
			mTvYi = (TextView) topview.findViewById(R.id.monthlayout_tv_yi);
			mTvJi = (TextView) topview.findViewById(R.id.monthlayout_tv_ji);

			// The calendar widget lives inside the list header, so it scrolls with the events
			// instead of staying fixed.
			mCalendarView = (CalendarView) topview.findViewById(R.id.calendarView);
			mCalendarView.setOnCalendarSelectListener(this);
			
		}
	}
	
	/**
	 * Only moves the widget one month back (true) or forward (false). getEvent runs only if the
	 * widget then reports a selection in another month through onCalendarSelect.
	 */
	private void reloadEventListOfPreMonth(boolean isPre) {
		if (isPre) {
			mCalendarView.scrollToPre(true);
		} else {
			mCalendarView.scrollToNext(true);
		}
	}
	
	/**
	 * string转换为date
	 */
	public static Date stringToDate(String str) {
		// The returned Date is built by java.sql.Date.valueOf, which accepts month and day with or
		// without leading zeros and gives local midnight of that day. Its getTime() is later used
		// as epoch milliseconds.
		try {
			new SimpleDateFormat("yyyy-MM-dd").parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return java.sql.Date.valueOf(str);
	}
	
	@SuppressWarnings("deprecation")
	public void eventTouch(View view) {
		switch (view.getId()) {
		case R.id.btn_topbar_left:
			finish();
			break;
		case R.id.iv_topbar_pre:
			reloadEventListOfPreMonth(true);
			break;
		case R.id.iv_topbar_right:
			mCalendarView.scrollToCurrent();
			break;
		case R.id.iv_topbar_next:
			reloadEventListOfPreMonth(false);
			break;
		case R.id.monthlayout_layout_add:
			// Opens the system event editor prefilled with the selected day, with begin and end
			// both at midnight of that day. Returning here runs onResume, which reloads the month.
			Intent intent = new Intent(Intent.ACTION_EDIT);
			intent.setType("vnd.android.cursor.item/event");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Date tmpDate = stringToDate(mCalendarView.getSelectedCalendar().getYear()+"-"+mCalendarView.getSelectedCalendar().getMonth()+"-"+mCalendarView.getSelectedCalendar().getDay());
			intent.putExtra("beginTime", tmpDate.getTime());
			intent.putExtra("endTime", tmpDate.getTime());
			startActivityForResult(intent,198);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		ContentResolver resolver = getContentResolver();
		// Subtracts one for the header row at position 0. The event is then re-queried by _id, so
		// the viewer gets the provider's current dtstart and dtend.
		EventEntity tmpEntity = mLists.get(Math.max(0, position - 1));
		String PROJECTION[] = null;
		String select = "_id = ?";
		String[] selectArg = new String[] { tmpEntity.getId() + "" };
		String SORT_ORDER = null;
		Cursor tmpcursor = resolver.query(Uri.parse(calanderEventURL), PROJECTION, select, selectArg, SORT_ORDER);
		long eventId = 0L;
		String dtStart = "";
		String dtEnd = "";
		if (tmpcursor != null && tmpcursor.getCount() > 0) {
			tmpcursor.moveToFirst();
			eventId = tmpcursor.getLong(tmpcursor.getColumnIndex("_id"));
			tmpcursor.getString(tmpcursor.getColumnIndex("title"));
			dtStart = tmpcursor.getString(tmpcursor.getColumnIndex("dtstart"));
			dtEnd = tmpcursor.getString(tmpcursor.getColumnIndex("dtend"));
		}
		if (tmpcursor != null) {
			tmpcursor.close();
		}
		// 调用系统方式查看事件
		Intent intent = new Intent(Intent.ACTION_VIEW).setData(ContentUris
				.withAppendedId(Uri.parse(calanderEventURL), eventId));
		// The beginTime and endTime extras are epoch milliseconds parsed from the string columns
		// read above.
		intent.putExtra("beginTime", Long.valueOf(dtStart));
		intent.putExtra("endTime", Long.valueOf(dtEnd));
		startActivityForResult(intent, 199);
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Delegates to PermissionsUtils, passing this activity as the OnPermissionListener whose
		// success and failure methods are implemented below.
		PermissionsUtils.instance().onRequestPermissionsResult(requestCode, grantResults, this);
	}

	@Override
	public void onRequestPermissionSuccess(int requestCode) {
		// This is the first load after the grant. Later reloads go through onResume now that
		// hasProvider is true.
		hasProvider = true;
		initView();
		getEvent();
	}

	@Override
	public void onRequestPermissionFailure(int requestCode) {
		ToastUtils.showToast(this, "授权失败", Toast.LENGTH_SHORT);
		hasProvider = false;
		// Without READ_CALENDAR there is nothing to show, so the activity closes after the toast.
		finish();
	}
	
	/**
	 * Positions here exclude the header. getItem and getItemId carry no data, so onItemClick
	 * resolves clicks against mLists directly.
	 */
	private class Adatper extends BaseAdapter {
		
		@Override
		public int getCount() {
			return mLists.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			viewHolder holder = null;
			// Rows are recycled through the tagged holder, so findViewById runs only when a new
			// row is inflated.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.cell_month_richeng, null);
				holder = new viewHolder();
				holder.dtStartView = (TextView) convertView.findViewById(R.id.dtStart);
				holder.titleView = (TextView) convertView.findViewById(R.id.title);
				holder.contentView = (TextView) convertView.findViewById(R.id.content);
				convertView.setTag(holder);
			} else {
				holder = (viewHolder) convertView.getTag();
			}
			holder.dtStartView.setText(mFormatter.format(mLists.get(position).getTime()));
			holder.titleView.setText(mLists.get(position).getTitle());
			holder.contentView.setText(mLists.get(position).getDes());
			return convertView;
		}

		private class viewHolder {

			TextView dtStartView;
			TextView titleView;
			TextView contentView;

		}
	}
	
}
