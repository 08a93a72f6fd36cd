/*
 * Interpolates a PointF along a cubic Bezier curve for property animations, with the start and end
 * as the animator's values and the two control points fixed at construction.
 */
package com.zq.calendar.muyu;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * 属性过渡器
 */
class BezierEvaluator implements TypeEvaluator<PointF> {
    private PointF point1;
    private PointF point2;

    public BezierEvaluator(PointF point1, PointF point2){
        this.point1 = point1;
        this.point2 = point2;
    }

    @Override
    public PointF evaluate(float time, PointF point0, PointF point3) {

        PointF point = new PointF();
        // Cubic Bernstein blend: time 0 returns point0, time 1 returns point3, and time 0.5 gives
        // (p0 + 3·p1 + 3·p2 + p3) / 8.
        point.x = point0.x * (1 - time) * (1 - time) * (1 - time) + 3 * point1.x * time * (1 - time) * (1 - time) + 3 * point2.x * time * time * (1 - time)
                + point3.x * time * time * time;
        point.y = point0.y * (1 - time) * (1 - time) * (1 - time) + 3 * point1.y * time * (1 - time) * (1 - time) + 3 * point2.y * time * time * (1 - time)
                + point3.y * time * time * time;
        return point;
    }
}
