/*
 * Interpolates one point of a path segment for a property animation. The end value carries the
 * segment kind and its control points, and the start value supplies only the starting coordinates.
 * Each frame yields a new PathPoint built with moveTo.
 */
package com.selralix.abp.other.weather.tide.view.AnimatorPath;

import android.animation.TypeEvaluator;

public class PathEvaluator implements TypeEvaluator<PathPoint> {

    @Override
    public PathPoint evaluate(float t, PathPoint startValue,
                              PathPoint endValue) {
        float x, y;
        float oneMinusT = (1 - t);
        // 3: cubic curve, 2: quadratic curve, 1: line
        if (endValue.mOperation == 3) {
            // Cubic Bezier, evaluated separately for x and y: (1-t)^3 start + 3t(1-t)^2 control0 +
            // 3t^2(1-t) control1 + t^3 end.
            x = startValue.mX * oneMinusT * oneMinusT * oneMinusT + 3 * endValue.mContorl0X * t
                    * oneMinusT * oneMinusT + 3 * endValue.mContorl1X * t * t * oneMinusT + endValue.mX
                    * t * t * t;
            y = startValue.mY * oneMinusT * oneMinusT * oneMinusT + 3 * endValue.mContorl0Y * t
                    * oneMinusT * oneMinusT + 3 * endValue.mContorl1Y * t * t * oneMinusT + endValue.mY
                    * t * t * t;
        } else if (endValue.mOperation == 2) {
            // Quadratic Bezier. For example, start x 0, control x 100 and end x 200 at t = 0.5
            // give 0 + 50 + 50 = 100.
            x = startValue.mX * oneMinusT * oneMinusT + 2 * endValue.mContorl0X * t * oneMinusT
                    + endValue.mX * t * t;
            y = startValue.mY * oneMinusT * oneMinusT + 2 * endValue.mContorl0Y * t * oneMinusT
                    + endValue.mY * t * t;
        } else if(endValue.mOperation == 1){
            x = startValue.mX + (endValue.mX - startValue.mX)*t;
            y = startValue.mY + (endValue.mY - startValue.mY)*t;
        }else{
            // Any other operation value places the point at the end coordinates for every t.
            x = endValue.mX;
            y = endValue.mY;
        }
        return PathPoint.moveTo(x, y);
    }
}
