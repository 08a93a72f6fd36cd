package com.zq.calendar.helper.sensorcontroller;

import android.content.Context;
import android.hardware.SensorManager;

/**
 * Tells which sensors the device has.
 */
public class SensorController {

    private final Context context;
    private final SensorManager sensorManager;

    public SensorController(Context context, SensorManager sensorManager) {
        this.context = context;
        this.sensorManager = sensorManager;
    }

    /**
     * @return the first of the given sensor types the device has, or -1 when it has none of them
     */
    public int checkSensorType(int[] types) {
        for (int type : types) {
            if (sensorManager != null && sensorManager.getDefaultSensor(type) != null) {
                return type;
            }
        }
        return -1;
    }
}
