package com.zq.calendar.calendar.display.activity;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.zq.calendar.R;
import com.zq.calendar.calendar.widget.SwitchView;

public class SettingActivity extends BaseActivity implements View.OnClickListener, SwitchView.OnCheckedChangeListener {
	
	public static final String DEBUG_TAG = "SettingActivity";

	private SharedPreferences mSpf;
	
	private SwitchView mSwitchJQ;
	
	private SwitchView mSwitchMRTS;
	
	private SwitchView mSwitchGJJR;
	
	private SwitchView mSwitchCTJR;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Settings live in the private preferences file "chinaCalendar". Any screen reading them
		// must use the same name.
		mSpf = getSharedPreferences("chinaCalendar", MODE_PRIVATE);
		initView();
	}

	@Override
	public void onResume() {
		super.onResume();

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
	
	private void initView(){
	}
	
	@SuppressLint("NonConstantResourceId")
	public void eventTouch(View view) {
		switch (view.getId()) {
		// The top-bar left button closes the screen. Other views are ignored.
		case R.id.iv_topbar_left:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(View view, boolean isChecked) {
	}
}
