package com.zq.calendar.compass.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image that turns about its centre: the luopan dial and the tianchi needle of ScaleLayout.
 */
public class RoateImageC extends ImageView {

	private static final long ROTATE_DURATION = 200;

	/** While true the finger turns the image (setRotation) and rotationUpdate leaves it alone. */
	private boolean touchMode = false;

	public RoateImageC(Context context) {
		super(context);
	}

	public RoateImageC(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTouchMode(boolean touchMode) {
		this.touchMode = touchMode;
		if (touchMode) {
			animate().cancel();
		}
	}

	/**
	 * Turns the image to the given angle (degrees, clockwise) the short way round.
	 */
	public void rotationUpdate(float rotation, boolean animate) {
		if (touchMode) {
			return;
		}
		float current = getRotation();
		float delta = ((rotation - current) % 360 + 540) % 360 - 180;
		if (animate) {
			animate().rotation(current + delta).setDuration(ROTATE_DURATION).start();
		} else {
			animate().cancel();
			setRotation(current + delta);
		}
	}

	@Override
	public void clearAnimation() {
		super.clearAnimation();
		animate().cancel();
	}
}
