/*
 * Interpolates between two path points for a property animation, picking the formula from the end
 * point's mOperation code. The end point carries the control points. The result is always a new
 * move-to point at the computed position, so it carries no control points itself.
 */
package com.selralix.abp.other.camera.util;

import android.animation.TypeEvaluator;

import com.selralix.abp.other.weather.tide.view.AnimatorPath.PathPoint;

public class PathEvaluator implements TypeEvaluator<PathPoint> {

    @Override
    public PathPoint evaluate(float t, PathPoint startValue,
                              PathPoint endValue) {
        float x, y;
        // Code 3 is a cubic Bézier from the start point through the end point's two control
        // points; at t = 0.5 the four weights are 0.125, 0.375, 0.375 and 0.125.
        if (endValue.mOperation == 3) {
            // CurveTo 贝塞尔调用公式
            float oneMinusT = 1 - t;
            x = startValue.mX * oneMinusT * oneMinusT * oneMinusT + endValue.mContorl0X * 3 * t *
                    oneMinusT * oneMinusT + endValue.mContorl1X * 3 * t * t *
                    oneMinusT + endValue.mX * t * t * t;
            y = startValue.mY * oneMinusT * oneMinusT * oneMinusT + endValue.mContorl0Y * 3 * t *
                    oneMinusT * oneMinusT + endValue.mContorl1Y * 3 * t * t *
                    oneMinusT + endValue.mY * t * t * t;
        } else if (endValue.mOperation == 2) {
            // QuadTo 贝塞尔调用公式
            float oneMinusT = 1 - t;
            // Code 2 is a quadratic Bézier with one control point; at t = 0.5 the weights are
            // 0.25, 0.5 and 0.25.
            x = oneMinusT * oneMinusT * startValue.mX + 2 * oneMinusT * t * endValue
                    .mContorl0X + t * t * endValue.mX;
            y = oneMinusT * oneMinusT * startValue.mY + 2 * oneMinusT * t * endValue
                    .mContorl0Y + t * t * endValue.mY;
        } else if (endValue.mOperation == 1) {
            //两点之间，t时刻的位置 计算公式
            x = startValue.mX + t * (endValue.mX - startValue.mX);
            // Code 1 moves in a straight line, covering the fraction t of the distance: going from
            // 0 to 100, t = 0.3 gives 30.
            y = startValue.mY + t * (endValue.mY - startValue.mY);
        } else {
            //其他操作不需要插值，直接返回结束位置的点坐标即可
            x = endValue.mX;
            // Any other code jumps straight to the end point for every t.
            y = endValue.mY;
        }
        //返回t时刻的这个点的坐标
        return PathPoint.moveTo(x, y);
    }

}
