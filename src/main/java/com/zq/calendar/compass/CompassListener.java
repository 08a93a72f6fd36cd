package com.zq.calendar.compass;

/**
 * Receives the compass readings of LocationComponentCompassEngine.
 */
public interface CompassListener {

    /**
     * @param userHeading    heading of the top of the screen in degrees, -180 to 180 (0 north, 90 east)
     * @param rotationMatrix 3x3 rotation matrix (device to world) the heading was taken from
     */
    void onCompassChanged(float userHeading, float[] rotationMatrix);

    /**
     * @param compassStatus one of SensorManager.SENSOR_STATUS_*
     */
    void onCompassAccuracyChange(int compassStatus);
}
