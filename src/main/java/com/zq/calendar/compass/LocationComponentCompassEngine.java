/*
 * The constructor picks the sensor source once: the rotation vector sensor if present, otherwise
 * the accelerometer and magnetometer pair. Sensors are registered when the first compass listener
 * is added and unregistered when the last is removed. Each event becomes a device-to-world
 * rotation matrix, remapped for the current screen rotation and reduced to an azimuth in degrees.
 * That azimuth goes to every listener with a copy of the remapped matrix, and accuracy changes are
 * forwarded only when they differ from the last value.
 */
package com.zq.calendar.compass;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Surface;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Compass from the rotation vector sensor, or from the accelerometer and the magnetic field sensor
 * on a device without it. The sensors are registered while at least one listener is added.
 */
public class LocationComponentCompassEngine implements SensorEventListener {

    private final WindowManager windowManager;
    private final SensorManager sensorManager;
    private final List<CompassListener> compassListeners = new ArrayList<>();

    /**
     * Null on devices without one; when it is present, the other two stay null and are never used.
     */
    private Sensor rotationVectorSensor;
    private Sensor gravitySensor;
    private Sensor magneticFieldSensor;

    /**
     * Scratch arrays reused on every event; screenRotationMatrix is also the matrix handed out,
     * which is why listeners receive a clone.
     */
    private final float[] truncatedRotationVectorValue = new float[4];
    private final float[] rotationMatrix = new float[9];
    private final float[] screenRotationMatrix = new float[9];
    private final float[] orientation = new float[3];
    /**
     * Latest raw readings of the fallback pair; both must have arrived before a heading can be
     * computed.
     */
    private float[] gravityValues;
    private float[] magneticValues;

    /**
     * Starts at -1, so the first reported accuracy that is not -1 is forwarded.
     */
    private int lastAccuracy = -1;

    public LocationComponentCompassEngine(WindowManager windowManager, SensorManager sensorManager) {
        this.windowManager = windowManager;
        this.sensorManager = sensorManager;
        rotationVectorSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        if (rotationVectorSensor == null) {
            gravitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            magneticFieldSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        }
    }

    public void addCompassListener(CompassListener compassListener) {
        // A listener added again (resumed without being stopped) stays added once.
        if (compassListeners.contains(compassListener)) {
            return;
        }
        // Only the first listener triggers registration, so sensors are registered once while any
        // listener exists.
        if (compassListeners.isEmpty()) {
            registerSensorListeners();
        }
        compassListeners.add(compassListener);
    }

    public void removeCompassListener(CompassListener compassListener) {
        compassListeners.remove(compassListener);
        // Sensors stop when the last listener goes; a later add registers them again.
        if (compassListeners.isEmpty()) {
            sensorManager.unregisterListener(this);
        }
    }

    private void registerSensorListeners() {
        if (rotationVectorSensor != null) {
            sensorManager.registerListener(this, rotationVectorSensor, SensorManager.SENSOR_DELAY_UI);
        } else if (gravitySensor != null && magneticFieldSensor != null) {
            sensorManager.registerListener(this, gravitySensor, SensorManager.SENSOR_DELAY_UI);
            sensorManager.registerListener(this, magneticFieldSensor, SensorManager.SENSOR_DELAY_UI);
        }
        // Without these sensors the device has no compass: nothing is registered.
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int type = event.sensor.getType();
        if (type == Sensor.TYPE_ROTATION_VECTOR) {
            // Some devices send more than 4 values, which getRotationMatrixFromVector rejects.
            if (event.values.length > 4) {
                // Only the first four values (x, y, z, w) are kept.
                System.arraycopy(event.values, 0, truncatedRotationVectorValue, 0, 4);
                SensorManager.getRotationMatrixFromVector(rotationMatrix, truncatedRotationVectorValue);
            } else {
                SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);
            }
        } else {
            if (type == Sensor.TYPE_ACCELEROMETER) {
                // Cloned because the framework may reuse the event's values array after this
                // callback returns.
                gravityValues = event.values.clone();
            } else if (type == Sensor.TYPE_MAGNETIC_FIELD) {
                magneticValues = event.values.clone();
            }
            // No heading is sent until both readings exist, nor while getRotationMatrix rejects
            // them, for example in free fall.
            if (gravityValues == null || magneticValues == null
                    || !SensorManager.getRotationMatrix(rotationMatrix, null, gravityValues, magneticValues)) {
                return;
            }
        }
        notifyCompassChange(headingOf(rotationMatrix));
    }

    /** Azimuth of the top of the screen in degrees, -180 to 180, taking the screen's rotation into account. */
    private float headingOf(float[] matrix) {
        int worldAxisForDeviceAxisX;
        int worldAxisForDeviceAxisY;
        // With no windowManager, the natural orientation is assumed. Each case maps the screen's
        // axes onto the device's, so the azimuth follows the top of the screen rather than the
        // device's natural top.
        switch (windowManager == null ? Surface.ROTATION_0 : windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                worldAxisForDeviceAxisX = SensorManager.AXIS_Y;
                worldAxisForDeviceAxisY = SensorManager.AXIS_MINUS_X;
                break;
            case Surface.ROTATION_180:
                worldAxisForDeviceAxisX = SensorManager.AXIS_MINUS_X;
                worldAxisForDeviceAxisY = SensorManager.AXIS_MINUS_Y;
                break;
            case Surface.ROTATION_270:
                worldAxisForDeviceAxisX = SensorManager.AXIS_MINUS_Y;
                worldAxisForDeviceAxisY = SensorManager.AXIS_X;
                break;
            default:
                worldAxisForDeviceAxisX = SensorManager.AXIS_X;
                worldAxisForDeviceAxisY = SensorManager.AXIS_Y;
                break;
        }
        SensorManager.remapCoordinateSystem(matrix, worldAxisForDeviceAxisX, worldAxisForDeviceAxisY, screenRotationMatrix);
        // getOrientation writes the azimuth to orientation[0] in radians, from -pi to pi; pi/2
        // becomes 90 degrees, facing east.
        SensorManager.getOrientation(screenRotationMatrix, orientation);
        return (float) Math.toDegrees(orientation[0]);
    }

    private void notifyCompassChange(float heading) {
        // Iterates over a copy, so a listener can remove itself in its callback without a
        // ConcurrentModificationException.
        for (CompassListener compassListener : new ArrayList<>(compassListeners)) {
            // Each listener gets its own clone, since the next event overwrites
            // screenRotationMatrix.
            compassListener.onCompassChanged(heading, screenRotationMatrix.clone());
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Repeated reports of the same accuracy are dropped. The last value is shared by all
        // sensors, so in two-sensor mode differing accuracies from the two sensors are forwarded
        // each time they alternate.
        if (lastAccuracy != accuracy) {
            lastAccuracy = accuracy;
            for (CompassListener compassListener : new ArrayList<>(compassListeners)) {
                compassListener.onCompassAccuracyChange(accuracy);
            }
        }
    }
}
