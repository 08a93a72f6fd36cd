/*
 * Hosts three date tools behind a three-tab indicator: converting a Gregorian date to its lunar
 * forms, counting the days between two dates, and moving a date forward or back by a number of
 * days. Each tab shows only its own container. Tapping an input row records which input was tapped
 * in clickIndex and opens one shared DialogGLC picker. The picked date returns through onClickYes,
 * which routes by the current tab, fills that tab's views and stores the dates that the interval
 * and add computations read. The add tab also recomputes through addDay whenever either of its
 * day-count fields is edited.
 */
package com.zq.calendar.calendar.display.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.carbs.android.gregorianlunarcalendar.library.view.GregorianLunarCalendarView;

import com.cc.common.help.HelperManager;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.zq.calendar.R;
import com.zq.calendar.widget.tabindicatorview.bean.TabItem;
import com.zq.calendar.widget.tabindicatorview.view.TabIndicatorView;
import com.zq.calendar.widget.tabindicatorview.view.TabItemView;

import java.util.ArrayList;
import java.util.Calendar;

public class ToolsActivity extends BaseActivity implements View.OnClickListener,
		DialogGLCImp {
	private static final String TAG = "ToolsActivity";
	private View date_convert_container;
	private View date_minus_container;
	private View date_add_container;
	private TextView convertTv;
	private TextView minusStartTv;
	private TextView minusEndTv;
	private TextView addTv;
	private TextView addResult;

	/**
	 * Created on the first tap and reused for every input; setImp makes this activity its
	 * DialogGLCImp listener.
	 */
	private DialogGLC mDialog;
	/**
	 * Start and end dates of the interval tab, kept at day precision; the difference is shown only
	 * once both are non-null.
	 */
	private Solar mStartSolar;
	private Solar mEndSolar;
	private TabIndicatorView indicatorView;

	/**
	 * Tab chosen in the indicator; onClickYes uses this, not clickIndex, to decide which tab's
	 * views receive the picked date.
	 */
	private int currentTabPosition = 0;

	/**
	 * Which input opened the picker: 0 conversion date, 1 interval start, 2 interval end, 3
	 * add-tab base date.
	 */
	private int clickIndex = 0;
	private EditText addDaysEt;

	private EditText minusDaysEt;
	/**
	 * Base date picked on the add tab; it stays null until a date is picked, which makes addDay
	 * return early before then.
	 */
	private Calendar mAddCalendar;

	private void initView() {
		findViewById(R.id.iv_topbar_left).setOnClickListener(this);

		indicatorView = (TabIndicatorView) findViewById(R.id.title_tab);
		indicatorView.setTabCheckedTextColor(R.color.color_white2);

		ArrayList<TabItem> tabItems = new ArrayList<>();
		TabItem ti1 = new TabItem();
		ti1.title = "公农历转换";
		ti1.position = 0;
		tabItems.add(ti1);

		TabItem ti2 = new TabItem();
		ti2.title = "日期间隔";
		ti2.position = 1;
		tabItems.add(ti2);

		TabItem ti3 = new TabItem();
		ti3.title = "日期加减";
		ti3.position = 2;
		tabItems.add(ti3);

		// Selecting a tab updates currentTabPosition and swaps the visible container.
		indicatorView.initTabs(tabItems, new TabIndicatorView.OnTabItemCheckListener() {
			@Override
			public void onTabItemCheck(TabItemView v, int position) {
				currentTabPosition = position;
				showViewByIndicator(currentTabPosition);
			}
		});

		indicatorView.setDefaultCheckedPos(0);

		date_convert_container = findViewById(R.id.date_convert_container);
		date_minus_container = findViewById(R.id.date_minus_container);
		date_add_container = findViewById(R.id.date_add_container);
		// The containers are only looked up just above, so this explicit call is what makes the
		// conversion container visible first.
		showViewByIndicator(0);
		date_convert_container.findViewById(R.id.input_date_container)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						clickIndex = 0;
						showInDialog();
					}
				});

		View minus_v1 = date_minus_container
				.findViewById(R.id.input_date_container1);
		View minus_v2 = date_minus_container
				.findViewById(R.id.input_date_container2);
		((TextView) minus_v1.findViewById(R.id.input_prompt)).setText("开始");
		((TextView) minus_v2.findViewById(R.id.input_prompt)).setText("结束");
		minus_v1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickIndex = 1;
				showInDialog();
			}
		});
		minus_v2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickIndex = 2;
				showInDialog();
			}
		});

		addResult = (TextView) date_add_container
				.findViewById(R.id.add_date_result);
		// The placeholder stays until a base date and at least one day count exist.
		addResult.setText(R.string.tools_result_empty);
		View add_v = date_add_container.findViewById(R.id.input_date_container);
		addDaysEt = (EditText) date_add_container.findViewById(R.id.input_days0);
		minusDaysEt = (EditText) date_add_container.findViewById(R.id.input_days1);
		add_v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickIndex = 3;
				showInDialog();
			}
		});
		// Every finished edit of either day-count field recomputes the result from the picked base
		// date.
		addDaysEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				addDay();
			}
		});
		minusDaysEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				addDay();
			}
		});
	}

	/**
	 * Shows exactly one container; a position other than 0, 1 or 2 leaves every visibility
	 * unchanged.
	 */
	private void showViewByIndicator(int position) {
		if (position == 0) {
			date_convert_container.setVisibility(View.VISIBLE);
			date_minus_container.setVisibility(View.GONE);
			date_add_container.setVisibility(View.GONE);
		} else if (position == 1) {
			date_convert_container.setVisibility(View.GONE);
			date_minus_container.setVisibility(View.VISIBLE);
			date_add_container.setVisibility(View.GONE);
		} else if (position == 2) {
			date_convert_container.setVisibility(View.GONE);
			date_minus_container.setVisibility(View.GONE);
			date_add_container.setVisibility(View.VISIBLE);
		}
	}

	private void showInDialog() {
		if (mDialog == null) {
			mDialog = new DialogGLC(this);
			mDialog.setImp(this);
		}
		// A tap while the dialog is open closes it instead of reopening it.
		if (mDialog.isShowing()) {
			mDialog.dismiss();
		} else {
			mDialog.setCancelable(true);
			mDialog.setCanceledOnTouchOutside(true);
			mDialog.show();

			// Only the conversion input (clickIndex 0) shows the time column, because its results
			// include the hour; the other three inputs work in whole days.
			if (clickIndex == 1 || clickIndex == 2 || clickIndex == 3) {
				mDialog.setTimeShow(false);
			} else {
				mDialog.setTimeShow(true);
			}
			// Runs after show and after setTimeShow, so the picker is rebuilt with the current
			// column setting.
			mDialog.initCalendar();
		}
	}

	private void prepareData() {
		getIntent().getParcelableArrayListExtra("sw_list");
	}

	public void eventTouch(View v) {
		switch (v.getId()) {
		case R.id.iv_topbar_left:
			finish();
			break;
		}
	}

	@Override
	public void onClick(View v) {
		eventTouch(v);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// initView runs before prepareData; the ad container is then filled using an id read from
		// the current config.
		setContentView(R.layout.activity_tools);
		initView();
		prepareData();

		String nativeId = HelperManager.getInstance(this).getCurrentConfig().gdtNativeId8;
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.express_ad_container);
		initNativeExpressAD(nativeId, 2, frameLayout);
	}

	@Override
	public void onClickYes(GregorianLunarCalendarView.CalendarData data, boolean isLunar) {
		// All result strings come from one picked instant: result1 is the lunar text, result2 adds
		// the GanZhi year, month, day and hour with the ShengXiao, and result3 is the Gregorian
		// date, where the zero-based Calendar.MONTH 0 prints as 1月.
		Calendar calendar = data.getCalendar();
		Solar solar = Solar.fromDate(calendar.getTime());
		Lunar lunar = solar.getLunar();
		String result1 = lunar.toString();
		String result2 = result1 + "\n" + lunar.getYearInGanZhi()
				+ "(" + lunar.getYearShengXiao() + ") " + lunar.getMonthInGanZhi() + "月 "
				+ lunar.getDayInGanZhi() + "日 " + lunar.getTimeInGanZhi() + "时";
		String result3 = calendar.get(Calendar.YEAR) + "年"
				+ (calendar.get(Calendar.MONTH) + 1) + "月"
				+ calendar.get(Calendar.DAY_OF_MONTH) + "日";

		if (currentTabPosition == 0) {
			if (convertTv == null) {
				convertTv = (TextView) date_convert_container
						.findViewById(R.id.input_date);
			}
			// The echoed input keeps the calendar type the user picked in, followed by the hour of
			// day; hour 14 appends 14点.
			if (isLunar) {
				convertTv.setText(result1
						+ calendar.get(Calendar.HOUR_OF_DAY) + "点");
			} else {
				convertTv.setText(result3
						+ calendar.get(Calendar.HOUR_OF_DAY) + "点");
			}

			TextView convert_result1 = (TextView) date_convert_container
					.findViewById(R.id.convert_date_result1);
			TextView convert_result2 = (TextView) date_convert_container
					.findViewById(R.id.convert_date_result2);
			TextView convert_result3 = (TextView) date_convert_container
					.findViewById(R.id.convert_date_result3);
			TextView convert_result4 = (TextView) date_convert_container
					.findViewById(R.id.convert_date_result4);

			convert_result1.setText(result3);
			convert_result2.setText(result2);
			convert_result3.setText(lunar.getEightChar().toString());
			convert_result4.setText(lunar.getYearNaYin() + " " + lunar.getMonthNaYin() + " " + lunar.getDayNaYin() + " " + lunar.getTimeNaYin());
		} else if (currentTabPosition == 1) {
			if (minusStartTv == null) {
				View v0 = date_minus_container
						.findViewById(R.id.input_date_container1);
				minusStartTv = (TextView) v0.findViewById(R.id.input_date);
			}
			if (minusEndTv == null) {
				View v1 = date_minus_container
						.findViewById(R.id.input_date_container2);
				minusEndTv = (TextView) v1.findViewById(R.id.input_date);
			}

			// In this tab any clickIndex other than 1 is treated as the end date.
			if (clickIndex == 1) {
				if (isLunar) {
					minusStartTv.setText(result1);
				} else {
					minusStartTv.setText(result3);
				}
				// Rebuilt from year, month and day only, so the hour in the picker never changes
				// the interval.
				mStartSolar = Solar.fromYmd(calendar.get(Calendar.YEAR),
						calendar.get(Calendar.MONTH) + 1,
						calendar.get(Calendar.DAY_OF_MONTH));
			} else {
				if (isLunar) {
					minusEndTv.setText(result1);
				} else {
					minusEndTv.setText(result3);
				}
				mEndSolar = Solar.fromYmd(calendar.get(Calendar.YEAR),
						calendar.get(Calendar.MONTH) + 1,
						calendar.get(Calendar.DAY_OF_MONTH));
			}

			if (mStartSolar != null && mEndSolar != null) {
				long d = mEndSolar.subtract(mStartSolar);
				// Math.abs makes the count independent of which date is earlier: the 3rd and the
				// 10th of one month show 7 in either order.
				String rst = Math.abs(d) + "";
				TextView textView = (TextView) date_minus_container
						.findViewById(R.id.convert_date_result1);
				textView.setText(rst);
			}
		} else if (currentTabPosition == 2) {
			if (addTv == null) {
				addTv = (TextView) date_add_container
						.findViewById(R.id.input_date);
			}

			if (isLunar) {
				addTv.setText(result1);
			} else {
				addTv.setText(result3);
			}
			// Kept for addDay, which shifts this calendar and then shifts it back.
			mAddCalendar = data.getCalendar();

			// Shows a result at once if day counts were typed before the date was picked.
			addDay();
		}
	}

	/**
	 * Shows the base date moved by (add field minus minus field) days, in Gregorian and lunar
	 * form; add 10 and minus 3 moves it 7 days forward. Returns with nothing changed when no base
	 * date exists or both fields are empty; a single empty field counts as 0.
	 */
	private void addDay() {
		if (mAddCalendar == null) {
			return;
		}

		String minusText = minusDaysEt.getText().toString();
		String addText = addDaysEt.getText().toString();

		if (TextUtils.isEmpty(minusText) && TextUtils.isEmpty(addText)) {
			return;
		}

		addText = "".equals(addText) ? "0" : addText;
		minusText = "".equals(minusText) ? "0" : minusText;
		int days = Integer.parseInt(addText) - Integer.parseInt(minusText);
		// Calendar.add carries across month and year ends: the 28th of a 30-day month plus 5 days
		// gives the 3rd of the next month.
		mAddCalendar.add(Calendar.DAY_OF_MONTH, days);
		Solar solar = Solar.fromDate(mAddCalendar.getTime());
		Lunar lunar = solar.getLunar();
		String result1 = lunar.toString();
		String result2 = mAddCalendar.get(Calendar.YEAR) + "年"
				+ (mAddCalendar.get(Calendar.MONTH) + 1) + "月"
				+ mAddCalendar.get(Calendar.DAY_OF_MONTH) + "日";
		addResult
				.setText(result2 + "\n" + result1);
		// restore the picked date so the next change starts from it again
		mAddCalendar.add(Calendar.DAY_OF_MONTH, -days);
	}

	/**
	 * Cancelling the picker leaves every input and result as it was.
	 */
	@Override
	public void onClickNo() {

	}
}
