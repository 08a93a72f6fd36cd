/*
 * Runs a compass screen: headings from a LocationComponentCompassEngine turn a ScaleLayout dial,
 * fill two text lines (an eight-way direction with degrees, and a sitting/facing pair from the
 * FANGWEI table), and tilt a LevelView from the same rotation matrix. It also reads five SwObj
 * entries from the launching intent, puts them on five buttons, and shows the selected entry's
 * name on one of eight positioned markers. initView must run before onResume, because initView
 * creates the engine that onResume subscribes to. The listener is added in onResume and removed in
 * onStop.
 */
package com.zq.calendar.calendar.display.activity;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cc.common.help.HelperManager;
import com.zq.calendar.R;
import com.zq.calendar.calendar.widget.ninegrid.SwObj;
import com.zq.calendar.compass.CompassListener;
import com.zq.calendar.compass.LocationComponentCompassEngine;
import com.zq.calendar.compass.views.LevelView;
import com.zq.calendar.compass.views.ScaleLayout;
import com.zq.calendar.helper.sensorcontroller.SensorController;

import java.util.ArrayList;

/**
 * 罗盘 指南针
 */
public class SwActivity extends BaseActivity implements View.OnClickListener {

    private final static String TAG = "SwActivity";
    private SensorController sc;
    // 方位传感器
    private int oriSensor;
    // 地磁传感器
    private int magSensor;
    // 气压传感器
    private int pressureSensor;
    // 加速度传感器
    private int accelerometer;

    int colorRed;
    int colorGray;

    private TextView np_lock;

    private StringBuilder mustGrantedPer = new StringBuilder();

    private TextView tv_compass_fx, tv_compass_fw, tv_compass_txsz;
    private ScaleLayout lp_view;
    private LevelView levelView;

    private TextView sw_0,sw_1,sw_2,sw_3,sw_4,sw_5,sw_6,sw_7;
    private TextView tv_sw_0,tv_sw_1,tv_sw_2,tv_sw_3,tv_sw_4;
    private TextView tv_desc;

    private View txsz_0,txsz_1;

    // 加速度传感器数据
    private float[] mAccelerometerReading = new float[3];
    // 地磁场传感器数据
    private float[] mMagnetometerReading = new float[3];
    // 旋转矩阵
    private float[] mRotationMatrix = new float[9];
    // 用于存放计算出来的倾斜角度
    private float[] mOrientationAngles = new float[3];
    // 气压
    private double mBarometer;
    /**
     * Twenty-four names listed clockwise in 15° steps, followed by the first twelve again, so
     * getFW can read the opposite entry as FANGWEI[12 + index] without wrapping; for example,
     * index 20 reads entry 32, which repeats entry 8.
     */
    private final String[] FANGWEI = new String[]{
            "子","癸","丑","艮",
            "寅","甲","卯","乙",
            "辰","巽","巳","丙",
            "午","丁","未","坤",
            "申","庚","酉","辛",
            "戌","乾","亥","壬",
            "子","癸","丑","艮",
            "寅","甲","卯","乙",
            "辰","巽","巳","丙"};
    /**
     * Starts at -1 as a "no heading yet"; after the first callback it holds the most recent raw
     * heading.
     */
    private float previousCompassBearing = -1;
    private LocationComponentCompassEngine compassEngine;
    CompassListener compassListener = new CompassListener() {
        @Override
        public void onCompassChanged(float userHeading, float[] rotationMatrix) {
            if(previousCompassBearing < 0){
                previousCompassBearing = userHeading;
            }
            previousCompassBearing = userHeading;
            if (lp_view!=null) {
                // 方盘
                float w = normalizeDegree(previousCompassBearing);
                lp_view.setBearing(w);
                tv_compass_fx.setText(getFX(w));
                tv_compass_fw.setText(getFW(w));
            }

            // getOrientation fills azimuth, pitch and roll in radians into mOrientationAngles;
            // only pitch and roll are used, with roll negated before it reaches the level view.
            SensorManager.getOrientation(rotationMatrix, mOrientationAngles);
            levelView.setAngle(-mOrientationAngles[ROLL],mOrientationAngles[PITCH]);
        }

        @Override
        public void onCompassAccuracyChange(int compassStatus) {

        }
    };

    /**
     * Indices into the array filled by SensorManager.getOrientation.
     */
    private static final int AZUMUTH = 0; // value[0] is Azimuth - rotation around Z
    private static final int PITCH = 1; // value[1] is Pitch - rotation around X
    private static final int ROLL = 2; // value[2] is Roll - rotation around Y

    /**
     * When true, the dial runs in ScaleLayout.MODE_AUTO instead of MODE_TOUCH; toggled only by
     * npLock.
     */
    private boolean isNpLock = false; // 指南针锁
    /**
     * Starts true to match the initial visibility of txsz_0 and txsz_1, so the first tap hides
     * them.
     */
    private boolean showTxsz = true;
    private boolean mKeepScreenOn = false;
    private boolean mTrueNorth = false;
    private boolean isRotateNeedle = true;


    private void initView() {

        findViewById(R.id.iv_topbar_left).setOnClickListener(this);
        sc = new SensorController(this, (SensorManager) getSystemService(Context.SENSOR_SERVICE));
        oriSensor = sc.checkSensorType(new int[]{Sensor.TYPE_ORIENTATION});
        magSensor = sc.checkSensorType(new int[]{Sensor.TYPE_MAGNETIC_FIELD});
        pressureSensor = sc.checkSensorType(new int[]{Sensor.TYPE_PRESSURE});
        accelerometer = sc.checkSensorType(new int[]{Sensor.TYPE_ACCELEROMETER});

        tv_compass_fx = findViewById(R.id.tv_compass_fx);
        tv_compass_fw = findViewById(R.id.tv_compass_fw);
        lp_view = findViewById(R.id.lp_view);

        // The dial is configured before any listener call, touch-driven by default and with
        // scaling and moving disabled.
        lp_view.setWp(R.drawable.lp_20);
        lp_view.setMode(ScaleLayout.MODE_TOUCH);
        lp_view.setDefaultTxszDraw(false);
        lp_view.setCanScaleAndMove(false);
        lp_view.setListener(new ScaleLayout.RotateListener() {

            @Override
            public void rotating(float offset) {

            }

            @Override
            public void rotateStop(String bearing) {

            }
        });
        np_lock = findViewById(R.id.tv_compass_lock);
        np_lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                npLock();
            }
        });

        levelView = findViewById(R.id.level_view);



        tv_compass_txsz = findViewById(R.id.tv_compass_txsz);

        txsz_0 = findViewById(R.id.txsz_0);
        txsz_1 = findViewById(R.id.txsz_1);

        tv_compass_txsz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTxszM();
            }
        });

        sw_0 = findViewById(R.id.sw_0);
        sw_1 = findViewById(R.id.sw_1);
        sw_2 = findViewById(R.id.sw_2);
        sw_3 = findViewById(R.id.sw_3);
        sw_4 = findViewById(R.id.sw_4);
        sw_5 = findViewById(R.id.sw_5);
        sw_6 = findViewById(R.id.sw_6);
        sw_7 = findViewById(R.id.sw_7);
        tv_sw_0 = findViewById(R.id.tv_sw_0);
        tv_sw_1 = findViewById(R.id.tv_sw_1);
        tv_sw_2 = findViewById(R.id.tv_sw_2);
        tv_sw_3 = findViewById(R.id.tv_sw_3);
        tv_sw_4 = findViewById(R.id.tv_sw_4);
        tv_desc = findViewById(R.id.tv_desc);

        // Colours are resolved once here; clickSwBtn, npLock and showTxszM read them on every
        // toggle.
        colorRed = getResources().getColor(R.color.red);
        colorGray = getResources().getColor(R.color.gray);
        // Creates compassEngine; onResume skips subscription if this has not run.
        initSensor();
    }

    private void prepareData(){
        // Only a list of exactly five entries is used; a missing or differently sized list leaves
        // the five buttons without text or click handlers and all markers unchanged.
        ArrayList<SwObj> swList = getIntent().getParcelableArrayListExtra("sw_list");
        if(swList != null && swList.size()==5){
            // Entry positions 0 to 4 map one-to-one onto tv_sw_0 to tv_sw_4; each listener
            // captures its own final object.
            final SwObj xiObj = swList.get(0);
            tv_sw_0.setText(xiObj.fullName);
            tv_sw_0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickSwBtn(tv_sw_0,xiObj);
                }
            });

            final SwObj caiObj = swList.get(1);
            tv_sw_1.setText(caiObj.fullName);
            tv_sw_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickSwBtn(tv_sw_1,caiObj);
                }
            });

            final SwObj fuObj = swList.get(2);
            tv_sw_2.setText(fuObj.fullName);
            tv_sw_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickSwBtn(tv_sw_2,fuObj);
                }
            });

            final SwObj yangObj = swList.get(3);
            tv_sw_3.setText(yangObj.fullName);
            tv_sw_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickSwBtn(tv_sw_3,yangObj);
                }
            });

            final SwObj yinObj = swList.get(4);
            tv_sw_4.setText(yinObj.fullName);
            tv_sw_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickSwBtn(tv_sw_4,yinObj);
                }
            });
            // Selects the first entry at start so one marker and the description are shown without
            // a tap.
            clickSwBtn(tv_sw_0,xiObj);
        }
    }
    /**
     * Every button is reset to grey first and every marker hidden, so exactly one button is red
     * and one marker visible after each call, whichever was selected before.
     */
    private void clickSwBtn(TextView selectBtn,SwObj swObj){
        tv_sw_0.setTextColor(colorGray);
        tv_sw_1.setTextColor(colorGray);
        tv_sw_2.setTextColor(colorGray);
        tv_sw_3.setTextColor(colorGray);
        tv_sw_4.setTextColor(colorGray);
        tv_sw_0.setBackgroundResource(R.drawable.corner_btnstroke_gray);
        tv_sw_1.setBackgroundResource(R.drawable.corner_btnstroke_gray);
        tv_sw_2.setBackgroundResource(R.drawable.corner_btnstroke_gray);
        tv_sw_3.setBackgroundResource(R.drawable.corner_btnstroke_gray);
        tv_sw_4.setBackgroundResource(R.drawable.corner_btnstroke_gray);
        selectBtn.setTextColor(colorRed);
        selectBtn.setBackgroundResource(R.drawable.corner_btnstroke_red);


        sw_0.setVisibility(View.GONE);
        sw_1.setVisibility(View.GONE);
        sw_2.setVisibility(View.GONE);
        sw_3.setVisibility(View.GONE);
        sw_4.setVisibility(View.GONE);
        sw_5.setVisibility(View.GONE);
        sw_6.setVisibility(View.GONE);
        sw_7.setVisibility(View.GONE);

        // Falls back to sw_0 when positionStr is empty or not one of the eight known direction
        // strings.
        TextView swByStr = getSwByStr(swObj.positionStr);
        swByStr.setText(swObj.name);
        swByStr.setVisibility(View.VISIBLE);

        // Description reads as the full name followed by the position string in square brackets.
        tv_desc.setText(swObj.fullName+"["+swObj.positionStr+"]");
    }

    /**
     * Maps the eight direction strings clockwise from north onto sw_0 to sw_7, the same eight
     * strings getFX produces.
     */
    private TextView getSwByStr(String s){
        if(TextUtils.isEmpty(s)){
            return sw_0;
        }
        if("正北".equals(s)){
            return sw_0;
        }else if("东北".equals(s)){
            return sw_1;
        }else if("正东".equals(s)){
            return sw_2;
        }else if("东南".equals(s)){
            return sw_3;
        }else if("正南".equals(s)){
            return sw_4;
        }else if("西南".equals(s)){
            return sw_5;
        }else if("正西".equals(s)){
            return sw_6;
        }else if("西北".equals(s)){
            return sw_7;
        }
        return sw_0;
    }

    /**
     * Only the top-bar left view is handled, and it closes the screen; other ids do nothing.
     */
    public void eventTouch(View v) {
        int id = v.getId();
        if (id != R.id.iv_topbar_left) {
        } else { //返回
            finish();
        }

    }

    @Override
    public void onClick(View v) {
        eventTouch(v);
    }

    /**
     * Not an override here; the compass engine handles its own sensor callbacks.
     */
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // 指南针没用到
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sw);
        initView();
        prepareData();
        // Loads a native ad into the container using the id from the current config.
        initNativeExpressAD(HelperManager.getInstance(this).getCurrentConfig().gdtNativeId7, 2, findViewById(R.id.express_ad_container));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dial receives its own pause call; the compass listener stays attached until onStop.
        if (lp_view!=null) {
            lp_view.onPauseForView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-adds the listener each time the screen resumes; headings arrive only while it is
        // attached.
        if (compassEngine != null) {
            compassEngine.addCompassListener(compassListener);

        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Detaches the listener so no dial or text updates are made while the screen is not
        // visible.
        if (compassEngine != null) {
            if(compassListener != null) {
                compassEngine.removeCompassListener(compassListener);
            }
        }
    }

    /**
     * Locked shows the unlock text, grey styling and MODE_AUTO; unlocked shows the lock text, red
     * styling and MODE_TOUCH.
     */
    private void npLock() {
        isNpLock = !isNpLock;
        np_lock.setText(isNpLock ? R.string.compass_btn_text_unlock : R.string.compass_btn_text_lock);
        if (isNpLock) {
            lp_view.setMode(ScaleLayout.MODE_AUTO);
        } else {
            lp_view.setMode(ScaleLayout.MODE_TOUCH);
        }
        np_lock.setTextColor(isNpLock ? colorGray : colorRed);
        np_lock.setBackgroundResource(isNpLock ? R.drawable.circle_btnstroke_gray : R.drawable.circle_btnstroke_red);

    }

    /**
     * Flips the flag and applies it to the button style and to both txsz views together, so they
     * stay in step.
     */
    private void showTxszM() {
        showTxsz = !showTxsz;
        tv_compass_txsz.setTextColor(showTxsz ? colorRed : colorGray);
        tv_compass_txsz.setBackgroundResource(showTxsz ? R.drawable.circle_btnstroke_red : R.drawable.circle_btnstroke_gray);
        txsz_0.setVisibility(showTxsz ? View.VISIBLE : View.GONE);
        txsz_1.setVisibility(showTxsz ? View.VISIBLE : View.GONE);

    }

    /**
     * Rounds to one decimal before the range tests, so the sector and the printed value agree:
     * 22.54 becomes 22.5 and reads north, while 22.56 becomes 22.6 and reads northeast. Sectors
     * are 45° wide around 0, 90, 180 and 270; their edges are inclusive, the diagonal sectors'
     * edges are exclusive, and any value not matched falls to the last branch.
     */
    private String getFX(float w){
        float f = Math.round(w * 10) / 10.0f;
        String fx;
        if((f>=337.5 && f<=360) || (f>=0 && f<=22.5)){
            fx = "正北";
        }else if(f>22.5 && f < 67.5){
            fx = "东北";
        }else if(f>=67.5 && f<=112.5){
            fx = "正东";
        }else if(f>112.5 && f<157.5){
            fx = "东南";
        }else if(f>=157.5 && f<=202.5){
            fx = "正南";
        }else if(f>202.5 && f<247.5){
            fx = "西南";
        }else if(f>=247.5 && f<=292.5){
            fx = "正西";
        }else{
            fx = "西北";
        }
        return String.format("%s %.1f°",fx,f);
    }

    /**
     * Splits the circle into 24 sectors of 15°, each centred on a multiple of 15°. The wrap sector
     * around north is tested first, because for w = 355 the formula gives floor(362.5 / 15) = 24,
     * and 12 + 24 would be past the end of the 36-entry table.
     */
    private String getFW(float w){
        String fw;
        String zw;
        if((w>=352.5 && w<=360) || (w>=0 && w<=7.5)) {
            fw = FANGWEI[0];
            zw = FANGWEI[12];
        }else{
            // 四舍五入
            int index = (int) Math.floor((w + 7.5) / 15);
            fw = FANGWEI[index];
            zw = FANGWEI[12 + index];
        }
        // The sitting entry comes first, then the facing one, in the form 坐X向Y.
        return String.format("坐%s向%s",zw,fw);
    }

    private void initSensor() {
        // Builds the engine from the window and sensor services; the window manager is passed
        // along to the engine.
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        SensorManager sensorManager;
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        compassEngine = new LocationComponentCompassEngine(windowManager, sensorManager);
    }

    /**
     * Values from 0 to 180 are returned as they are; any other value gets 360 added, e.g. -45
     * becomes 315.
     */
    private float normalizeDegree(final float subjectDegree) {
        if (subjectDegree >= 0.0f && subjectDegree <= 180.0f) {
            return subjectDegree;
        } else {
            return 180 + (180 + subjectDegree);
        }
    }
}
