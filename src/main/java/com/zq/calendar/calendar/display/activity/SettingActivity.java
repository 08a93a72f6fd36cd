/*
 * Shows four switches, each bound through bind to a boolean in the chinaCalendar preferences, and
 * writes every flip straight back. Each switch's preference key is stored as its view tag, so the
 * single onCheckedChanged listener knows which value to update. Values not yet stored read as
 * true.
 */
package com.zq.calendar.calendar.display.activity;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.zq.calendar.R;
import com.zq.calendar.calendar.widget.SwitchView;

public class SettingActivity extends BaseActivity implements View.OnClickListener, SwitchView.OnCheckedChangeListener {
	
	public static final String DEBUG_TAG = "SettingActivity";
	public static final String KEY_JIEQI = "setting_jieqi";
	public static final String KEY_TIPS = "setting_tips";
	public static final String KEY_GJJR = "setting_gjjr";
	public static final String KEY_CTJR = "setting_ctjr";

	private SharedPreferences mSpf;
	
	private SwitchView mSwitchJQ;
	
	private SwitchView mSwitchMRTS;
	
	private SwitchView mSwitchGJJR;
	
	private SwitchView mSwitchCTJR;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSpf = getSharedPreferences("chinaCalendar", MODE_PRIVATE);
		setContentView(R.layout.activity_setting);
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
		findViewById(R.id.iv_topbar_left).setOnClickListener(this);
		mSwitchJQ = bind(R.id.switch_jieqi, KEY_JIEQI);
		mSwitchMRTS = bind(R.id.switch_tips, KEY_TIPS);
		mSwitchGJJR = bind(R.id.switch_gjjr, KEY_GJJR);
		mSwitchCTJR = bind(R.id.switch_ctjr, KEY_CTJR);
	}

	/**
	 * Reads the stored value before attaching the listener, so restoring the state cannot trigger
	 * a write.
	 */
	private SwitchView bind(int id, String key) {
		SwitchView switchView = (SwitchView) findViewById(id);
		switchView.setTag(key);
		switchView.setChecked(mSpf.getBoolean(key, true));
		switchView.setOnCheckedChangeListener(this);
		return switchView;
	}
	
	@SuppressLint("NonConstantResourceId")
	public void eventTouch(View view) {
		switch (view.getId()) {
		case R.id.iv_topbar_left:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(View view, boolean isChecked) {
		// Only switches set up by bind carry a String key tag. apply() commits the change in the
		// background.
		mSpf.edit().putBoolean((String) view.getTag(), isChecked).apply();
	}
}
