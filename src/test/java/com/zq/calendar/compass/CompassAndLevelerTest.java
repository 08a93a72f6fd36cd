/*
 * Robolectric tests that drive the compass screen SwActivity and the leveler screen LevelerAct
 * with synthetic sensor events and check what they display. Sensors are registered on the shadow
 * SensorManager before an activity starts; one test adds none, to check the sensorless path. point
 * turns a heading, pitch and roll into the accelerometer and magnetometer readings such a phone
 * would report. It builds a device-to-world rotation and expresses gravity and a northward,
 * downward-dipping field in device axes. send delivers each reading and advances the main looper,
 * so the screen has responded before the assertions run. The tests also cover the deity buttons,
 * turning the dial by finger, the lock and crosshair toggles, and the release of sensor listeners
 * on pause or stop.
 */
package com.zq.calendar.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zq.calendar.R;
import com.zq.calendar.calendar.display.activity.SwActivity;
import com.zq.calendar.calendar.widget.ninegrid.SwObj;
import com.zq.calendar.leveler.activity.LevelerAct;
import com.zq.calendar.leveler.views.LevelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CompassAndLevelerTest {

    /**
     * The activities under test get their sensor service from the same application, and the
     * listeners they register are observed through shadowSm.
     */
    private final SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication()
            .getSystemService(Context.SENSOR_SERVICE);
    private final ShadowSensorManager shadowSm = shadowOf(sm);

    /**
     * Registers a shadow sensor of the given type, so an activity started afterwards finds a
     * sensor of that type.
     */
    private Sensor addSensor(int type) {
        Sensor sensor = ShadowSensor.newInstance(type);
        shadowSm.addSensor(sensor);
        return sensor;
    }

    private void send(Sensor sensor, float... values) {
        // Delivers the event only to listeners registered for this sensor, stamped with the
        // current elapsed-realtime clock.
        shadowSm.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values)
                .setTimestamp(SystemClock.elapsedRealtimeNanos()).build(), sensor);
        // Advances the paused main looper by 500 ms, so any work the activity posted or delayed in
        // response has run before the test asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Device -> world rotation for a heading and getOrientation-style pitch/roll, all in degrees: Rz(-h) Rx(-p) Ry(r). */
    private static double[][] rotation(double h, double p, double r) {
        // Heading and pitch are negated, so a positive heading turns the top edge clockwise seen
        // from above and a positive pitch tips the top edge down. For example, Rz(-90) maps device
        // y (top) to world x (east), and Rx(-30) maps it to (0, 0.866, -0.5), pointing below the
        // horizon.
        double a = Math.toRadians(-h), b = Math.toRadians(-p), c = Math.toRadians(r);
        double[][] rz = {{Math.cos(a), -Math.sin(a), 0}, {Math.sin(a), Math.cos(a), 0}, {0, 0, 1}};
        double[][] rx = {{1, 0, 0}, {0, Math.cos(b), -Math.sin(b)}, {0, Math.sin(b), Math.cos(b)}};
        double[][] ry = {{Math.cos(c), 0, Math.sin(c)}, {0, 1, 0}, {-Math.sin(c), 0, Math.cos(c)}};
        // Applied right to left: roll first, then pitch, then heading, so the heading turns the
        // already tilted phone about the world vertical.
        return mul(mul(rz, rx), ry);
    }

    /**
     * Plain 3×3 product m·n, with the arrays indexed as [row][column].
     */
    private static double[][] mul(double[][] m, double[][] n) {
        double[][] o = new double[3][3];
        for (int i = 0; i < 3; i++) for (int j = 0; j < 3; j++) for (int k = 0; k < 3; k++) o[i][j] += m[i][k] * n[k][j];
        return o;
    }

    /** A world vector as the phone's sensor reads it: R^T v. */
    private static float[] inDevice(double[][] rot, double... v) {
        float[] out = new float[3];
        // Column i of rot is device axis i in world coordinates, so its dot product with v gives
        // the reading on that axis. At heading 90 the field (0, 22, -40) reads (-22, 0, -40),
        // meaning north lies to the phone's left.
        for (int i = 0; i < 3; i++) out[i] = (float) (rot[0][i] * v[0] + rot[1][i] * v[1] + rot[2][i] * v[2]);
        return out;
    }

    /**
     * Set by each test that needs them, before point or send is called; point uses both.
     */
    private Sensor acc, mag;

    /** Accelerometer and magnetometer readings of a phone facing heading h with pitch p and roll r. */
    private void point(double h, double p, double r) {
        double[][] rot = rotation(h, p, r);
        // Gravity as an accelerometer at rest reports it: +9.81 along world up.
        send(acc, inDevice(rot, 0, 0, 9.81));
        // A field with 22 pointing north (world y) and 40 pointing down; at zero heading and tilt
        // the device reads it unchanged.
        send(mag, inDevice(rot, 0, 22, -40));
    }

    /**
     * Fills the public fields of an SwObj; position is the bearing in degrees that matches
     * positionStr, for example 45 for 东北.
     */
    private static SwObj sw(String name, String fullName, String positionStr, int position) {
        SwObj o = new SwObj();
        o.name = name;
        o.fullName = fullName;
        o.positionStr = positionStr;
        o.position = position;
        return o;
    }

    /**
     * Starts SwActivity through create, start and resume with these five deities in this order.
     * The buttons tv_sw_0 to tv_sw_4 follow this order, and the first deity is the one selected at
     * start. Both string extras are empty.
     */
    private ActivityController<SwActivity> startSw() {
        ArrayList<SwObj> list = new ArrayList<>();
        list.add(sw("喜", "喜神", "东北", 45));
        list.add(sw("财", "财神", "正北", 0));
        list.add(sw("福", "福神", "西南", 225));
        list.add(sw("阳", "阳贵", "正西", 270));
        list.add(sw("阴", "阴贵", "东南", 135));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SwActivity.class)
                .putExtra("jsyq", "").putExtra("xsyj", "").putParcelableArrayListExtra("sw_list", list);
        return Robolectric.buildActivity(SwActivity.class, intent).setup();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void headingTwentyFourMountainsAndLevelFollowTheSensors() {
        // Both sensors must exist before startSw, so the activity registers for them.
        acc = addSensor(Sensor.TYPE_ACCELEROMETER);
        mag = addSensor(Sensor.TYPE_MAGNETIC_FIELD);
        ActivityController<SwActivity> controller = startSw();
        SwActivity a = controller.get();
        com.zq.calendar.compass.views.LevelView level = a.findViewById(R.id.level_view);

        point(12.3, 0, 0);
        assertEquals("正北 12.3°", text(a, R.id.tv_compass_fx));
        assertEquals("坐丁向癸", text(a, R.id.tv_compass_fw));
        // With zero tilt, the compass's level view reads 0 pitch and 0 roll.
        assertEquals(0f, level.getPitch(), 0.1f);
        assertEquals(0f, level.getRoll(), 0.1f);

        point(90, 0, 0);
        assertEquals("正东 90.0°", text(a, R.id.tv_compass_fx));
        assertEquals("坐酉向卯", text(a, R.id.tv_compass_fw));
        // the tianchi needle turns against the heading; the dial stays put while unlocked
        assertEquals(-90f, a.findViewById(R.id.lp_tc_id).getRotation(), 0.5f);
        assertEquals(0f, a.findViewById(R.id.lp_wp_id).getRotation(), 0.01f);

        // 200° arrives from the sensor as -160° and reads as 正南, not past 360
        point(200, 20, -15); // tilted forward and to the left
        assertEquals("正南 200.0°", text(a, R.id.tv_compass_fx));
        assertEquals("坐癸向丁", text(a, R.id.tv_compass_fw));
        assertEquals(20f, level.getPitch(), 0.1f);
        assertEquals(-15f, level.getRoll(), 0.1f);

        // paused and resumed without a stop (a dialog), then stopped: the sensors are let go
        controller.pause().resume().pause().stop();
        assertTrue(shadowSm.getListeners().isEmpty());
    }

    @Test
    public void rotationVectorDeviceGivesTheHeadingAndNoSensorDeviceStillOpens() {
        // No sensor was added in this test, so no listener gets registered and the heading shows
        // the empty placeholder instead of a number.
        ActivityController<SwActivity> none = startSw();
        assertTrue(shadowSm.getListeners().isEmpty());
        assertEquals(getString(R.string.sw_heading_empty), text(none.get(), R.id.tv_compass_fx));
        none.pause().stop().destroy();

        // A rotation-vector sensor alone is enough for the heading; no accelerometer or
        // magnetometer is added here.
        Sensor rv = addSensor(Sensor.TYPE_ROTATION_VECTOR);
        SwActivity a = startSw().get();
        double half = Math.toRadians(-250) / 2; // heading 250° about the vertical axis
        // The values are quaternion x, y, z and w, followed by an accuracy slot. A turn of -250°
        // about z gives half = -125°, so z ≈ -0.819 and w ≈ -0.574.
        send(rv, 0, 0, (float) Math.sin(half), (float) Math.cos(half), 0);
        assertEquals("正西 250.0°", text(a, R.id.tv_compass_fx));
        assertEquals("坐甲向庚", text(a, R.id.tv_compass_fw));
    }

    private static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void deityButtonsShowTheChosenDeitysDirection() {
        SwActivity a = startSw().get();
        // tv_sw_0 and tv_sw_3 are the buttons for list entries 0 (喜神) and 3 (阳贵).
        TextView xi = a.findViewById(R.id.tv_sw_0), yang = a.findViewById(R.id.tv_sw_3);
        assertEquals("喜神", xi.getText().toString());
        assertEquals("阴贵", text(a, R.id.tv_sw_4));
        assertEquals("喜神[东北]", text(a, R.id.tv_desc));
        // The marker for the selected deity's bearing, 45°, is sw_1.
        assertEquals(View.VISIBLE, a.findViewById(R.id.sw_1).getVisibility());
        assertEquals("喜", text(a, R.id.sw_1));

        yang.performClick();
        assertEquals("阳贵[正西]", text(a, R.id.tv_desc));
        assertEquals("阳", text(a, R.id.sw_6));
        assertEquals(View.VISIBLE, a.findViewById(R.id.sw_6).getVisibility());
        // Selecting 阳贵 shows its marker on sw_6 for 270° and hides the previous marker on sw_1.
        assertEquals(View.GONE, a.findViewById(R.id.sw_1).getVisibility());
        int red = a.getResources().getColor(R.color.red), gray = a.getResources().getColor(R.color.gray);
        assertEquals(red, yang.getCurrentTextColor());
        assertEquals(gray, xi.getCurrentTextColor());
    }

    @Test
    public void fingerTurnsTheDialLockMakesItFollowTheHeadingAndCrosshairToggles() {
        acc = addSensor(Sensor.TYPE_ACCELEROMETER);
        mag = addSensor(Sensor.TYPE_MAGNETIC_FIELD);
        SwActivity a = startSw().get();
        View lp = a.findViewById(R.id.lp_view), wp = a.findViewById(R.id.lp_wp_id);
        // The centre of the dial view in its own coordinates, which the touch events below are
        // relative to.
        float cx = lp.getWidth() / 2f, cy = lp.getHeight() / 2f;
        // A zero size would mean layout did not run, and every touch would fall at the origin.
        assertTrue(cx > 0);
        // The finger goes from 100 px right of centre to 100 px below it. With screen y pointing
        // down, that is a 90° clockwise turn, which the dial copies.
        lp.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, cx + 100, cy, 0));
        lp.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, cx, cy + 100, 0));
        lp.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, cx, cy + 100, 0));
        assertEquals(90f, wp.getRotation(), 0.5f);

        TextView lock = a.findViewById(R.id.tv_compass_lock);
        // After one click the button offers unlocking. In that state the dial follows the heading:
        // heading 90 gives -90, replacing the 90° set by the finger.
        lock.performClick();
        assertEquals(getString(R.string.compass_btn_text_unlock), lock.getText().toString());
        point(90, 0, 0);
        assertEquals(-90f, wp.getRotation(), 0.5f);
        // A second click restores the lock label, and the dial stops following: heading 180 leaves
        // it at -90.
        lock.performClick();
        assertEquals(getString(R.string.compass_btn_text_lock), lock.getText().toString());
        point(180, 0, 0);
        assertEquals(-90f, wp.getRotation(), 0.5f);

        // The crosshair button hides both txsz lines, and a second click shows them again.
        a.findViewById(R.id.tv_compass_txsz).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.txsz_0).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.txsz_1).getVisibility());
        a.findViewById(R.id.tv_compass_txsz).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.txsz_0).getVisibility());
    }

    @Test
    public void aFingerThroughTheDialCentreKeepsTheDialTurning() {
        SwActivity a = startSw().get();
        View lp = a.findViewById(R.id.lp_view), wp = a.findViewById(R.id.lp_wp_id);
        int cx = lp.getWidth() / 2, cy = lp.getHeight() / 2;
        // The finger lands exactly on the centre, where no angle is defined. The later turn from
        // the right-hand point to the point below, 90° clockwise, must still reach the dial.
        lp.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, cx, cy, 0));
        lp.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, cx + 100, cy, 0));
        lp.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, cx, cy + 100, 0));
        lp.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, cx, cy + 100, 0));
        assertEquals(90f, wp.getRotation(), 0.5f);
    }

    @Test
    public void levelerFollowsTheAccelerometer() {
        // Only the accelerometer is added, and pitch and roll are expected from it alone.
        acc = addSensor(Sensor.TYPE_ACCELEROMETER);
        ActivityController<LevelerAct> controller = Robolectric.buildActivity(LevelerAct.class,
                new Intent(RuntimeEnvironment.getApplication(), LevelerAct.class)).setup();
        LevelView level = controller.get().findViewById(R.id.leveler_view);
        // Bitmap.createBitmap rejects a zero width or height, so each side is at least 1 px in
        // case layout gave the view no size.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, level.getWidth()), Math.max(1, level.getHeight()), Bitmap.Config.ARGB_8888);

        send(acc, 0, 0, 9.81f);
        assertEquals(0f, level.getPitch(), 0.05f);
        assertEquals(0f, level.getRoll(), 0.05f);

        // tilted forward 30°: top edge down
        send(acc, inDevice(rotation(0, 30, 0), 0, 0, 9.81));
        assertEquals(30f, level.getPitch(), 0.1f);
        // tilted right 10°: right edge down
        send(acc, inDevice(rotation(0, 0, 10), 0, 0, 9.81));
        assertEquals(0f, level.getPitch(), 0.1f);
        assertEquals(10f, level.getRoll(), 0.1f);
        // Draws once at this tilt, so an exception in drawing would fail the test.
        level.draw(new Canvas(bitmap));

        // Pausing alone must release the accelerometer listener.
        controller.pause();
        assertTrue(shadowSm.getListeners().isEmpty());
    }
}
