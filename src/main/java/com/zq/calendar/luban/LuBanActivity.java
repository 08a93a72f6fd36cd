/*
 * Shows a measuring ruler that the user drags sideways, or jumps to by typing a length, and
 * displays the reading, neighbouring marks and a lookup text for the spot under a fixed indicator.
 * initRuler loads the chosen ruler's image into three copies that scroll together. Once the main
 * copy reports its pixel width, initRuler fixes the indicator position and either restores the
 * last text saved for that ruler or shows the reading at the start. The position is kept as a
 * count of whole rulers passed (so_du) plus a pixel offset inside the current ruler (posX). Every
 * drag, typed jump, ruler switch or unit switch changes that pair and then calls initRulerMeter,
 * which turns it into a length in cm or mm, updates the labels, the edit box and the lookup keys,
 * and saves the box text for the ruler type. Drags are ignored until the image width and the
 * indicator position are known.
 */
package com.zq.calendar.luban;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zq.calendar.R;
import com.zq.calendar.activity.BaseUpActivity;
import com.zq.calendar.luban.model.DienGiai;
import com.zq.calendar.luban.utils.BitmapWorkerTask;
import com.zq.calendar.luban.utils.GuideDialogFragment;
import com.zq.calendar.luban.utils.MySharePreferences;
import com.zq.calendar.luban.utils.RulerRule;
import com.zq.calendar.luban.utils.ServerCallback;

import java.util.Locale;

public class LuBanActivity extends BaseUpActivity {

    public static boolean allowShowQCFull = true;
    /**
     * tv1 shows the reading under the indicator; tv2 and tv4 show one and two label steps below
     * it, tv3 and tv5 one and two steps above.
     */
    TextView tv1, tv2, tv3, tv4, tv5;
    /**
     * Shows the current reading in the current unit and accepts a typed length that the ruler
     * jumps to on Done.
     */
    EditText edittext;
    /**
     * Fixed marker; the image pixel under its horizontal centre is the one every reading refers
     * to.
     */
    ImageView indicator;

    private RadioButton cmRadioButton, mmRadioButton;

    public static int banner_load = 0;
    public static int first_load = 0;
    public static int scroll;

    private int overallXScroll = 0;
    private Handler mHandler = new Handler();

    private RelativeLayout group_thuoc_lo_ban, group_laban, group_tai_lieu_tham_khao, group_ngonngu, group_them;

    /**
     * Three copies of the same ruler image, always scrolled by the same amounts; the two extra
     * copies sit one image width to either side, so the strip looks continuous when posX wraps at
     * a ruler end.
     */
    private ImageView thuoc_cung, thuoc_cung_2, thuoc_cung_3;
    /**
     * Receives the scale image that matches the ruler type in initRuler.
     */
    private ImageView thuoc_meter;

    /**
     * The view whose touches drive the ruler drag.
     */
    private View thuoc_swipe;

    /**
     * Scrolled by the fling handlers onSwipeLeft and onSwipeRight.
     */
    private HorizontalScrollView thuoc_layout;

    private RelativeLayout thuoc_cung_container;

    /**
     * Length in cm of one ruler image, taken from RulerRule together with ruler_type; every
     * pixel-to-cm conversion divides by this and ruler_width.
     */
    public float ruler_length_cm;
    /**
     * RulerRule.RULER_2 or RULER_3 in the shown code; it selects the images, the number of label
     * steps and the lookup functions.
     */
    public int ruler_type;

    /**
     * Pixel width of one loaded ruler image, as reported by the load callback. It is static, so
     * every instance of the activity shares it, and it is 0 until the first load finishes, which
     * keeps the drag handler inactive.
     */
    public static int ruler_width;

    /**
     * Last length in cm computed by initRulerMeter.
     */
    private float current_length;


    /**
     * binh_giai shows the HTML lookup text for the current spot and opens the detail dialog when
     * tapped.
     */
    TextView binh_giai, binh_giai_chi_tiet;
    private Button btmenu;
    /**
     * Lookup keys for the remainder under the indicator; initRulerMeter sets them and the
     * binh_giai tap reads them.
     */
    private String cung_hien_tai, khoang_hien_tai;

    /**
     * Whole rulers before the current one, so the length in cm is (posX / ruler_width + so_du) *
     * ruler_length_cm. The drag handler only decrements it while it is above 0, so drags never
     * make it negative.
     */
    int so_du;
    /**
     * Centre x of the indicator, measured after layout in the load callback; posX restarts from it
     * on every load.
     */
    public int INDICATOR_POSITION;
    /**
     * Current unit, RulerRule.DON_VI_TINH_CM or DON_VI_TINH_MM. Shown and typed texts are in this
     * unit, while all position math stays in cm.
     */
    public String don_vi_tinh;
    public int RULER_REMAIN;

    /**
     * Last edit text per ruler type, saved at the end of initRulerMeter. It is re-applied when
     * that ruler is loaded again, in the current unit: a unit switch converts both.
     */
    private String ruler_1_temp, ruler_2_temp, ruler_3_temp;




    /**
     * Buttons that switch to RULER_3 (do_am_phan) and RULER_2 (do_duong_phan).
     */
    TextView do_am_phan,do_duong_phan;




    /**
     * Pixel offset, within the current ruler image, of the point under the indicator. The drag
     * handler keeps it in [0, ruler_width], and it changes by the same amount the three copies are
     * scrolled.
     */
    private float posX;
    /**
     * Stays 0 until the ruler image has loaded and the indicator position is known, and again from a
     * ruler switch until the new image has; touches on the ruler are ignored until then.
     */
    private int ALLOW_SCROLL;


    /**
     * Starts asynchronous loads of the ruler image into the three copies and of the scale image
     * into thuoc_meter for ruler_type; only the thuoc_cung load has a callback, and its result
     * becomes ruler_width. Each caller has so_du and all scrolls at 0 beforehand, because the
     * callback offsets the copies with scrollBy and measures from posX = INDICATOR_POSITION. The
     * callback reads indicator and don_vi_tinh, which onCreate assigns after its call here, so it
     * has to arrive after onCreate returns. Other ruler types load nothing.
     */
    public void initRuler() {

        if (ruler_type == RulerRule.RULER_2) {

            BitmapWorkerTask bm = new BitmapWorkerTask(thuoc_cung, LuBanActivity.this, 2000, 35, new ServerCallback() {
                @Override
                public void onSuccess(int result) {
                    // Width in pixels of one ruler image as loaded; all later cm and pixel
                    // conversions use it.
                    ruler_width = result;
                    // Moves the copies one image width in opposite directions so they flank the
                    // main copy; because every caller starts from scroll 0, they end at exactly
                    // -ruler_width and +ruler_width.
                    thuoc_cung_2.scrollBy(-ruler_width, 0);
                    thuoc_cung_3.scrollBy(ruler_width, 0);
                    // Posted so it runs after layout, when the indicator's getX and getWidth hold
                    // measured values.
                    indicator.post(new Runnable() {
                        @Override
                        public void run() {

                            INDICATOR_POSITION = (int) indicator.getX() + indicator.getWidth() / 2;
                            // Drags are accepted from here on, with posX at the indicator and
                            // so_du as the caller left it (0 after a ruler switch or at start).
                            ALLOW_SCROLL = 1;
                            posX = INDICATOR_POSITION;


                            // Saved text for this ruler means a length was shown for it before;
                            // the ruler jumps back to it instead of showing the start.
                            if (ruler_2_temp != null) {

                                float value = 0;
                                // The saved text is in the current unit; millimetres are divided
                                // by 10 so the jump is worked out in cm.
                                if (don_vi_tinh.equals(RulerRule.DON_VI_TINH_CM))
                                    value = Float.parseFloat(ruler_2_temp);
                                else if (don_vi_tinh.equals(RulerRule.DON_VI_TINH_MM))
                                    value = Float.parseFloat(ruler_2_temp) / 10;

                                // Same 100000 cm cap as typed input; above it only the toast shows
                                // and the ruler stays at the start.
                                if (value > 100000) {
                                    Toast.makeText(LuBanActivity.this, getResources().getString(R.string.zh_kichthuoc_qualon), Toast.LENGTH_SHORT).show();
                                } else {
                                    // Splits the target into whole rulers and a cm remainder; with
                                    // a hypothetical 40 cm ruler, 95 cm gives 2 rulers and 15 cm.
                                    int so_du_temp = wholeRulers(value);
                                    float du_temp = value - so_du_temp * ruler_length_cm;

                                    // Pixels per cm of the ruler image.
                                    float number_pixel_temp = ruler_width / ruler_length_cm;

                                    // Length now under the indicator, from posX and so_du; its
                                    // remainder is where the jump starts from.
                                    current_length = (posX / (ruler_width * 1.0f) + so_du) * ruler_length_cm;

                                    int so_du_temp_2 = wholeRulers(current_length);
                                    float du_temp_2 = current_length - so_du_temp_2 * ruler_length_cm;


                                    // Pixel distance from the current remainder to the target one;
                                    // for a hypothetical 1200 px, 40 cm image (30 px/cm), moving
                                    // from 20 cm to 15 cm gives -150 px.
                                    float number_pixel = (du_temp - du_temp_2) * number_pixel_temp;

                                    Log.d("AAAAA", value + "");

                                    // so_du takes the target's whole-ruler count directly, so the
                                    // scroll only has to cover the remainder.
                                    so_du = so_du_temp;

                                    // All three copies move by the same truncated count, which
                                    // keeps them one image width apart.
                                    thuoc_cung.scrollBy((int) number_pixel, 0);
                                    thuoc_cung_2.scrollBy((int) number_pixel, 0);
                                    thuoc_cung_3.scrollBy((int) number_pixel, 0);

                                    posX += number_pixel;
                                    // Passes the saved text so the box shows it unchanged, and
                                    // du_temp so the lookup uses the exact remainder of that text
                                    // rather than the pixel position.
                                    initRulerMeter(posX, ruler_2_temp, du_temp, "1");
                                }
                            } else
                                initData();
                        }
                    });
                }

                // A failed load leaves ruler_width and ALLOW_SCROLL as they were, so after a ruler
                // switch drags stay ignored.
                @Override
                public void onFail() {

                }
            });
            // Image for RULER_2. The scale image and the two copies below load without a callback,
            // so only this load's width is used.
            bm.execute(R.drawable.thuoc_42_cung);


            bm = new BitmapWorkerTask(thuoc_meter, LuBanActivity.this, 2000, 35, null);
            bm.execute(R.drawable.thuoc_42_meter);

            bm = new BitmapWorkerTask(thuoc_cung_2, LuBanActivity.this, 2000, 35, null);
            bm.execute(R.drawable.thuoc_42_cung);

            bm = new BitmapWorkerTask(thuoc_cung_3, LuBanActivity.this, 2000, 35, null);
            bm.execute(R.drawable.thuoc_42_cung);
        } else if (ruler_type == RulerRule.RULER_3) {
            // Same sequence as the RULER_2 branch, with the RULER_3 images, size arguments and
            // ruler_3_temp.
            BitmapWorkerTask bm = new BitmapWorkerTask(thuoc_cung, LuBanActivity.this, 1214, 35, new ServerCallback() {
                @Override
                public void onSuccess(int result) {
                    ruler_width = result;
                    thuoc_cung_2.scrollBy(-ruler_width, 0);
                    thuoc_cung_3.scrollBy(ruler_width, 0);
                    indicator.post(new Runnable() {
                        @Override
                        public void run() {

                            INDICATOR_POSITION = (int) indicator.getX() + indicator.getWidth() / 2;
                            ALLOW_SCROLL = 1;
                            posX = INDICATOR_POSITION;


                            if (ruler_3_temp != null) {

                                float value = 0;
                                if (don_vi_tinh.equals(RulerRule.DON_VI_TINH_CM))
                                    value = Float.parseFloat(ruler_3_temp);
                                else if (don_vi_tinh.equals(RulerRule.DON_VI_TINH_MM))
                                    value = Float.parseFloat(ruler_3_temp) / 10;

                                if (value > 100000) {
                                    Toast.makeText(LuBanActivity.this, getResources().getString(R.string.zh_kichthuoc_qualon), Toast.LENGTH_SHORT).show();
                                } else {
                                    int so_du_temp = wholeRulers(value);
                                    float du_temp = value - so_du_temp * ruler_length_cm;

                                    float number_pixel_temp = ruler_width / ruler_length_cm;

                                    current_length = (posX / (ruler_width * 1.0f) + so_du) * ruler_length_cm;

                                    int so_du_temp_2 = wholeRulers(current_length);
                                    float du_temp_2 = current_length - so_du_temp_2 * ruler_length_cm;


                                    float number_pixel = (du_temp - du_temp_2) * number_pixel_temp;

                                    Log.d("AAAAA", value + "");

                                    so_du = so_du_temp;

                                    thuoc_cung.scrollBy((int) number_pixel, 0);
                                    thuoc_cung_2.scrollBy((int) number_pixel, 0);
                                    thuoc_cung_3.scrollBy((int) number_pixel, 0);

                                    posX += number_pixel;
                                    initRulerMeter(posX, ruler_3_temp, du_temp, "1");
                                }
                            } else
                                initData();
                        }
                    });
                }

                @Override
                public void onFail() {

                }
            });
            bm.execute(R.drawable.thuoc_38_cung);


            bm = new BitmapWorkerTask(thuoc_meter, LuBanActivity.this, 1200, 35, null);
            bm.execute(R.drawable.thuoc_38_meter);

            bm = new BitmapWorkerTask(thuoc_cung_2, LuBanActivity.this, 1214, 35, null);
            bm.execute(R.drawable.thuoc_38_cung);

            bm = new BitmapWorkerTask(thuoc_cung_3, LuBanActivity.this, 1214, 35, null);
            bm.execute(R.drawable.thuoc_38_cung);
        }
    }

    /**
     * Shows the reading at the indicator with the current so_du, with no typed text and no
     * remainder override (-1); used when the loaded ruler has no saved text.
     */
    private void initData() {
        initRulerMeter(INDICATOR_POSITION, "", -1, "1");
    }

    /**
     * Formats with Locale.US so the decimal mark is '.', which the Float.parseFloat calls on these
     * texts (FormatFloat, the saved ruler texts) rely on; 12.36 with precision 1 gives "12.4".
     */
    public String FloatToString(float number, int precision) {
        String format = "%." + precision + "f";
        return String.format(Locale.US, format, number);
    }

    /**
     * Rounds to the given decimals by formatting and parsing back, so 12.36 at precision 1 becomes
     * 12.4f; used to round the remainder before the lookup.
     */
    public float FormatFloat(float number, int precision) {
        String format = "%." + precision + "f";
        return Float.parseFloat(String.format(Locale.US, format, number));
    }

    /**
     * Whole rulers in a length in cm, counted in whole hundredths of a cm so that float error
     * cannot make a whole number of rulers one less.
     */
    private int wholeRulers(float cm) {
        // Integer division of hundredths: a hypothetical 42.5 cm ruler and a float of 84.99999 cm
        // give 8500 / 4250 = 2 rather than 1. At the 100000 cm cap this is 10,000,000 hundredths,
        // well inside int, and negative input truncates toward zero.
        return Math.round(cm * 100) / Math.round(ruler_length_cm * 100);
    }

    /**
     * Refreshes every reading from a pixel offset num within the current ruler plus so_du: the
     * centre and four neighbour labels, the edit box, the lookup keys and the HTML text. It then
     * stores the box text as the saved text for ruler_type. A non-empty dientu is shown as given
     * instead of the computed value, a value_temp above -1 replaces the computed remainder for the
     * lookup, and loai_dientu is passed on to RulerRule. If don_vi_tinh is neither unit, only the
     * save and the cursor move happen.
     */
    public void initRulerMeter(float num, String dientu, float value_temp, String loai_dientu) {

        if (don_vi_tinh.equals(RulerRule.DON_VI_TINH_CM)) {
            // Length under the indicator; num 450 on a hypothetical 1200 px, 40 cm image with
            // so_du 2 gives (0.375 + 2) * 40 = 95 cm.
            float cm = (num / (ruler_width * 1.0f) + so_du) * ruler_length_cm;
            tv1.setText(FloatToString(cm, 1) + " " + getResources().getString(R.string.zh_cm));

            // Typed or saved text is shown as given, so the box does not reformat what the user
            // entered.
            if (dientu.length() > 0) {
                edittext.setText(dientu);
            } else {
                edittext.setText(FloatToString(cm, 1));
            }

            // Label steps per ruler image: 8 for RULER_2 and 10 for RULER_3, so neighbouring
            // labels are one eighth or one tenth of a ruler apart.
            int number_distance;
            if (ruler_type == RulerRule.RULER_2) {
                number_distance = 8;
            } else if (ruler_type == RulerRule.RULER_3) {
                number_distance = 10;
            } else {
                number_distance = 1;
            }

            // Pixel and cm size of one label step; the int division drops any leftover pixels.
            int width = ruler_width / number_distance;
            float cm_width = ruler_length_cm / number_distance;

            tv3.setText(FloatToString(cm + cm_width, 1) + " " + getResources().getString(R.string.zh_cm));
            tv5.setText(FloatToString(cm + 2 * cm_width, 1) + " " + getResources().getString(R.string.zh_cm));

            // Labels that would be below zero are hidden rather than showing negative lengths;
            // INVISIBLE keeps their space, so the other labels do not shift.
            if ((cm - cm_width) < 0) {
                tv2.setVisibility(View.INVISIBLE);
            } else {
                tv2.setVisibility(View.VISIBLE);
                tv2.setText(FloatToString(cm - cm_width, 1) + " " + getResources().getString(R.string.zh_cm));
            }

            if ((cm - 2 * cm_width) < 0) {
                tv4.setVisibility(View.INVISIBLE);
            } else {
                tv4.setVisibility(View.VISIBLE);
                tv4.setText(FloatToString(cm - 2 * cm_width, 1) + " " + getResources().getString(R.string.zh_cm));
            }

            // Margins use label widths from the last layout pass, since the new texts are not
            // measured yet. Each gap is one step minus half of each neighbour's width, so label
            // centres end up one step apart when each label is placed beside the previous one.
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) tv3.getLayoutParams();
            param.leftMargin = width - tv1.getWidth() / 2 - tv3.getWidth() / 2;
            tv3.setLayoutParams(param);

            param = (RelativeLayout.LayoutParams) tv5.getLayoutParams();
            param.leftMargin = width - tv3.getWidth() / 2 - tv5.getWidth() / 2;
            tv5.setLayoutParams(param);

            param = (RelativeLayout.LayoutParams) tv2.getLayoutParams();
            param.rightMargin = width - tv1.getWidth() / 2 - tv2.getWidth() / 2;
            tv2.setLayoutParams(param);

            param = (RelativeLayout.LayoutParams) tv4.getLayoutParams();
            param.rightMargin = width - tv2.getWidth() / 2 - tv4.getWidth() / 2;
            tv4.setLayoutParams(param);

            current_length = cm;

            // Remainder in cm inside the current ruler, rounded to one decimal for the lookup.
            int so_du_temp = wholeRulers(current_length);
            float du_temp = current_length - so_du_temp * ruler_length_cm;

            float value = FormatFloat(du_temp, 1);

            // Callers pass -1 for no override; the typed and restore paths pass the exact
            // remainder of the typed length, so the lookup matches the text rather than the
            // truncated pixel position.
            if (value_temp > -1)
                value = value_temp;
            // A remainder rounded up to the full ruler length, or just below 0 by float error, is
            // the start of the next ruler.
            if (value < 0 || value >= ruler_length_cm)
                value = 0;

            // Lookup keys for this remainder; other ruler types keep the previous keys.
            if (ruler_type == RulerRule.RULER_2) {
                cung_hien_tai = RulerRule.RULER_2_CUNG(value, loai_dientu);
                khoang_hien_tai = RulerRule.RULER_2_KHOANG(value, loai_dientu);
            } else if (ruler_type == RulerRule.RULER_3) {
                cung_hien_tai = RulerRule.RULER_3_CUNG(value, loai_dientu);
                khoang_hien_tai = RulerRule.RULER_3_KHOANG(value, loai_dientu);
            }

            // Html.fromHtml with a mode flag exists from API 24 (N); older devices use the
            // one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                if (dientu.length() > 0) {
                    // The label passed for the detail is the typed text with its unit, or the
                    // centre label's text when nothing was typed.
                    binh_giai.setText(Html.fromHtml(RulerRule.getCungDetail(ruler_type, dientu + " " + getResources().getString(R.string.zh_cm), value, loai_dientu), Html.FROM_HTML_MODE_LEGACY));
                } else
                    binh_giai.setText(Html.fromHtml(RulerRule.getCungDetail(ruler_type, tv1.getText().toString(), value, loai_dientu), Html.FROM_HTML_MODE_LEGACY));
            } else {
                if (dientu.length() > 0) {
                    binh_giai.setText(Html.fromHtml(RulerRule.getCungDetail(ruler_type, dientu + " " + getResources().getString(R.string.zh_cm), value, loai_dientu)));
                } else
                    binh_giai.setText(Html.fromHtml(RulerRule.getCungDetail(ruler_type, tv1.getText().toString(), value, loai_dientu)));
            }
        } else if (don_vi_tinh.equals(RulerRule.DON_VI_TINH_MM)) {
            // Same steps as the cm branch, but texts are in whole millimetres (cm times 10, no
            // decimals); label steps and the remainder are still worked out in cm.
            float cm = (num / (ruler_width * 1.0f) + so_du) * ruler_length_cm;
            float mm = cm * 10;
            tv1.setText(FloatToString(mm, 0) + " 毫米");

            if (dientu.length() > 0) {
                edittext.setText(dientu);
            } else {
                edittext.setText(FloatToString(mm, 0));
            }

            int number_distance;
            if (ruler_type == RulerRule.RULER_2) {
                number_distance = 8;
            } else if (ruler_type == RulerRule.RULER_3) {
                number_distance = 10;
            } else {
                number_distance = 1;
            }

            int width = ruler_width / number_distance;
            float cm_width = ruler_length_cm / number_distance;

            tv3.setText(FloatToString((cm + cm_width) * 10, 0) + " 毫米");
            tv5.setText(FloatToString((cm + 2 * cm_width) * 10, 0) + " 毫米");

            if ((cm - cm_width) < 0) {
                tv2.setVisibility(View.INVISIBLE);
            } else {
                tv2.setVisibility(View.VISIBLE);
                tv2.setText(FloatToString((cm - cm_width) * 10, 0) + " 毫米");
            }

            if ((cm - 2 * cm_width) < 0) {
                tv4.setVisibility(View.INVISIBLE);
            } else {
                tv4.setVisibility(View.VISIBLE);
                tv4.setText(FloatToString((cm - 2 * cm_width) * 10, 0) + " 毫米");
            }

            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) tv3.getLayoutParams();
            param.leftMargin = width - tv1.getWidth() / 2 - tv3.getWidth() / 2;
            tv3.setLayoutParams(param);

            param = (RelativeLayout.LayoutParams) tv5.getLayoutParams();
            param.leftMargin = width - tv3.getWidth() / 2 - tv5.getWidth() / 2;
            tv5.setLayoutParams(param);

            param = (RelativeLayout.LayoutParams) tv2.getLayoutParams();
            param.rightMargin = width - tv1.getWidth() / 2 - tv2.getWidth() / 2;
            tv2.setLayoutParams(param);

            param = (RelativeLayout.LayoutParams) tv4.getLayoutParams();
            param.rightMargin = width - tv2.getWidth() / 2 - tv4.getWidth() / 2;
            tv4.setLayoutParams(param);

            current_length = cm;

            int so_du_temp = wholeRulers(current_length);
            float du_temp = current_length - so_du_temp * ruler_length_cm;

            float value = FormatFloat(du_temp, 1);

            if (value_temp > -1)
                value = value_temp;
            if (value < 0 || value >= ruler_length_cm)
                value = 0;

            if (ruler_type == RulerRule.RULER_2) {
                cung_hien_tai = RulerRule.RULER_2_CUNG(value, loai_dientu);
                khoang_hien_tai = RulerRule.RULER_2_KHOANG(value, loai_dientu);
            } else if (ruler_type == RulerRule.RULER_3) {
                cung_hien_tai = RulerRule.RULER_3_CUNG(value, loai_dientu);
                khoang_hien_tai = RulerRule.RULER_3_KHOANG(value, loai_dientu);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                if (dientu.length() > 0) {
                    binh_giai.setText(Html.fromHtml(RulerRule.getCungDetail(ruler_type, dientu + " 毫米", value, loai_dientu), Html.FROM_HTML_MODE_LEGACY));
                } else
                    binh_giai.setText(Html.fromHtml(RulerRule.getCungDetail(ruler_type, tv1.getText().toString(), value, loai_dientu), Html.FROM_HTML_MODE_LEGACY));
            } else {
                if (dientu.length() > 0) {
                    binh_giai.setText(Html.fromHtml(RulerRule.getCungDetail(ruler_type, dientu + " 毫米", value, loai_dientu)));
                } else
                    binh_giai.setText(Html.fromHtml(RulerRule.getCungDetail(ruler_type, tv1.getText().toString(), value, loai_dientu)));
            }
        }

        // The saved text for the shown ruler is whatever the box now holds, in the current unit;
        // initRuler restores it when this ruler is loaded again, and the unit buttons convert it.
        if (ruler_type == RulerRule.RULER_2) {
            ruler_2_temp = edittext.getText().toString();
        } else if (ruler_type == RulerRule.RULER_3) {
            ruler_3_temp = edittext.getText().toString();
        }

        // Cursor to the end so further typing appends.
        edittext.setSelection(edittext.getText().length());
    }

    /**
     * Animates thuoc_cung horizontally from cur_x to left_x over 500 ms, and setFillAfter keeps it
     * drawn at the end point. This is a view animation, so it moves only the drawing, not the
     * scroll offset, and posX and the copies are untouched. Any running animation is cleared
     * first.
     */
    private void move(float cur_x, float left_x) {
        TranslateAnimation ta = new TranslateAnimation(cur_x, left_x, thuoc_cung.getY(), thuoc_cung.getY());
        ta.setDuration(500);
        ta.setFillAfter(true);
        ta.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        thuoc_cung.clearAnimation();
        thuoc_cung.startAnimation(ta);
    }


    /**
     * Fling detector: a horizontal fling longer than 5 px at more than 10 px/s scrolls
     * thuoc_layout by the fling distance, and every path returns false, so the fling is reported
     * as not consumed.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        private static final int SWIPE_MIN_DISTANCE = 5;
        private static final int SWIPE_THRESHOLD_VELOCITY = 10;

        GestureListener() {
            super();
        }


        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A fling whose start lies right of its end goes to onSwipeLeft with the absolute
            // distance; from x 300 to x 200 that passes 100.
            if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                onSwipeLeft(Math.abs(e1.getX() - e2.getX()));
                return false;
            } else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                onSwipeRight(Math.abs(e1.getX() - e2.getX()));
                return false;
            }
            return false;
        }

        /**
         * Defers to the default, which does not consume the scroll.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {


            return super.onScroll(e1, e2, distanceX, distanceY);
        }

    }




    private GestureDetector gestureDetector;
    private LuBanActivity.GestureListener gestureListener;

    /**
     * Finds the views, picks RULER_3 and starts its load, then installs the listeners.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_luban);

        gestureListener = new LuBanActivity.GestureListener();
        gestureDetector = new GestureDetector(this, new LuBanActivity.GestureListener());


        do_am_phan = (TextView) findViewById(R.id.am_phan);
        do_duong_phan = (TextView) findViewById(R.id.duong_phan);

        // Press feedback: dims on down and restores on up or cancel. Consuming ACTION_DOWN is what
        // lets this view receive the ACTION_UP that performs the switch.
        do_am_phan.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        view.setAlpha(0.5f);
                        return true; // return is important...
                    }
                    case MotionEvent.ACTION_UP: {
                        view.setAlpha(1f);

                        // Already on RULER_3, so nothing is reloaded and the release is left
                        // unconsumed.
                        if (ruler_type == RulerRule.RULER_3)
                            return false;
                        // Type and length change before initRuler, which picks the images by
                        // ruler_type.
                        ruler_type = RulerRule.RULER_3;
                        ruler_length_cm = RulerRule.RULER_3_WIDTH;


                        // The pressed background marks the selected ruler.
                        do_am_phan.setBackgroundResource(R.drawable.thuoc_button_amphan_press);
                        do_duong_phan.setBackgroundResource(R.drawable.thuoc_button_duongphan);


                        // Resets count and scroll before initRuler, so its copy offsets and the
                        // restore jump start from zero, and ignores drags until the new image is in.
                        so_du = 0;
                        ALLOW_SCROLL = 0;
                        thuoc_cung.scrollTo(0, 0);
                        thuoc_cung_2.scrollTo(0, 0);
                        thuoc_cung_3.scrollTo(0, 0);
                        initRuler();

                        return true;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        view.setAlpha(1f);
                        return false;
                    }
                }

                return false;
            }
        });


        do_duong_phan.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        view.setAlpha(0.5f);
                        return true; // return is important...
                    }
                    case MotionEvent.ACTION_UP: {
                        view.setAlpha(1f);

                        // Switch to RULER_2 on the same pattern; posX is not reset here, because
                        // the load callback sets it back to the indicator.
                        if (ruler_type == RulerRule.RULER_2)
                            return false;
                        ruler_type = RulerRule.RULER_2;
                        ruler_length_cm = RulerRule.RULER_2_WIDTH;


                        do_am_phan.setBackgroundResource(R.drawable.thuoc_button_amphan);
                        do_duong_phan.setBackgroundResource(R.drawable.thuoc_button_duongphan_press);


                        so_du = 0;
                        ALLOW_SCROLL = 0;
                        thuoc_cung.scrollTo(0, 0);
                        thuoc_cung_2.scrollTo(0, 0);
                        thuoc_cung_3.scrollTo(0, 0);
                        initRuler();

                        return true;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        view.setAlpha(1f);
                        return false;
                    }
                }

                return false;
            }
        });

        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv4 = (TextView) findViewById(R.id.tv4);
        tv5 = (TextView) findViewById(R.id.tv5);


        binh_giai = (TextView) findViewById(R.id.binh_giai);
        binh_giai_chi_tiet = (TextView) findViewById(R.id.more);

        binh_giai.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        view.setAlpha(0.5f);
                        return true; // return is important...
                    }
                    case MotionEvent.ACTION_UP: {
                        view.setAlpha(1f);
                        // The detail is built only when both keys hold values; the text "null"
                        // counts as missing.
                        String detail = "";

                        if (cung_hien_tai != null && cung_hien_tai.length() > 0 && !cung_hien_tai.equals("null")) {
                            if (khoang_hien_tai != null && khoang_hien_tai.length() > 0 && !khoang_hien_tai.equals("null")) {

                                // Explanations are looked up in MySharePreferences by cung, ruler
                                // type and khoang.
                                DienGiai dienGiai = MySharePreferences.getDienGiai(LuBanActivity.this, cung_hien_tai, ruler_type, khoang_hien_tai, "1");

                                if (dienGiai != null) {
                                    detail += "<h4>" + cung_hien_tai + "</h4>";
                                    detail += "<p>" + dienGiai.getDiengiai_cung() + "</p>";

                                    detail += "<h4>" + khoang_hien_tai + "</h4>";
                                    detail += "<p>" + dienGiai.getDiengiai_khoang() + "</p>";
                                }

                            }
                        }

                        // Shown on every release, with an empty body when no keys or no stored
                        // explanation were found.
                        GuideDialogFragment mDialogFragment = GuideDialogFragment.newInstance(getResources().getString(R.string.zh_chitiet), detail, "OK", null);
                        mDialogFragment.show(getSupportFragmentManager(), "BinhGiaiDialog");

                        return true;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        view.setAlpha(1f);
                        return false;
                    }
                }

                return false;
            }
        });

        thuoc_cung_container = (RelativeLayout) findViewById(R.id.thuoc_cung_container);
        thuoc_cung = (ImageView) findViewById(R.id.thuoc_cung);
        thuoc_cung_2 = (ImageView) findViewById(R.id.thuoc_cung_2);
        thuoc_cung_3 = (ImageView) findViewById(R.id.thuoc_cung_3);
        thuoc_meter = (ImageView) findViewById(R.id.thuoc_meter);


        thuoc_swipe = findViewById(R.id.thuoc_swipe);

        // RULER_3 is the starting ruler, matching the pressed background of do_am_phan.
        ruler_type = RulerRule.RULER_3;
        ruler_length_cm = RulerRule.RULER_3_WIDTH;
        do_am_phan.setBackgroundResource(R.drawable.thuoc_button_amphan_press);
        initRuler();

        thuoc_cung.post(new Runnable() {
            @Override
            public void run() {
            }
        });


        // Drag handler: each move scrolls all three copies by the change in finger x, keeps posX
        // inside [0, ruler_width] by moving so_du up or down at the ends, and refreshes the
        // readings.
        thuoc_swipe.setOnTouchListener(new View.OnTouchListener() {

            // Last touch position, reset after every move, so each delta is only the change since
            // the previous event.
            float start_x, start_y;
            int deltaX, deltaY, totalX, totalY;

            @Override
            public boolean onTouch(View view, MotionEvent event) {

                // Before the image width and the indicator are known, the event is declined
                // (false), so no drag starts.
                if (ALLOW_SCROLL == 0 || ruler_width == 0)
                    return false;

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        start_x = event.getX();
                        start_y = event.getY();
                        return true;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        float cur_x = event.getX();
                        float cur_y = event.getY();
                        // A finger moving left gives a positive deltaX, which scrolls the images
                        // left and raises the reading.
                        deltaX = (int) (start_x - cur_x);
                        deltaY = (int) (start_y - cur_y);

                        // Crossing the start of this ruler: if a previous ruler exists, the view
                        // snaps to its end (posX = ruler_width with one less so_du, the same
                        // length as posX 0 now); otherwise it stops at 0 cm. The rest of this
                        // move's delta is dropped.
                        if (posX + deltaX <= 0) {
                            if (so_du > 0) {
                                so_du--;
                                // Scrolls by the gap up to ruler_width; the neighbouring copy now
                                // lies under the indicator, so the picture stays continuous.
                                thuoc_cung.scrollBy(ruler_width - (int) posX, 0);
                                thuoc_cung_2.scrollBy(ruler_width - (int) posX, 0);
                                thuoc_cung_3.scrollBy(ruler_width - (int) posX, 0);
                                posX = ruler_width;
                            } else {
                                thuoc_cung.scrollBy(-(int) posX, 0);
                                thuoc_cung_2.scrollBy(-(int) posX, 0);
                                thuoc_cung_3.scrollBy(-(int) posX, 0);
                                posX = 0;
                            }
                        } else if (posX + deltaX >= ruler_width) {
                            // Crossing the end: count one more ruler and scroll back by posX so
                            // posX is 0, the same length as posX = ruler_width on the old count.
                            // With posX 1190 on a 1200 px image and deltaX 20, the view ends at 0
                            // on the next ruler and the extra 10 px are dropped.
                            so_du++;

                            thuoc_cung.scrollBy(-(int) posX, 0);
                            thuoc_cung_2.scrollBy(-(int) posX, 0);
                            thuoc_cung_3.scrollBy(-(int) posX, 0);
                            posX = 0;
                        } else {
                            thuoc_cung.scrollBy(deltaX, 0);
                            thuoc_cung_2.scrollBy(deltaX, 0);
                            thuoc_cung_3.scrollBy(deltaX, 0);
                            posX += deltaX;
                        }
                        if (ruler_width > 0)
                            initRulerMeter(posX, "", -1, "1");

                        start_x = cur_x;
                        start_y = cur_y;

                        Log.d("AAA", posX + "");
                        return true;
                    }
                    // Up and cancel are consumed with no further action; the ruler stays where the
                    // last move left it.
                    case MotionEvent.ACTION_UP: {
                        return true;
                    }

                    case MotionEvent.ACTION_CANCEL: {
                        return true;
                    }
                }

                return true;
            }

        });


        thuoc_layout = (HorizontalScrollView) findViewById(R.id.thuoc_layout);

        edittext = (EditText) findViewById(R.id.edittext);
        edittext.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action jumps; other editor actions fall through to the default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeyboard(edittext);


                    if (edittext.getText().length() > 0) {

                        float value = 0;
                        // Typed millimetres are turned into cm before the jump. Text that is no
                        // number, such as a lone ".", is ignored like empty input.
                        try {
                            if (don_vi_tinh.equals(RulerRule.DON_VI_TINH_CM))
                                value = Float.parseFloat(edittext.getText().toString());
                            else if (don_vi_tinh.equals(RulerRule.DON_VI_TINH_MM))
                                value = Float.parseFloat(edittext.getText().toString()) / 10;
                        } catch (NumberFormatException e) {
                            return false;
                        }

                        // Lengths over 100000 cm are refused with a toast, and the ruler stays
                        // put.
                        if (value > 100000) {
                            Toast.makeText(LuBanActivity.this, getResources().getString(R.string.zh_kichthuoc_qualon), Toast.LENGTH_SHORT).show();
                        } else {
                            // Splits the target into whole rulers and a cm remainder, as in
                            // initRuler's restore.
                            int so_du_temp = wholeRulers(value);
                            float du_temp = value - so_du_temp * ruler_length_cm;

                            float number_pixel_temp = ruler_width / ruler_length_cm;

                            // Moves from the remainder under the indicator, which posX gives.
                            float du_temp_2 = posX / ruler_width * ruler_length_cm;


                            // On a hypothetical 1200 px, 40 cm image (30 px/cm), typing 95 cm with
                            // posX 600 (20 cm) gives so_du 2, remainder 15 cm and -150 px, leaving
                            // posX at 450.
                            float number_pixel = (du_temp - du_temp_2) * number_pixel_temp;

                            Log.d("AAAAA", value + "");

                            // so_du jumps straight to the target count, so posX only moves within
                            // the current image.
                            so_du = so_du_temp;

                            thuoc_cung.scrollBy((int) number_pixel, 0);
                            thuoc_cung_2.scrollBy((int) number_pixel, 0);
                            thuoc_cung_3.scrollBy((int) number_pixel, 0);

                            posX += number_pixel;

                            // The typed text is shown as entered, and du_temp drives the lookup.
                            initRulerMeter(posX, edittext.getText().toString(), du_temp, "1");
                        }
                    }

                    // Leaves the action unconsumed, so the TextView's default handling for it
                    // still runs.
                    return false;
                }
                return false;
            }
        });


        indicator = (ImageView) findViewById(R.id.indicator);

        cmRadioButton = (RadioButton) findViewById(R.id.radio_button_cm);
        mmRadioButton = (RadioButton) findViewById(R.id.radio_button_mm);
        // Starts in cm; don_vi_tinh has to be set before the first load callback reads it.
        cmRadioButton.setChecked(true);
        mmRadioButton.setChecked(false);
        don_vi_tinh = RulerRule.DON_VI_TINH_CM;

        cmRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cmRadioButton.setChecked(true);
                mmRadioButton.setChecked(false);
                // Converts the saved texts only on a real mm-to-cm change, dividing by 10 to one
                // decimal: "123" becomes "12.3".
                if (don_vi_tinh.equals(RulerRule.DON_VI_TINH_MM)) {
                    if (ruler_2_temp != null) ruler_2_temp = FloatToString(Float.parseFloat(ruler_2_temp) / 10, 1);
                    if (ruler_3_temp != null) ruler_3_temp = FloatToString(Float.parseFloat(ruler_3_temp) / 10, 1);
                }
                don_vi_tinh = RulerRule.DON_VI_TINH_CM;
                // Redisplays from posX in the new unit; this also overwrites the shown ruler's
                // saved text with the fresh reading.
                initRulerMeter(posX, "", -1, "1");
            }
        });

        mmRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mmRadioButton.setChecked(true);
                cmRadioButton.setChecked(false);
                // A cm-to-mm change multiplies by 10 with no decimals, so "12.3" becomes "123";
                // tapping mm again does not multiply a second time.
                if (don_vi_tinh.equals(RulerRule.DON_VI_TINH_CM)) {
                    if (ruler_2_temp != null) ruler_2_temp = FloatToString(Float.parseFloat(ruler_2_temp) * 10, 0);
                    if (ruler_3_temp != null) ruler_3_temp = FloatToString(Float.parseFloat(ruler_3_temp) * 10, 0);
                }
                don_vi_tinh = RulerRule.DON_VI_TINH_MM;
                initRulerMeter(posX, "", -1, "1");
            }
        });


        group_thuoc_lo_ban = (RelativeLayout) findViewById(R.id.group_thuoc_lo_ban);
        group_laban = (RelativeLayout) findViewById(R.id.group_la_ban);
        group_tai_lieu_tham_khao = (RelativeLayout) findViewById(R.id.group_tai_lieu);
        group_them = (RelativeLayout) findViewById(R.id.group_them);
        group_ngonngu = (RelativeLayout) findViewById(R.id.group_ngonngu);



        // The five group rows below all use the same press feedback: dim while held, restore on
        // release or cancel, and consume the tap.
        group_thuoc_lo_ban.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        view.setAlpha(0.5f);
                        return true; // return is important...
                    }
                    case MotionEvent.ACTION_UP: {
                        view.setAlpha(1f);

                        return true;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        view.setAlpha(1f);
                        return false;
                    }
                }

                return false;
            }
        });


        group_laban.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        view.setAlpha(0.5f);
                        return true; // return is important...
                    }
                    case MotionEvent.ACTION_UP: {
                        view.setAlpha(1f);

                        return true;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        view.setAlpha(1f);
                        return false;
                    }
                }

                return false;
            }
        });


        group_tai_lieu_tham_khao.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        view.setAlpha(0.5f);
                        return true; // return is important...
                    }
                    case MotionEvent.ACTION_UP: {
                        view.setAlpha(1f);

                        return true;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        view.setAlpha(1f);
                        return false;
                    }
                }

                return false;
            }
        });


        group_them.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        view.setAlpha(0.5f);
                        return true; // return is important...
                    }
                    case MotionEvent.ACTION_UP: {
                        view.setAlpha(1f);

                        return true;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        view.setAlpha(1f);
                        return false;
                    }
                }

                return false;
            }
        });

        group_ngonngu.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        view.setAlpha(0.5f);
                        return true; // return is important...
                    }
                    case MotionEvent.ACTION_UP: {
                        view.setAlpha(1f);

                        return true;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        view.setAlpha(1f);
                        return false;
                    }
                }

                return false;
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Callback for taps and long presses on a RecyclerView item, with the item's position.
     */
    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    /**
     * Turns raw touches on a RecyclerView into ClickListener calls through a GestureDetector,
     * without taking the touch stream away from the RecyclerView.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private LuBanActivity.ClickListener clickListener;
        private GestureDetector gestureDetector;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final LuBanActivity.ClickListener clickListener) {
            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // True only when a single tap completes, which is the signal
                    // onInterceptTouchEvent uses to report onClick.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // Reports the child under the press point; presses over empty space are
                    // ignored.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            // Every event is fed to the detector, because it needs the whole sequence to recognise
            // taps and long presses.
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildPosition(child));
            }
            // Never intercepts, so the RecyclerView keeps its own scrolling and its children still
            // get their touches.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }

    /**
     * Handles the storage-permission results for request codes 1111 and 2222. On grant, 1111 goes
     * on to shareGmail and 2222 does nothing more. On denial, a dialog offers to ask again with
     * the same code if the system says an explanation should be shown; otherwise a toast appears.
     * Other codes are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 1111: {
                // An empty grantResults, as for a cancelled request, counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    shareGmail();
                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                        // Custom title view for the explanation dialog.
                        TextView textView = new TextView(this);
                        textView.setText(getResources().getString(R.string.zh_chiase_mail_twitter));
                        textView.setBackgroundColor(Color.WHITE);
                        textView.setPadding(10, 10, 10, 10);
                        textView.setGravity(Gravity.CENTER);
                        textView.setTextColor(Color.rgb(38, 166, 154));
                        textView.setTextSize(20.0f);

                        // The positive button asks again with the same code, so the answer comes
                        // back to this method.
                        new AlertDialog.Builder(LuBanActivity.this)
                                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //Prompt the user once explanation has been shown
                                        ActivityCompat.requestPermissions(LuBanActivity.this,
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                1111);
                                    }
                                })
                                .setNegativeButton("不", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Declining just closes the dialog.
                                        return;
                                    }
                                })
                                .setCustomTitle(textView)
                                .setMessage(getResources().getString(R.string.zh_capquyen_bonho))
                                .create()
                                .show();
                    } else {
                        // When no explanation should be shown, the toast is the only response and
                        // no new request is made.
                        Toast.makeText(LuBanActivity.this, getResources().getString(R.string.zh_thaydoiquyen_bonho), Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                break;
            }
            // A grant for this code leads to no further step here.
            case 2222: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {


                        TextView textView = new TextView(this);
                        textView.setText(getResources().getString(R.string.zh_chiase_mail_twitter));
                        textView.setBackgroundColor(Color.WHITE);
                        textView.setPadding(10, 10, 10, 10);
                        textView.setGravity(Gravity.CENTER);
                        textView.setTextColor(Color.rgb(38, 166, 154));
                        textView.setTextSize(20.0f);

                        new AlertDialog.Builder(LuBanActivity.this)
                                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //Prompt the user once explanation has been shown
                                        ActivityCompat.requestPermissions(LuBanActivity.this,
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                2222);
                                    }
                                })
                                .setNegativeButton("不", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        return;
                                    }
                                })
                                .setCustomTitle(textView)
                                .setMessage(getResources().getString(R.string.zh_capquyen_bonho))
                                .create()
                                .show();
                    } else {
                        Toast.makeText(LuBanActivity.this, getResources().getString(R.string.zh_thaydoiquyen_bonho), Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                break;
            }
        }
    }


    /**
     * Screen height in dp from this activity's resources: pixels divided by density, rounded, so
     * 1920 px at density 3.0 gives 640.
     */
    public int getScreenHeightInDP(Activity activity) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return Math.round(displayMetrics.heightPixels / displayMetrics.density);
    }

    public static void requestNewInterstitial() {

    }



    public void feedback() {

    }

    public void shareGmail() {

    }


    /**
     * Starts the intent and returns false instead of throwing when no installed activity can
     * handle it.
     */
    private boolean MyStartActivity(Intent aIntent) {
        try {
            startActivity(aIntent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }


    public void loadBannerAd() {
    }



    /**
     * Hides the soft keyboard for the window that holds field.
     */
    public void hideKeyboard(EditText field) {
        InputMethodManager imm = (InputMethodManager) this.getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(field.getWindowToken(), 0);
    }



    /**
     * Scrolls thuoc_layout by the fling distance; a right swipe uses the positive distance and a
     * left swipe the negative.
     */
    public void onSwipeRight(float width) {
        Log.d("AAA", "Swipe Right");
        thuoc_layout.scrollBy((int) width, 0);
    }

    public void onSwipeLeft(float width) {
        Log.d("AAA", "Swipe Left");
        thuoc_layout.scrollBy((int) -width, 0);
    }


}
