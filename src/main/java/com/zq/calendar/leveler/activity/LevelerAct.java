package com.zq.calendar.leveler.activity;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zq.calendar.R;
import com.zq.calendar.activity.BaseUpActivity;
import com.zq.calendar.leveler.views.LevelView;

/**
 * 水平尺: the spirit level, fed with pitch and roll from the accelerometer.
 */
public class LevelerAct extends BaseUpActivity implements SensorEventListener {

    private SensorManager sensorManager;
    private Sensor accelerometer;
    private LevelView levelView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leveler);
        ((TextView) findViewById(R.id.tv_topbar_title)).setText(R.string.leveler_title);
        findViewById(R.id.iv_topbar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        levelView = findViewById(R.id.leveler_view);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (accelerometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // Gravity in the phone's frame, signed as SensorManager.getOrientation signs pitch and roll:
        // flat reads 0 and 0, top edge raised a negative pitch, right edge raised a negative roll,
        // which puts LevelView's bubbles on the raised side.
        float pitch = (float) Math.toDegrees(Math.atan2(-y, Math.sqrt(x * x + z * z)));
        float roll = (float) Math.toDegrees(Math.atan2(-x, Math.sqrt(y * y + z * z)));
        levelView.setPitch(pitch);
        levelView.setRoll(roll);
        levelView.invalidate();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
