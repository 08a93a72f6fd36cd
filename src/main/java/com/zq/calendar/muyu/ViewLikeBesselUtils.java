/*
 * Runs a floating 'like' effect over a view. The constructor sets a click listener on the given
 * view that hands the click and this helper to the caller, who may then call startLikeAnim. Each
 * call borrows a pooled view that has no parent and adds it to the window's content frame just
 * above the clicked view. It then moves that view along a curve computed by BezierEvaluator from a
 * start point, two random control points and an end point, fading it out and detaching it at the
 * end so the pool can reuse it. The round-robin index next is shared between nextFreeView and
 * setAnimViews.
 */
package com.zq.calendar.muyu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Random;

/**
 * 点赞效果：点击 view 时回调 listener，startLikeAnim 让一个动画 View 沿贝塞尔曲线从 view 上方飘起并淡出
 */
public class ViewLikeBesselUtils {

    public interface ViewLikeClickListener {
        void onClick(View view, ViewLikeBesselUtils mViewLikeUtil);
    }

    /**
     * Length of one float in milliseconds; alpha falls linearly from 1 to 0 over this time.
     */
    private static final long DURATION = 1000;

    private final View view;
    /**
     * Pool of views to float. A view counts as free exactly when it has no parent.
     */
    private ArrayList<View> animViews;
    /**
     * Round-robin index into animViews where the next search for a free view starts.
     */
    private int next;
    private final Random random = new Random();

    public ViewLikeBesselUtils(View view, ArrayList<View> animViews, final ViewLikeClickListener listener) {
        this.view = view;
        this.animViews = animViews;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes this helper along so the listener can call startLikeAnim or setAnimViews
                // on it.
                listener.onClick(v, ViewLikeBesselUtils.this);
            }
        });
    }

    /**
     * 换一组动画 View，正在飘的旧 View 自己飘完
     */
    public void setAnimViews(ArrayList<View> animViews) {
        this.animViews = animViews;
        // Reset because the old index could point past the end of a shorter new list.
        next = 0;
    }

    public void startLikeAnim() {
        final View animView = nextFreeView();
        ViewGroup container = view.getRootView().findViewById(android.R.id.content);
        // With every pooled view in flight nothing happens, so clicks faster than the pool can
        // recycle are dropped.
        if (animView == null || container == null) {
            return;
        }
        container.addView(animView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Measured by hand because it has not been laid out yet, and its size is needed now to
        // place it.
        animView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        // 起点：view 顶边中间；终点：再往上一个 view 高度，左右随机
        int[] viewPos = new int[2];
        int[] containerPos = new int[2];
        view.getLocationInWindow(viewPos);
        container.getLocationInWindow(containerPos);
        // Window positions are turned into container coordinates and the float is centred on the
        // view. For example, a view at window x 100 in a container at x 0, with the view 80 wide
        // and the float 20 wide, gives startX = 100 + 30 = 130.
        float startX = viewPos[0] - containerPos[0] + (view.getWidth() - animView.getMeasuredWidth()) / 2f;
        float startY = viewPos[1] - containerPos[1] - animView.getMeasuredHeight();
        // The rise is at least four float heights, so even a short view gives a visible climb.
        float rise = Math.max(view.getHeight(), animView.getMeasuredHeight() * 4);
        float spread = Math.max(view.getWidth(), animView.getMeasuredWidth()) / 2f;
        PointF start = new PointF(startX, startY);
        // The end point drifts up to half a spread either side. The control points drift up to a
        // full spread and sit at one third and two thirds of the rise.
        PointF end = new PointF(startX + (random.nextFloat() - 0.5f) * spread, startY - rise);
        PointF point1 = new PointF(startX + (random.nextFloat() - 0.5f) * 2 * spread, startY - rise / 3);
        PointF point2 = new PointF(startX + (random.nextFloat() - 0.5f) * 2 * spread, startY - rise * 2 / 3);

        animView.setX(startX);
        animView.setY(startY);
        animView.setAlpha(1f);
        ValueAnimator animator = ValueAnimator.ofObject(new BezierEvaluator(point1, point2), start, end);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF point = (PointF) animation.getAnimatedValue();
                animView.setX(point.x);
                animView.setY(point.y);
                animView.setAlpha(1f - animation.getAnimatedFraction());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Detaching marks the view free again for nextFreeView.
                ViewGroup parent = (ViewGroup) animView.getParent();
                if (parent != null) {
                    parent.removeView(animView);
                }
            }
        });
        animator.start();
    }

    /**
     * 轮流取一个没在飘的 View，全在飘时返回 null
     */
    private View nextFreeView() {
        // Visits each pool entry at most once, so a fully busy pool ends the loop with null. An
        // empty list skips the loop before any modulo by zero.
        for (int i = 0; i < animViews.size(); i++) {
            View v = animViews.get(next);
            next = (next + 1) % animViews.size();
            if (v.getParent() == null) {
                return v;
            }
        }
        return null;
    }
}
