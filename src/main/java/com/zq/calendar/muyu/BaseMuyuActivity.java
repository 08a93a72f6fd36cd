/*
 * Runs a full-screen wooden-fish tapping screen: each tap on the fish image starts a floating-text
 * animation and a scale pulse, plays an optional knock sound from a SoundPool, fires an optional
 * vibration and raises a tap counter. One MuyuSetting object holds the counter, the floating
 * label, both switches and the chosen style, background music, knock sound and background picture.
 * initView reads it from preferences as Gson JSON, and saveSetting writes it back. The settings
 * dialog is built on first open and refreshed on each open; card clicks and the gallery pick only
 * record pending values, which saveSetting applies. Background music stops in onPause and restarts
 * from musicIndex in onResume.
 */
package com.zq.calendar.muyu;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.cc.common.ui.BaseActivity;
import com.cc.common.util.DensityUtil;
import com.cc.common.util.GameSoundMedia;
import com.cc.common.util.Util;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.zq.calendar.R;
import com.zq.calendar.calendar.util.StringUtils;
import com.zq.calendar.compass.GlideEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 电子木鱼
 */
public class BaseMuyuActivity extends BaseActivity {

	/**
	 * Container inside the settings dialog layout, looked up when the dialog is first built; it
	 * stays null until settingDialog has run once.
	 */
	protected FrameLayout adFrameLayout;

	/**
	 * The single live settings object: taps change clickCount here directly, but the code here
	 * writes it to preferences only in saveSetting.
	 */
	private MuyuSetting currentMuyuSetting;

	private ImageView woodenFish;
	private ImageView setting;
	private TextView tvGongDeSum;


	/**
	 * Pool for the short knock sound; built in initView and released in onDestroy.
	 */
	private SoundPool soundPool;
	/**
	 * Sample ID returned by soundPool.load for the current knock sound; each tap passes it to
	 * play, and saveSetting replaces it when a new knock sound is saved.
	 */
	private int music;


	/**
	 * Preference key under which the whole MuyuSetting is stored as one JSON string.
	 */
	private String MUYU_SETTING_PRE_KEY = "muyu_setting_pre_key";

	/**
	 * Largest count shown as a plain number; above it the label reads "999999+" while clickCount
	 * itself keeps growing.
	 */
	private int MAX_CLICK_COUNT_SHOW = 999999;
	/**
	 * Label used only when no settings were saved yet; saveSetting has its own "+1" fallback for
	 * an empty field.
	 */
	private String DEFAULT_ZIMU = "功德+1";

	private final String TAG = "Wooden Fish LOG TAG";
	/**
	 * Drives the floating-text animation over woodenFish and reports each tap to the listener set
	 * in initView; saveSetting hands it fresh label views after a save.
	 */
	ViewLikeBesselUtils mViewLikeUtils;

	/**
	 * Hides the action bar and sets the full-screen flag before setContentView. It then creates
	 * soundMedia before initView, because onResume, which follows onCreate, skips the background
	 * music while soundMedia is null.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().hide();
		getWindow()
				.setFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_muyu);
		soundMedia = new GameSoundMedia(this);
		initView();
	}


	/**
	 * Settings are loaded first because every later step reads currentMuyuSetting: the counter
	 * text, the label views, the knock sound, the background and the style image.
	 */
	private void initView() {
		woodenFish = findViewById(R.id.woodenFish);
		setting = findViewById(R.id.setting);
		tvGongDeSum = findViewById(R.id.tvGongDeSum);

		String muyuSettingJson = getmShareP().get(MUYU_SETTING_PRE_KEY);

		// A missing or empty preference gives a fresh MuyuSetting with music on and the default
		// label; otherwise Gson restores every saved field.
		if (TextUtils.isEmpty(muyuSettingJson)) {
			currentMuyuSetting = new MuyuSetting();
			currentMuyuSetting.musicSw = MuyuSetting.SW_ON;
			currentMuyuSetting.zimu = DEFAULT_ZIMU;
		} else {
			currentMuyuSetting = gson.fromJson(muyuSettingJson, MuyuSetting.class);
		}

		// Final so the anonymous tap listener below can capture it.
		final Vibrator myVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

		initSoundPool();

		int clickCount = currentMuyuSetting.clickCount;
		// For example, clickCount 1000000 shows "999999+", while 999999 shows "999999".
		if (clickCount > MAX_CLICK_COUNT_SHOW) {
			tvGongDeSum.setText(MAX_CLICK_COUNT_SHOW + "+");
		} else {
			tvGongDeSum.setText(String.valueOf(clickCount));
		}

		// Twenty identical TextViews carrying the label form the pool of floating views. The size
		// is 8 dp converted to pixels and set with COMPLEX_UNIT_PX, so the value is taken as
		// already converted.
		ArrayList<View> likeList = new ArrayList<View>();
		for (int i = 0; i < 20; i++) {
			TextView textView = new TextView(this);
			textView.setText(currentMuyuSetting.zimu);
			textView.setTextColor(Color.WHITE);
			textView.setGravity(Gravity.CENTER_HORIZONTAL);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dip2px(this, 8));
			likeList.add(textView);
		}

        // Up to 10 knock sounds can play at once, so fast taps can overlap.
        soundPool = new SoundPool.Builder().setMaxStreams(10).build();
		// The knock sound is looked up by name, for example soundIndex 3 finds raw resource my_3.
		// SoundPool loads it asynchronously, so a tap made before loading ends plays nothing.
		int musicId = Util.getRawIdByName("my_" + currentMuyuSetting.soundIndex, this);
		music = soundPool.load(this, musicId, 1);

		// Runs on every tap of the fish, in this order: floating text, scale pulse, optional
		// sound, optional vibration, then the counter.
		mViewLikeUtils = new ViewLikeBesselUtils(woodenFish, likeList, new ViewLikeBesselUtils.ViewLikeClickListener() {
			@Override
			public void onClick(View view, ViewLikeBesselUtils mViewLikeUtil) {
				//开始点赞动画
				mViewLikeUtil.startLikeAnim();

				// Scales from 75% to full size about the view's centre over 100 ms; setFillAfter
				// keeps the final full-size state.
				ScaleAnimation scaleAnimation = new ScaleAnimation(0.75f, 1.0f, 0.75f,
						1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				scaleAnimation.setDuration(100);
				scaleAnimation.setFillAfter(true);
				woodenFish.startAnimation(scaleAnimation);
				//音乐
				if (currentMuyuSetting.musicSw == MuyuSetting.SW_ON) {
					soundPool.play(music, 1, 1, 0, 0, 1);
				}
				//震动
				if (currentMuyuSetting.vibratorSw == MuyuSetting.SW_ON) {
					// Cancelling first makes a quick second tap restart the pattern instead of
					// running on top of the earlier one.
					myVibrator.cancel();
					long[] pattern = {5, 30}; // OFF/ON/OFF/ON...
					// Repeat index -1 plays the pattern once: wait 5 ms, then vibrate 30 ms.
					myVibrator.vibrate(pattern, -1);
				}

				// The counter grows on every tap, but reaches preferences only through
				// saveSetting; the label uses the same cap as initView.
				currentMuyuSetting.clickCount++;
				if (currentMuyuSetting.clickCount > MAX_CLICK_COUNT_SHOW) {
					tvGongDeSum.setText(MAX_CLICK_COUNT_SHOW + "+");
				} else {
					tvGongDeSum.setText("" + currentMuyuSetting.clickCount);
				}
			}
		});

		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}

		});

		// The settings icon gets the same 100 ms pulse as the fish before the dialog opens.
		setting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ScaleAnimation scaleAnimation = new ScaleAnimation(0.75f, 1.0f, 0.75f,
						1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				scaleAnimation.setDuration(100);
				scaleAnimation.setFillAfter(true);
				setting.startAnimation(scaleAnimation);
				settingDialog();
			}

		});

		// A saved picture path is loaded with Glide; with no path, the layout's own background
		// stays.
		muyu_bg = findViewById(R.id.muyu_bg);
		String bgPath = currentMuyuSetting.bgPath;
		if (!TextUtils.isEmpty(bgPath)) {
			Glide.with(this).load(bgPath).into(muyu_bg);
		}

		// The style image is found by name, for example styleIndex 0 loads drawable tb_0, the same
		// picture shown on the first style card in the dialog.
		int resId = Util.getDrawableByName("tb_" + currentMuyuSetting.styleIndex, this);
		Glide.with(this).load(resId).into(woodenFish);
	}

	/**
	 * The first call builds the dialog's views and listeners, guarded by settingDialog being null;
	 * each call then resets the fields from currentMuyuSetting and shows it. Nothing is applied
	 * until Save.
	 */
	public void settingDialog() {
		if (settingDialog == null) {
			// Hook called once with 1 just before the dialog is first built; protected so a
			// subclass can fill the ad container found below.
			initNativeExpressAD(1);
			settingDialog = new AlertDialog.Builder(this).create();
			LayoutInflater inflater = LayoutInflater.from(this);
			View view = inflater.inflate(R.layout.setting_dialog, null);
			settingDialog.setTitle("设置");
			settingDialog.setView(view);
			settingDialog.setCancelable(true);
			Button close = view.findViewById(R.id.close);
			Button save = view.findViewById(R.id.save);
			vibratorSw = view.findViewById(R.id.vibratorSw);
			musicSw = view.findViewById(R.id.musicSw);
			etGongDe = view.findViewById(R.id.etGongDe);
			// The watcher clears the count field whenever its whole text becomes "0".
			etGongDe.addTextChangedListener(mTextWatcher);

			adFrameLayout = view.findViewById(R.id.express_ad_container);

			// Pending switch state lives only in the shown drawable: the current image's
			// ConstantState is compared with those of switch_on and switch_off and swapped.
			// saveSetting reads the state back the same way.
			vibratorSw.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ScaleAnimation scaleAnimation = new ScaleAnimation(0.75f, 1.0f, 0.75f,
							1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
							Animation.RELATIVE_TO_SELF, 0.5f);
					scaleAnimation.setDuration(100);
					scaleAnimation.setFillAfter(true);
					vibratorSw.startAnimation(scaleAnimation);
					Drawable.ConstantState oldConstantState = vibratorSw
							.getDrawable().getCurrent().getConstantState();

					Drawable.ConstantState onConstantState = getDrawable(R.drawable.switch_on)
							.getConstantState();

					Drawable.ConstantState offConstantState = getDrawable(R.drawable.switch_off)
							.getConstantState();
					// Both checks compare the state read before the swap, so the second if cannot
					// flip the switch back after the first one changed it.
					if (oldConstantState.equals(onConstantState)) {

						vibratorSw.setImageDrawable(getDrawable(R.drawable.switch_off));
					}
					if (oldConstantState.equals(offConstantState)) {
						vibratorSw.setImageDrawable(getDrawable(R.drawable.switch_on));
					}

				}
			});
			// Same drawable-based toggle as the vibration switch, for the music switch.
			musicSw.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ScaleAnimation scaleAnimation = new ScaleAnimation(0.75f, 1.0f, 0.75f,
							1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
							Animation.RELATIVE_TO_SELF, 0.5f);
					scaleAnimation.setDuration(100);
					scaleAnimation.setFillAfter(true);
					musicSw.startAnimation(scaleAnimation);
					Drawable.ConstantState oldConstantState = musicSw.getDrawable()
							.getCurrent().getConstantState();

					Drawable.ConstantState onConstantState = getDrawable(R.drawable.switch_on)
							.getConstantState();

					Drawable.ConstantState offConstantState = getDrawable(R.drawable.switch_off)
							.getConstantState();
					if (oldConstantState.equals(onConstantState)) {

						musicSw.setImageDrawable(getDrawable(R.drawable.switch_off));
					}
					if (oldConstantState.equals(offConstantState)) {
						musicSw.setImageDrawable(getDrawable(R.drawable.switch_on));
					}
				}
			});

			// Save goes through checkZimu, so with an empty label field nothing is saved and the
			// dialog stays open.
			save.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					checkZimu();
				}
			});


			// Closing keeps currentMuyuSetting unchanged; pending picks are discarded on the next
			// open.
			close.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					settingDialog.dismiss();
				}
			});
			// Sixteen style thumbnails, tb_0 to tb_15, loaded into the cards of the style grid.
			tb_0 = view.findViewById(R.id.img_tb_0);
			Glide.with(this).load(R.drawable.tb_0).into(tb_0);
			tb_1 = view.findViewById(R.id.img_tb_1);
			Glide.with(this).load(R.drawable.tb_1).into(tb_1);
			tb_2 = view.findViewById(R.id.img_tb_2);
			Glide.with(this).load(R.drawable.tb_2).into(tb_2);
			tb_3 = view.findViewById(R.id.img_tb_3);
			Glide.with(this).load(R.drawable.tb_3).into(tb_3);
			tb_4 = view.findViewById(R.id.img_tb_4);
			Glide.with(this).load(R.drawable.tb_4).into(tb_4);
			tb_5 = view.findViewById(R.id.img_tb_5);
			Glide.with(this).load(R.drawable.tb_5).into(tb_5);
			tb_6 = view.findViewById(R.id.img_tb_6);
			Glide.with(this).load(R.drawable.tb_6).into(tb_6);
			tb_7 = view.findViewById(R.id.img_tb_7);
			Glide.with(this).load(R.drawable.tb_7).into(tb_7);
			tb_8 = view.findViewById(R.id.img_tb_8);
			Glide.with(this).load(R.drawable.tb_8).into(tb_8);
			tb_9 = view.findViewById(R.id.img_tb_9);
			Glide.with(this).load(R.drawable.tb_9).into(tb_9);
			tb_10 = view.findViewById(R.id.img_tb_10);
			Glide.with(this).load(R.drawable.tb_10).into(tb_10);
			tb_11 = view.findViewById(R.id.img_tb_11);
			Glide.with(this).load(R.drawable.tb_11).into(tb_11);
			tb_12 = view.findViewById(R.id.img_tb_12);
			Glide.with(this).load(R.drawable.tb_12).into(tb_12);
			tb_13 = view.findViewById(R.id.img_tb_13);
			Glide.with(this).load(R.drawable.tb_13).into(tb_13);
			tb_14 = view.findViewById(R.id.img_tb_14);
			Glide.with(this).load(R.drawable.tb_14).into(tb_14);
			tb_15 = view.findViewById(R.id.img_tb_15);
			Glide.with(this).load(R.drawable.tb_15).into(tb_15);

			cv_tb_0 = view.findViewById(R.id.cv_tb_0);
			cv_tb_1 = view.findViewById(R.id.cv_tb_1);
			cv_tb_2 = view.findViewById(R.id.cv_tb_2);
			cv_tb_3 = view.findViewById(R.id.cv_tb_3);
			cv_tb_4 = view.findViewById(R.id.cv_tb_4);
			cv_tb_5 = view.findViewById(R.id.cv_tb_5);
			cv_tb_6 = view.findViewById(R.id.cv_tb_6);
			cv_tb_7 = view.findViewById(R.id.cv_tb_7);
			cv_tb_8 = view.findViewById(R.id.cv_tb_8);
			cv_tb_9 = view.findViewById(R.id.cv_tb_9);
			cv_tb_10 = view.findViewById(R.id.cv_tb_10);
			cv_tb_11 = view.findViewById(R.id.cv_tb_11);
			cv_tb_12 = view.findViewById(R.id.cv_tb_12);
			cv_tb_13 = view.findViewById(R.id.cv_tb_13);
			cv_tb_14 = view.findViewById(R.id.cv_tb_14);
			cv_tb_15 = view.findViewById(R.id.cv_tb_15);

			// Each card's listener forwards its own fixed index.
			cv_tb_0.setOnClickListener(cvClick0);
			cv_tb_1.setOnClickListener(cvClick1);
			cv_tb_2.setOnClickListener(cvClick2);
			cv_tb_3.setOnClickListener(cvClick3);
			cv_tb_4.setOnClickListener(cvClick4);
			cv_tb_5.setOnClickListener(cvClick5);
			cv_tb_6.setOnClickListener(cvClick6);
			cv_tb_7.setOnClickListener(cvClick7);
			cv_tb_8.setOnClickListener(cvClick8);
			cv_tb_9.setOnClickListener(cvClick9);
			cv_tb_10.setOnClickListener(cvClick10);
			cv_tb_11.setOnClickListener(cvClick11);
			cv_tb_12.setOnClickListener(cvClick12);
			cv_tb_13.setOnClickListener(cvClick13);
			cv_tb_14.setOnClickListener(cvClick14);
			cv_tb_15.setOnClickListener(cvClick15);

			// The order here defines the index: position n must match the listener's index and
			// styleIndex n, because highlighting uses cardViews.get(styleIndex). These adds run
			// only in the one-time build block, so the list holds sixteen cards.
			cardViews.add(cv_tb_0);
			cardViews.add(cv_tb_1);
			cardViews.add(cv_tb_2);
			cardViews.add(cv_tb_3);
			cardViews.add(cv_tb_4);
			cardViews.add(cv_tb_5);
			cardViews.add(cv_tb_6);
			cardViews.add(cv_tb_7);
			cardViews.add(cv_tb_8);
			cardViews.add(cv_tb_9);
			cardViews.add(cv_tb_10);
			cardViews.add(cv_tb_11);
			cardViews.add(cv_tb_12);
			cardViews.add(cv_tb_13);
			cardViews.add(cv_tb_14);
			cardViews.add(cv_tb_15);

			// Three background-music cards; musicIndex n plays raw resource my_music_n.
			music_tb_0 = view.findViewById(R.id.cv_music_0);
			music_tb_1 = view.findViewById(R.id.cv_music_1);
			music_tb_2 = view.findViewById(R.id.cv_music_2);

			music_tb_0.setOnClickListener(musicClick0);
			music_tb_1.setOnClickListener(musicClick1);
			music_tb_2.setOnClickListener(musicClick2);

			musicCardViews.add(music_tb_0);
			musicCardViews.add(music_tb_1);
			musicCardViews.add(music_tb_2);


			// Ten knock-sound cards; soundIndex n loads raw resource my_n.
			click_tb_0 = view.findViewById(R.id.click_tb_0);
			click_tb_1 = view.findViewById(R.id.click_tb_1);
			click_tb_2 = view.findViewById(R.id.click_tb_2);
			click_tb_3 = view.findViewById(R.id.click_tb_3);
			click_tb_4 = view.findViewById(R.id.click_tb_4);
			click_tb_5 = view.findViewById(R.id.click_tb_5);
			click_tb_6 = view.findViewById(R.id.click_tb_6);
			click_tb_7 = view.findViewById(R.id.click_tb_7);
			click_tb_8 = view.findViewById(R.id.click_tb_8);
			click_tb_9 = view.findViewById(R.id.click_tb_9);

			click_tb_0.setOnClickListener(clickClick0);
			click_tb_1.setOnClickListener(clickClick1);
			click_tb_2.setOnClickListener(clickClick2);
			click_tb_3.setOnClickListener(clickClick3);
			click_tb_4.setOnClickListener(clickClick4);
			click_tb_5.setOnClickListener(clickClick5);
			click_tb_6.setOnClickListener(clickClick6);
			click_tb_7.setOnClickListener(clickClick7);
			click_tb_8.setOnClickListener(clickClick8);
			click_tb_9.setOnClickListener(clickClick9);


			clickCardViews.add(click_tb_0);
			clickCardViews.add(click_tb_1);
			clickCardViews.add(click_tb_2);
			clickCardViews.add(click_tb_3);
			clickCardViews.add(click_tb_4);
			clickCardViews.add(click_tb_5);
			clickCardViews.add(click_tb_6);
			clickCardViews.add(click_tb_7);
			clickCardViews.add(click_tb_8);
			clickCardViews.add(click_tb_9);


			// Changing the background first requests storage permission; the picker opens only
			// after it is granted.
			change_bg = view.findViewById(R.id.change_bg);

			change_bg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// 更换背景
					checkReadPermission();
				}
			});


			etZimu = view.findViewById(R.id.etZimu);
		}


		// Every open refreshes the fields from the saved settings and drops unsaved picks, so
		// edits from a closed, unsaved dialog are neither shown again nor saved later.
		etGongDe.setText("" + currentMuyuSetting.clickCount);
		// -1 means no pending pick; saveSetting skips any field still at -1.
		newMuyuIndex = newMusicIndex = newClickIndex = -1;
		newBgPath = "";

		// Any value other than SW_OFF shows the switch as on.
		if (currentMuyuSetting.vibratorSw == MuyuSetting.SW_OFF) {
			vibratorSw.setImageDrawable(getDrawable(R.drawable.switch_off));
		} else {
			vibratorSw.setImageDrawable(getDrawable(R.drawable.switch_on));
		}

		if (currentMuyuSetting.musicSw == MuyuSetting.SW_OFF) {
			musicSw.setImageDrawable(getDrawable(R.drawable.switch_off));
		} else {
			musicSw.setImageDrawable(getDrawable(R.drawable.switch_on));
		}

		// All cards are grayed first, then the saved choice in each group is blackened.
		for (CardView cv : cardViews) {
			cv.setCardBackgroundColor(getResources().getColor(R.color.gray));
		}
		for (CardView cv : musicCardViews) {
			cv.setCardBackgroundColor(getResources().getColor(R.color.gray));
		}
		for (CardView cv : clickCardViews) {
			cv.setCardBackgroundColor(getResources().getColor(R.color.gray));
		}

		// An index at or beyond a list's size highlights nothing, for example musicIndex 3 with
		// three music cards.
		if (currentMuyuSetting.styleIndex < cardViews.size()) {
			cardViews.get(currentMuyuSetting.styleIndex).setCardBackgroundColor(getResources().getColor(R.color.black));
		}

		if (currentMuyuSetting.musicIndex < musicCardViews.size()) {
			musicCardViews.get(currentMuyuSetting.musicIndex).setCardBackgroundColor(getResources().getColor(R.color.black));
		}
		if (currentMuyuSetting.soundIndex < clickCardViews.size()) {
			clickCardViews.get(currentMuyuSetting.soundIndex).setCardBackgroundColor(getResources().getColor(R.color.black));
		}

		etZimu.setText(currentMuyuSetting.zimu);
		settingDialog.show();
	}

	/**
	 * Records a pending style pick. An index beyond the list, or the saved index itself, returns
	 * at once. Otherwise the saved style's card turns gray and the clicked one black, for example
	 * saved 2 and clicked 5 gives card 2 gray, card 5 black and newMuyuIndex 5.
	 */
	private void cvClickMethod(int index) {
		if (index >= cardViews.size() || currentMuyuSetting.styleIndex == index) {
			return;
		}

		cardViews.get(currentMuyuSetting.styleIndex).setCardBackgroundColor(getResources().getColor(R.color.gray));
		cardViews.get(index).setCardBackgroundColor(getResources().getColor(R.color.black));
		newMuyuIndex = index;
	}

	/**
	 * Pending music pick, same rules as the style pick; index 3 returns at once because
	 * musicCardViews holds three cards.
	 */
	private void musicMethod(int index) {
		if (index >= musicCardViews.size() || currentMuyuSetting.musicIndex == index) {
			return;
		}

		musicCardViews.get(currentMuyuSetting.musicIndex).setCardBackgroundColor(getResources().getColor(R.color.gray));
		musicCardViews.get(index).setCardBackgroundColor(getResources().getColor(R.color.black));
		newMusicIndex = index;

	}

	/**
	 * Pending knock-sound pick, same rules; only indexes 0 to 9 pass the size check.
	 */
	private void ccClickMethod(int index) {
		if (index >= clickCardViews.size() || currentMuyuSetting.soundIndex == index) {
			return;
		}

		clickCardViews.get(currentMuyuSetting.soundIndex).setCardBackgroundColor(getResources().getColor(R.color.gray));
		clickCardViews.get(index).setCardBackgroundColor(getResources().getColor(R.color.black));
		newClickIndex = index;
		
	}

	/**
	 * Does nothing here; the knock sound pool is built directly in initView.
	 */
	private void initSoundPool() {
	}

	/**
	 * Empty here; settingDialog calls it with 1 before the first build.
	 */
	protected void initNativeExpressAD(int i) {
	}

	/**
	 * Style cards in the dialog, found during the first build.
	 */
	private CardView cv_tb_0;
	private CardView cv_tb_1;
	private CardView cv_tb_2;
	private CardView cv_tb_3;
	private CardView cv_tb_4;
	private CardView cv_tb_5;
	private CardView cv_tb_6;
	private CardView cv_tb_7;
	private CardView cv_tb_8;
	private CardView cv_tb_9;
	private CardView cv_tb_10;
	private CardView cv_tb_11;
	private CardView cv_tb_12;
	private CardView cv_tb_13;
	private CardView cv_tb_14;
	private CardView cv_tb_15;
	/**
	 * Background-music cards, found during the first build.
	 */
	private CardView music_tb_0;
	private CardView music_tb_1;
	private CardView music_tb_2;

	/**
	 * Knock-sound cards, found during the first build.
	 */
	private CardView click_tb_0;
	private CardView click_tb_1;
	private CardView click_tb_2;
	private CardView click_tb_3;
	private CardView click_tb_4;
	private CardView click_tb_5;
	private CardView click_tb_6;
	private CardView click_tb_7;
	private CardView click_tb_8;
	private CardView click_tb_9;

	/**
	 * Built lazily on first open and reused after that; null means not built yet.
	 */
	private AlertDialog settingDialog;
	/**
	 * Card lists indexed like the matching setting fields: styleIndex, soundIndex and musicIndex.
	 */
	private ArrayList<CardView> cardViews = new ArrayList<>();
	private ArrayList<CardView> clickCardViews = new ArrayList<>();
	private ArrayList<CardView> musicCardViews = new ArrayList<>();
	/**
	 * Pending picks from the dialog; -1 means none.
	 */
	private int newMusicIndex = -1;
	private int newClickIndex = -1;
	private int newMuyuIndex = -1;


	/**
	 * Gallery path waiting to be saved; empty means no pick in this open.
	 */
	private String newBgPath = "";


	private ImageView tb_0;
	private ImageView tb_1;
	private ImageView tb_2;
	private ImageView tb_3;
	private ImageView tb_4;
	private ImageView tb_5;
	private ImageView tb_6;
	private ImageView tb_7;
	private ImageView tb_8;
	private ImageView tb_9;
	private ImageView tb_10;
	private ImageView tb_11;
	private ImageView tb_12;
	private ImageView tb_13;
	private ImageView tb_14;
	private ImageView tb_15;
	/**
	 * Main screen background that receives the saved picture.
	 */
	private ImageView muyu_bg;

	private ImageView vibratorSw;
	private ImageView musicSw;
	/**
	 * Editable counter; saveSetting parses its text into clickCount when it is not empty.
	 */
	private EditText etGongDe;
	private Button change_bg;
	private EditText etZimu;

	private Gson gson = new Gson();

	/**
	 * Background music stops whenever the screen leaves the foreground.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (soundMedia != null) {
			soundMedia.stopAll();
		}
	}

	
	/**
	 * Restarts background music on each return, and also on first show, since onResume follows
	 * onCreate. stopAll runs first so two tracks never play together; a lookup result of 0 means
	 * no resource and leaves it silent. For example, musicIndex 1 plays my_music_1 looped.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (soundMedia != null && currentMuyuSetting != null) {
			int musicId = Util.getRawIdByName("my_music_" + currentMuyuSetting.musicIndex, this);
			soundMedia.stopAll();
			if (musicId != 0) {
				soundMedia.playInMediaPlayer(musicId, true, null);
			}
		}
	}

	/**
	 * Frees the knock-sound samples held by the pool.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (soundPool != null) {
			soundPool.release();
		}
	}

	// 背景音乐播放器
	private GameSoundMedia soundMedia;

	/**
	 * Permission explanation dialog, kept in a field so its own button listeners can dismiss it.
	 */
	public Dialog readDialog;



	/**
	 * Clearing a lone "0" keeps the count from starting with zero. Deleting "1" from "10" leaves
	 * "0", which is cleared to empty, and saveSetting then keeps the current count.
	 */
	private TextWatcher  mTextWatcher =  new TextWatcher() {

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
			String temp = s.toString();
			//如果只输入了一个0就清空
			if(s.toString().length()==1&&(temp.equals("0"))){
				s.clear();
			}
		}
	};

	// 木鱼样式选择
	private View.OnClickListener cvClick0 = new View.OnClickListener() {
		// Each listener below only forwards its fixed card index to cvClickMethod.
		@Override
		public void onClick(View v) {
			cvClickMethod(0);
		}
	};
	private View.OnClickListener cvClick1 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			cvClickMethod(1);
		}
	};
	private View.OnClickListener cvClick2 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			cvClickMethod(2);
		}
	};
	private View.OnClickListener cvClick3 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			cvClickMethod(3);
		}
	};
	private View.OnClickListener cvClick4 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			cvClickMethod(4);
		}
	};
	private View.OnClickListener cvClick5 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			cvClickMethod(5);
		}
	};
	private View.OnClickListener cvClick6 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			cvClickMethod(6);
		}
	};
	private View.OnClickListener cvClick7 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			cvClickMethod(7);
		}
	};
	private View.OnClickListener cvClick8 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			cvClickMethod(8);
		}
	};
	private View.OnClickListener cvClick9 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			cvClickMethod(9);
		}
	};
	private View.OnClickListener cvClick10 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			cvClickMethod(10);
		}
	};
	private View.OnClickListener cvClick11 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			cvClickMethod(11);
		}
	};
	private View.OnClickListener cvClick12 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			cvClickMethod(12);
		}
	};
	private View.OnClickListener cvClick13 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			cvClickMethod(13);
		}
	};
	private View.OnClickListener cvClick14 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			cvClickMethod(14);
		}
	};
	private View.OnClickListener cvClick15 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			cvClickMethod(15);
		}
	};

	// 背景音乐选择
	private View.OnClickListener musicClick0 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			musicMethod(0);
		}
	};
	private View.OnClickListener musicClick1 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			musicMethod(1);
		}
	};
	private View.OnClickListener musicClick2 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			musicMethod(2);
		}
	};
	/**
	 * Forwards 3, which musicMethod rejects while musicCardViews holds three cards.
	 */
	private View.OnClickListener musicClick3 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			musicMethod(3);
		}
	};

	// 敲击音效选择
	private View.OnClickListener clickClick0 = new View.OnClickListener() {
		// Each listener below forwards its fixed index to ccClickMethod.
		@Override
		public void onClick(View v) {
			ccClickMethod(0);
		}
	};
	private View.OnClickListener clickClick1 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ccClickMethod(1);
		}
	};
	private View.OnClickListener clickClick2 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ccClickMethod(2);
		}
	};
	private View.OnClickListener clickClick3 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ccClickMethod(3);
		}
	};
	private View.OnClickListener clickClick4 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ccClickMethod(4);
		}
	};
	private View.OnClickListener clickClick5 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ccClickMethod(5);
		}
	};
	private View.OnClickListener clickClick6 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ccClickMethod(6);
		}
	};
	private View.OnClickListener clickClick7 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ccClickMethod(7);
		}
	};
	private View.OnClickListener clickClick8 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ccClickMethod(8);
		}
	};
	private View.OnClickListener clickClick9 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ccClickMethod(9);
		}
	};

	/**
	 * Asks for the storage group through XXPermissions. A grant opens the picker; a denial shows
	 * the explanation dialog, and never set to true marks a permanent denial.
	 */
	private void checkReadPermission() {
		XXPermissions.with(this)
				.permission(Permission.Group.STORAGE)
				.request(new OnPermissionCallback() {
					@Override
					public void onGranted(List<String> permissions, boolean all) {
						showPicChoose();
					}

					@Override
					public void onDenied(List<String> permissions, boolean never) {
						if (never) {
							// 如果是被永久拒绝就跳转到应用权限系统设置页面
							ShowReadDialog(true);
						} else {
							ShowReadDialog(false);
						}
					}
				});
	}

	/**
	 * The message part names storage only when it is still not granted. Cancel dismisses and shows
	 * a toast. The settings button either opens the app's permission page after a permanent
	 * denial, or asks again through checkReadPermission, which can loop until granted or
	 * cancelled.
	 */
	public void ShowReadDialog(final boolean isAlwaysDeny) {
		final StringBuilder mustGrantedPer = new StringBuilder();
		if (!XXPermissions.isGranted(this, Permission.Group.STORAGE)) {
			mustGrantedPer.append("存储空间权限");
		}
		readDialog = getPermissionsDialog(this,
				R.layout.permissions_read_dialog,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						readDialog.dismiss();
						Toast.makeText(BaseMuyuActivity.this, "缺少存储空间权限，无法使用此功能。", Toast.LENGTH_LONG).show();
					}
				},
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						readDialog.dismiss();
						if (isAlwaysDeny) {
							Toast.makeText(BaseMuyuActivity.this, "请在应用权限中打开"
									+ mustGrantedPer.toString() + "等相关权限", Toast.LENGTH_LONG).show();
							XXPermissions.startPermissionActivity(BaseMuyuActivity.this, Permission.Group.STORAGE);
						} else {
							checkReadPermission();
						}

					}
				});
		readDialog.show();
	}

	private void showPicChoose() {

		// Single picture only, no videos. The path of the first result is kept in newBgPath and
		// applied when settings are saved; cancelling keeps any earlier pick.
		PictureSelector.create(this)
				.openGallery(PictureMimeType.ofImage())
				.imageEngine(GlideEngine.createGlideEngine())
				.selectionMode(PictureConfig.SINGLE)
				.forResult(new OnResultCallbackListener<LocalMedia>() {
					@Override
					public void onResult(List<LocalMedia> result) {
						// An empty or null result changes nothing.
						if (result != null && result.size() > 0) {
							newBgPath = result.get(0).getPath();
						}
					}

					@Override
					public void onCancel() {
					}
				});

	}


	/**
	 * The positive "设置" button is always added; the negative "取消" button only when a cancel
	 * listener is given. Touches outside do not close it.
	 */
	private Dialog getPermissionsDialog(Context context, int layout,
										DialogInterface.OnClickListener cancelListener, DialogInterface.OnClickListener settingListener) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context, R.style.MyDialogTheme);
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(layout, null);
		dialogBuilder.setPositiveButton("设置", settingListener);
		if (cancelListener != null) {
			dialogBuilder.setNegativeButton("取消", cancelListener);
		}
		dialogBuilder.setView(v);
		AlertDialog dialog = dialogBuilder.create();
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	/**
	 * Applies everything in this order: switches, count, label and its animation views,
	 * background, style, music, knock sound. It persists the object last, so the JSON carries
	 * every change, then closes the dialog.
	 */
	private void saveSetting() {
		// Switch state is read back from the shown drawables; anything not matching switch_off
		// counts as on.
		Drawable.ConstantState vConstantState = vibratorSw
				.getDrawable().getCurrent().getConstantState();

		Drawable.ConstantState  mConstantState = musicSw
				.getDrawable().getCurrent().getConstantState();

		Drawable.ConstantState offConstantState = getDrawable(R.drawable.switch_off)
				.getConstantState();

		if (vConstantState.equals(offConstantState)) {
			currentMuyuSetting.vibratorSw = MuyuSetting.SW_OFF;
		} else {
			currentMuyuSetting.vibratorSw = MuyuSetting.SW_ON;
		}

		if (mConstantState.equals(offConstantState)) {
			currentMuyuSetting.musicSw = MuyuSetting.SW_OFF;
		} else {
			currentMuyuSetting.musicSw = MuyuSetting.SW_ON;
		}
		// An empty count field keeps the current count.
		if (!StringUtils.isNullOrEmpty(etGongDe.getText().toString())) {
			currentMuyuSetting.clickCount = Integer.parseInt(etGongDe.getText()
					.toString());
		}
		// The label is capped at MAX_CLICK_COUNT_SHOW, as on a tap.
		if (currentMuyuSetting.clickCount > MAX_CLICK_COUNT_SHOW) {
			tvGongDeSum.setText(MAX_CLICK_COUNT_SHOW + "+");
		}
		// A count below 0 matches neither branch, so the label keeps its previous text.
		if (currentMuyuSetting.clickCount >= 0
				&& currentMuyuSetting.clickCount <= MAX_CLICK_COUNT_SHOW) {
			tvGongDeSum.setText(String.valueOf(currentMuyuSetting.clickCount));
		}

		// The label text goes into the settings first, because the views built below copy it.
		currentMuyuSetting.zimu = etZimu.getText().toString();
		if (TextUtils.isEmpty(currentMuyuSetting.zimu)) {
			currentMuyuSetting.zimu = "+1";
		}

		// Twenty new label views replace the animation pool so the new text shows on the next tap;
		// they are built only when the animator exists.
		ArrayList<View> likeList = new ArrayList<View>();
		if (mViewLikeUtils != null) {
			for (int i = 0; i < 20; i++) {
				TextView textView = new TextView(this);
				textView.setText(currentMuyuSetting.zimu);
				textView.setTextColor(Color.WHITE);
				textView.setGravity(Gravity.CENTER_HORIZONTAL);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dip2px(this, 8));
				likeList.add(textView);
			}

			mViewLikeUtils.setAnimViews(likeList);
		}

		// newBgPath is cleared when the dialog opens, so only a picture picked in this open is
		// applied.
		if (!TextUtils.isEmpty(newBgPath)) {
			currentMuyuSetting.bgPath = newBgPath;
			Glide.with(this).load(currentMuyuSetting.bgPath).into(muyu_bg);
		}

		// A pending style replaces the fish image now, found by name as in initView.
		if (newMuyuIndex != -1) {
			currentMuyuSetting.styleIndex = newMuyuIndex;
			int resId = Util.getDrawableByName("tb_" + currentMuyuSetting.styleIndex, this);
			Glide.with(this).load(resId).into(woodenFish);
		}

		// A pending music pick switches the background music at once, not on the next resume.
		if (newMusicIndex != -1) {
			currentMuyuSetting.musicIndex = newMusicIndex;
			int musicId = Util.getRawIdByName("my_music_" + currentMuyuSetting.musicIndex, this);
			soundMedia.stopAll();
			if (musicId != 0) {
				soundMedia.playInMediaPlayer(musicId, true, null);
			}
		}

		// A pending knock sound is loaded and its new ID replaces music; taps use it once loading
		// ends.
		if (newClickIndex != -1) {
			currentMuyuSetting.soundIndex = newClickIndex;
			int clickId = Util.getRawIdByName("my_" + currentMuyuSetting.soundIndex, this);
            music = soundPool.load(this, clickId, 1);
		}


		// The whole object is stored, including clickCount raised by taps since the last save.
		String settingJson = gson.toJson(currentMuyuSetting);
		getmShareP().addString(MUYU_SETTING_PRE_KEY, settingJson);
		settingDialog.dismiss();
	}

	/**
	 * Saves only when the label field has text; otherwise it returns without feedback.
	 */
	private void checkZimu() {
		if (!TextUtils.isEmpty(etZimu.getText().toString())) {
			saveSetting();
		}
	}

	/**
	 * Shows a long toast asking for the label to be entered again.
	 */
	private void requestError() {
		Toast.makeText(this, "此字幕有问题，请重新输入！", Toast.LENGTH_LONG).show();
	}
}
