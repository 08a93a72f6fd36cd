package com.zq.calendar.compass.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The bubble level of the compass screen: the spirit level of leveler.views, fed with angles in
 * radians as SensorManager.getOrientation gives them.
 */
public class LevelView extends com.zq.calendar.leveler.views.LevelView {

    public LevelView(Context context) {
        super(context);
    }

    public LevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param x bubble offset to the right in radians (SwActivity passes minus getOrientation's roll)
     * @param y bubble offset downwards in radians (getOrientation's pitch)
     */
    public void setAngle(float x, float y) {
        setRoll((float) -Math.toDegrees(x));
        setPitch((float) Math.toDegrees(y));
        invalidate();
    }
}
