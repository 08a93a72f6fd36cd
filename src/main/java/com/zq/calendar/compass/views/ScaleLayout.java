/*
 * Stacks two RoateImageC children in the centre of a RelativeLayout, turns them from an outside
 * bearing or from one-finger drags, and zooms and pans the whole layout with two fingers. The
 * constructor adds the children and a one-shot layout listener. That listener sizes wp_view to the
 * measured width, may add two thin red lines, and records the centre that drag rotation turns
 * around. setMode decides what turns wp_view: setBearing does in MODE_AUTO and onTouch does in
 * MODE_TOUCH, while tc_view follows setBearing in every mode. Rotation changes are summed in
 * lastR, so a registered listener is called only after more than 15 degrees have built up.
 */
package com.zq.calendar.compass.views;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cc.common.util.DensityUtil;
import com.zq.calendar.R;

public class ScaleLayout extends RelativeLayout implements View.OnTouchListener {
	/**
	 * Pinch zoom keeps the layout's own scaleX and scaleY between SCALE_MIN and this value.
	 */
	public static final float SCALE_MAX = 5.0f;
	private static final float SCALE_MIN = 1.0f;

	public static int MODE_TOUCH = 1;
	public static int MODE_AUTO = 0;

	public static final String TAG = "ScaleImageView";
	private RoateImageC wp_view;

	private RoateImageC tc_view;

	/**
	 * 是否允许手指对图片进行操作
	 */
	private boolean isCanTouch = false;

	/**
	 * Finger spacing from the previous two-finger event. Each move compares against it and then
	 * replaces it, so scale changes add up step by step.
	 */
	private double oldDist = 0;
	private double moveDist = 0;

	/**
	 * Pointer positions from the previous two-finger event, used to find each finger's
	 * displacement for panning.
	 */
	private float downX1 = 0;
	private float downY1 = 0;

	private float downX2 = 0;
	private float downY2 = 0;

	private int mCenter;

	/**
	 * Total rotation given to wp_view by one-finger drags. setBearing never changes it.
	 */
	private float oriRotation = 0;
	/**
	 * Last value passed to setBearing. The images are turned to its negation, so a bearing of 30
	 * sets them to -30 degrees.
	 */
	private float bearing = 0;

	protected int lastX;
	protected int lastY;

	/**
	 * Degrees of rotation summed since the listener was last called, or since the start.
	 */
	private float lastR = 0;

	private float lastScale = 1.0f;

	/**
	 * Starts at 0 and is compared against MODE_TOUCH and MODE_AUTO. Only setMode writes it.
	 */
	private int mode;

	/**
	 * Centre of the view in its own coordinates, set once the first layout has run.
	 */
	int centerX;

	int centerY;

	private int centerX_Org = -1;
	private int centerY_Org = -1;

	int oriLeft;
	int oriRight;
	int oriTop;
	int oriBottom;

	private ImageView txsz_h;

	private ImageView txsz_s;

	private boolean defaultTxszDraw = true;

	private boolean canScaleAndMove = true;

	public ScaleLayout(Context context) {
		this(context, null);
	}

	public ScaleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnTouchListener(this);

		wp_view = new RoateImageC(context);
		wp_view.setImageResource(R.drawable.lp_20);
		LayoutParams lp_rlayout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp_rlayout.addRule(RelativeLayout.CENTER_IN_PARENT);
		wp_view.setId(R.id.lp_wp_id);
		wp_view.setLayoutParams(lp_rlayout);
		addView(wp_view);

		tc_view = new RoateImageC(context);
		tc_view.setImageResource(R.drawable.tianchi);

		int width = DensityUtil.dip2px(context, 80);
		LayoutParams lp = new LayoutParams(width, width);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		tc_view.setId(R.id.lp_tc_id);
		tc_view.setLayoutParams(lp);
		addView(tc_view);

		// Runs after the first layout, when getWidth is known, and then removes itself, so it runs
		// once. Before API 16 only the older removal method exists.
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				if (Build.VERSION.SDK_INT >= 16) {
					getViewTreeObserver().removeOnGlobalLayoutListener(this);
				} else {
					getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}

				int width = getWidth();

				// Thickness of the cross lines: 1 dp converted to pixels.
				int txszWidth = DensityUtil.dip2px(context, 1);

				ViewGroup.LayoutParams lp = wp_view.getLayoutParams();
				lp.width = DensityUtil.dip2px(getContext(), width);
				lp.width = width;
				// wp_view becomes a square as wide as the layout.
				lp.height = width;

				if (defaultTxszDraw) {
					drawTxsz(context, width, txszWidth);
				}

				// Bounds are captured only while oriLeft is still 0.
				if (oriLeft == 0) {

					oriLeft = getLeft();
					oriRight = getRight();
					oriTop = getTop();
					oriBottom = getBottom();
				}
				// The centre is in the view's own coordinates, like the touch points it is measured
				// with.
				centerX = (oriRight - oriLeft) / 2;
				centerY = (oriBottom - oriTop) / 2;
			}
		});
	}

	public void setDefaultTxszDraw(boolean defaultTxszDraw) {
		this.defaultTxszDraw = defaultTxszDraw;
	}

	public void setCanScaleAndMove(boolean canScaleAndMove) {
		this.canScaleAndMove = canScaleAndMove;
	}

	/**
	 * Adds a vertical and a horizontal line, each txszWidth thick and width long, crossing at the
	 * centre. The null check stops a second call from adding them again.
	 */
	private void drawTxsz(Context context, int width, int txszWidth) {
		if (txsz_h == null) {
			txsz_h = new ImageView(context);
			txsz_h.setBackgroundColor(getResources().getColor(R.color.red_800));
			LayoutParams lp = new LayoutParams(txszWidth, width);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			txsz_h.setId(R.id.lp_txsz_h_id);
			txsz_h.setLayoutParams(lp);
			addView(txsz_h);

			txsz_s = new ImageView(context);
			txsz_s.setBackgroundColor(getResources().getColor(R.color.red_800));
			LayoutParams lp2 = new LayoutParams(width, txszWidth);
			lp2.addRule(RelativeLayout.CENTER_IN_PARENT);
			txsz_s.setId(R.id.lp_txsz_s_id);
			txsz_s.setLayoutParams(lp2);
			addView(txsz_s);
		}
	}

	/**
	 * Outside touch mode the change from the previous bearing counts toward the listener
	 * threshold, but the listener is still given oriRotation.
	 */
	public void setBearing(float rotation) {
		if (MODE_TOUCH != mode) {
			float checkR = bearing - rotation;
			checkRotatingCallback(checkR);
		}
		bearing = rotation;
		if (MODE_AUTO == mode) {
			wp_view.rotationUpdate(-bearing, true);
		}
		tc_view.rotationUpdate(-bearing, true);
	}

	/**
	 * 返回当前方位角
	 * 
	 * @return
	 */
	public float getBearing() {
		return bearing;
	}

	public void setMode(int mode) {
		// In touch mode setBearing stops turning wp_view, and one-finger moves in onTouch turn it
		// instead.
		if (MODE_TOUCH == mode) {
			wp_view.setTouchMode(true);
		} else {
			wp_view.setTouchMode(false);
		}
		this.mode = mode;
	}

	public void setIsCanTouch(boolean isCanTouch) {
		this.isCanTouch = isCanTouch;
	}

	public void setWp(int imageResource) {
		wp_view.setImageResource(imageResource);

		changeTCSizeByWp(imageResource);
	}

	/**
	 * 根据wp 改变天池的大小
	 */
	private void changeTCSizeByWp(int imageResource) {
		// For R.drawable.lp_20 the entry name is lp_20, substring(3) gives 20, and case 20 picks
		// 42 dip. A tail that is not an integer makes parseInt throw NumberFormatException.
		String resourceEntryName = getResources().getResourceEntryName(imageResource);

		if (!TextUtils.isEmpty(resourceEntryName)) {
			int resourceNumber = Integer.parseInt(resourceEntryName.substring(3, resourceEntryName.length()));

			int newTcWidthDip = 0;

			switch (resourceNumber) {
			// 70
			case 12:
			case 13:
			case 18:
				newTcWidthDip = 70;
				break;

			// 50
			case 27:
				newTcWidthDip = 50;
				break;

			// 60
			case 30:
			case 14:
			case 15:
				newTcWidthDip = 60;
				break;

			// 65
			case 17:
				newTcWidthDip = 65;
				break;

			// 80
			case 22:
			case 28:
				newTcWidthDip = 80;
				break;

			// 90
			case 19:
			case 25:
			case 29:
				newTcWidthDip = 90;
				break;

			// 110
			case 21:
				newTcWidthDip = 110;
				break;

			// 45
			case 3:
			case 4:
			case 5:
			case 16:
				newTcWidthDip = 45;
				break;

			// 40
			case 6:
			case 7:
			case 8:
			case 11:
			case 23:
			case 26:
				newTcWidthDip = 40;
				break;

			// 42
			case 20:
				newTcWidthDip = 42;
				break;
			// 36
			case 24:
				newTcWidthDip = 36;
				break;

			// 0-2 55
			case 0:
			case 1:
			case 2:
				newTcWidthDip = 55;
				break;

			// 9,10 35
			case 9:
			case 10:
				newTcWidthDip = 35;
				break;
			}

			// A number with no case leaves the width at 0, so tc_view keeps its current size. Only
			// its layout params object is changed here.
			if (newTcWidthDip > 0) {
				ViewGroup.LayoutParams lp = tc_view.getLayoutParams();
				lp.width = DensityUtil.dip2px(getContext(), newTcWidthDip);
				lp.height = lp.width;
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int count = event.getPointerCount();

		// Masking removes the pointer index, so the pointer-down and pointer-up actions match for
		// any finger.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {

		case MotionEvent.ACTION_DOWN:
			// lastX and lastY give the starting point for the first one-finger rotation step.
			if (MODE_TOUCH == mode) {
				lastX = (int) event.getX();
				lastY = (int) event.getY();
			}
			break;

		case MotionEvent.ACTION_POINTER_DOWN:
			// Start positions and spacing are recorded only when exactly two pointers are down.
			// They are the baseline for the pan and scale of the first move; each move then
			// becomes the baseline of the next.
			if (canScaleAndMove && count == 2) {
				downX1 = event.getX(0);
				downX2 = event.getX(1);
				downY1 = event.getY(0);
				downY2 = event.getY(1);
				oldDist = this.spacing(event);
			}
			break;

		case MotionEvent.ACTION_UP:
			// Clears the stored pan baseline when the last pointer lifts with two counted.
			if (canScaleAndMove && count == 2) {
				downX2 = downX1 = 0;
				downY1 = downY2 = 0;
			}
			break;

		case MotionEvent.ACTION_POINTER_UP:
			break;

		case MotionEvent.ACTION_MOVE:

			if (count == 2) {
				if (canScaleAndMove) {

					float mx0 = event.getX(0);
					float mx1 = event.getX(1);
					float my0 = event.getY(0);
					float my1 = event.getY(1);

					double rX0 = mx0 - downX1;
					double rX1 = mx1 - downX2;
					double rY0 = my0 - downY1;
					double rY1 = my1 - downY2;

					// The pivot is only panned while zoomed in. It pans by the negated mean of the
					// two fingers' displacement since the previous move.
					if (getScaleX() > SCALE_MIN) {
						// 移动图片调整有关位置
						setSelfPivot(-(float) (rX0 / 2 + rX1 / 2), -(float) (rY0 / 2 + rY1 / 2));
					}
					downX1 = mx0;
					downX2 = mx1;
					downY1 = my0;
					downY2 = my1;

					moveDist = spacing(event);

					// The change in finger spacing since the previous move is taken relative to the
					// view width. With a 1000 px wide view and spacing growing from 200 to 450 px,
					// this adds 0.25 to the current scale.
					double scaleC = (moveDist - oldDist) / v.getWidth();
					float scale = (float) (getScaleX() + scaleC);
					oldDist = moveDist;

					// Below the minimum, setInitScale also moves the pivot back to the centre,
					// which undoes any pan.
					if (scale < SCALE_MIN) {
						setInitScale();
					} else if (scale > SCALE_MAX) {
						setScale(SCALE_MAX);
					} else {
						setScale(scale);
					}
				}
			} else {
				// Any pointer count other than two lands here, so one finger, or three or more,
				// drives rotation.
				if (MODE_TOUCH == mode) {
					float pivotX = getPivotX();
					float pivotY = getPivotY();

					Point p1 = new Point(centerX, centerY);
					Point p2 = new Point(lastX, lastY);
					Point p3 = new Point((int) event.getX(), (int) event.getY());

					// Signed degrees turned around the centre from the last touch point to this
					// one. Adding it to oriRotation makes the image follow the finger.
					float angle = angle(p1, p2, p3);

					oriRotation += angle;

					checkRotatingCallback(angle);

					wp_view.setRotation(oriRotation);

					// The current point becomes the start of the next rotation step.
					lastX = (int) event.getX();
					lastY = (int) event.getY();

					invalidate();
				}
			}

			break;
		}
		return true;
	}

	/**
	 * Calls the listener once more than 15 degrees have built up, checked before this change is
	 * added. With steps of 10, 10 and 10, the third call sees 20, reports oriRotation and resets
	 * the sum, which then becomes 10. The sum grows even with no listener set.
	 */
	private void checkRotatingCallback(float checkR) {
		if (listener != null) {
			if (lastR > 15) {
				lastR = 0;
				listener.rotating(oriRotation);
			}
		}
		this.lastR += Math.abs(checkR);
	}

	/**
	 * Moves the pivot by the given offset and pulls it back toward the view bounds. Each branch
	 * handles one combination of signs: a negative coordinate goes to 0, and one past the width or
	 * height goes to that edge.
	 */
	private void setSelfPivot(float disX, float disY) {
		float pivotX = getPivotX() + disX;
		float pivotY = getPivotY() + disY;

		if (pivotX < 0 && pivotY < 0) {
			pivotX = 0;
			pivotY = 0;
		} else if (pivotX > 0 && pivotY < 0) {
			if (pivotX > getWidth()) {
				pivotX = getWidth();
			}
			pivotY = 0;
		} else if (pivotX < 0 && pivotY > 0) {
			if (pivotY > getHeight()) {
				pivotY = getHeight();
			}
			pivotX = 0;
		} else {
			if (pivotX > getWidth()) {
				pivotX = getWidth();
			}
			if (pivotY > getHeight()) {
				pivotY = getHeight();
			}
		}

		setPivot(pivotX, pivotY);
	}

	/** 计算两个手指之间的距离。 */
	private double spacing(MotionEvent event) {
		// Returns 0 unless exactly two pointers are down, which keeps a stray pointer count from
		// producing a distance.
		if (event.getPointerCount() == 2) {
			float x = event.getX(0) - event.getX(1);
			float y = event.getY(0) - event.getY(1);
			return Math.sqrt(x * x + y * y);
		} else {
			return 0;
		}
	}

	/** 设置pivot的x、y坐标 */
	public void setPivot(float x, float y) {
		setPivotX(x);
		setPivotY(y);
	}

	/** 设置图片大小 */
	public void setScale(float scale) {
		setScaleX(scale);
		setScaleY(scale);
		lastScale = scale;
	}

	/** * 将放大倍数重置为一倍，并将缩放中心置于中间。 */
	public void setInitScale() {
		setScale(SCALE_MIN);
		setPivot(getWidth() / 2, getHeight() / 2);
		lastScale = SCALE_MIN;
	}

	/**
	 * 计算3点构成的角度
	 * 
	 * @param pA
	 *            中心点
	 * @param pB
	 *            上一个触点
	 * @param pC
	 *            当前触点
	 * @return 角度
	 */
	public float angle(Point pA, Point pB, Point pC) {

		// The law of cosines on triangle A-B-C gives the unsigned angle at pA, and the sign of the
		// cross product of AB and AC gives the direction. Example: for A (0,0), B (10,0) and C
		// (0,10), the numerator is 100 + 100 - 200 = 0 over 2·10·10, so acos gives 90°. The cross
		// product 10·10 - 0·0 = 100 is positive, so +90 is returned, which is clockwise on screen
		// because y grows downward.
		float ma_x = pB.x - pA.x;
		float ma_y = pB.y - pA.y;
		float mb_x = pC.x - pA.x;
		float mb_y = pC.y - pA.y;
		float mc_x = pC.x - pB.x;
		float mc_y = pC.y - pB.y;
		float cosMb = (ma_x * ma_x + ma_y * ma_y) + (mb_x * mb_x + mb_y * mb_y) - (mc_x * mc_x + mc_y * mc_y);
		double cosMc = 2 * Math.sqrt(ma_x * ma_x + ma_y * ma_y) * Math.sqrt(mb_x * mb_x + mb_y * mb_y);
		int na_x = pB.x - pA.x;
		int na_y = pB.y - pA.y;
		int nb_x = pC.x - pA.x;
		int nb_y = pC.y - pA.y;

		boolean clockwise = ((na_x * nb_y - na_y * nb_x) > 0);

		// 限制在acos的定义域内
		double cosValue = cosMb / cosMc;
		// Float rounding can push the ratio slightly past ±1, and acos returns NaN outside that
		// range. A touch point at the centre makes the divisor 0 and gives no angle.
		if (cosMc == 0) {
			return 0;
		}
		if (cosValue > 1.0) {
			cosValue = 1.0;
		} else if (cosValue < -1.0) {
			cosValue = -1.0;
		}

		double acosValue = Math.acos(cosValue);

		if (clockwise) {
			return (float) Math.toDegrees(acosValue);
		} else {
			return -(float) Math.toDegrees(acosValue);
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		mCenter = Math.min(getMeasuredWidth(), getMeasuredHeight()) / 2;
	}

	private float getRoundArc(float x1, float y1, float x2, float y2) {
		float r1 = (float) Math.sqrt(Math.pow(x1 - mCenter, 2) + Math.pow((y1 - mCenter), 2));
		float r2 = (float) Math.sqrt(Math.pow(x2 - mCenter, 2) + Math.pow((y2 - mCenter), 2));
		float L = (float) Math.sqrt(Math.pow(x1 - x2, 2) + Math.pow((y1 - y2), 2));
		float roundArc = 0;
		if (r1 + r2 > L) {
			roundArc = (float) Math.acos((Math.pow(r1, 2) + Math.pow(r2, 2) - Math.pow(L, 2)) / (2 * r1 * r2));
			// 转换成角度
			roundArc = (float) (roundArc * 180 / Math.PI);
			boolean topCross = x1 <= mCenter && x2 >= mCenter && y1 < mCenter && y2 < mCenter;
			if (!topCross && ((x1 >= mCenter && x2 <= mCenter && y1 < mCenter && y2 < mCenter)
					|| (x1 <= mCenter && x2 >= mCenter && y1 > mCenter && y2 > mCenter)
					|| (x2 >= mCenter && x1 >= mCenter && y1 > y2) || (x2 < mCenter && x1 < mCenter && y1 < y2))) {
				roundArc = -roundArc;
			}
		}
		return (Math.abs(roundArc) >= 0 && Math.abs(roundArc) <= 180) ? roundArc : 0;
	}

	public static interface RotateListener {
		void rotating(float rotation);

		void rotateStop(String msg);
	}

	private RotateListener listener;

	/**
	 * Only one listener is kept. Passing null stops rotating callbacks.
	 */
	public void setListener(RotateListener listener) {
		this.listener = listener;
	}
	/**
	 * Clears view animations on both children.
	 */
	public void onPauseForView() {

		if (tc_view != null) {
			tc_view.clearAnimation();
		}
		if (wp_view != null) {
			wp_view.clearAnimation();
		}
		
	}

	/**
	 * Clears only wp_view's animation and leaves tc_view's running.
	 */
	public void cancelWpAni()
	{
		if (wp_view != null) {
			wp_view.clearAnimation();
		}
	}
}
