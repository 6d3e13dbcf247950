package com.selralix.abp.other.game.model;

import android.animation.TypeEvaluator;
import android.graphics.Point;

/**
 * Moves a point along the quadratic Bezier curve from the start to the end value through one control point.
 */
public class BizierEvaluator2 implements TypeEvaluator<Point> {

    private final Point controllPoint;

    public BizierEvaluator2(Point controllPoint) {
        this.controllPoint = controllPoint;
    }

    @Override
    public Point evaluate(float t, Point startValue, Point endValue) {
        float u = 1 - t;
        int x = (int) (u * u * startValue.x + 2 * t * u * controllPoint.x + t * t * endValue.x);
        int y = (int) (u * u * startValue.y + 2 * t * u * controllPoint.y + t * t * endValue.y);
        return new Point(x, y);
    }
}
