package com.selralix.abp.other.weather.tide.view.AnimatorPath;

/**
 * One step of an animation path: where it ends (mX, mY), how it gets there (mOperation: 0 jump,
 * 1 line, 2 quadratic curve, 3 cubic curve, as PathEvaluator reads it) and the curve's control
 * points.
 */
public class PathPoint {
    public static final int MOVE = 0;
    public static final int LINE = 1;
    public static final int SECOND_CURVE = 2;
    public static final int THIRD_CURVE = 3;

    public float mX, mY;
    public float mContorl0X, mContorl0Y;
    public float mContorl1X, mContorl1Y;
    public int mOperation;

    public PathPoint(int operation, float x, float y) {
        mOperation = operation;
        mX = x;
        mY = y;
    }

    private PathPoint(float c0X, float c0Y, float x, float y) {
        this(SECOND_CURVE, x, y);
        mContorl0X = c0X;
        mContorl0Y = c0Y;
    }

    private PathPoint(float c0X, float c0Y, float c1X, float c1Y, float x, float y) {
        this(THIRD_CURVE, x, y);
        mContorl0X = c0X;
        mContorl0Y = c0Y;
        mContorl1X = c1X;
        mContorl1Y = c1Y;
    }

    public static PathPoint moveTo(float x, float y) {
        return new PathPoint(MOVE, x, y);
    }

    public static PathPoint lineTo(float x, float y) {
        return new PathPoint(LINE, x, y);
    }

    public static PathPoint secondBesselCurveTo(float c0X, float c0Y, float x, float y) {
        return new PathPoint(c0X, c0Y, x, y);
    }

    public static PathPoint thirdBesselCurveTo(float c0X, float c0Y, float c1X, float c1Y, float x, float y) {
        return new PathPoint(c0X, c0Y, c1X, c1Y, x, y);
    }
}
