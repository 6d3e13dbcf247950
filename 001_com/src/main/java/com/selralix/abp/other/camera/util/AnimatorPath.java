package com.selralix.abp.other.camera.util;

import com.selralix.abp.other.weather.tide.view.AnimatorPath.PathPoint;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A path for PathEvaluator, built point by point: moveTo starts it and secondBesselCurveTo adds a
 * quadratic curve (operation 2) through one control point to the next point.
 */
public class AnimatorPath {

    private final ArrayList<PathPoint> points = new ArrayList<>();

    public void moveTo(float x, float y) {
        points.add(PathPoint.moveTo(x, y));
    }

    public void secondBesselCurveTo(float c0X, float c0Y, float x, float y) {
        PathPoint point = PathPoint.moveTo(x, y);
        point.mOperation = 2;
        point.mContorl0X = c0X;
        point.mContorl0Y = c0Y;
        points.add(point);
    }

    public Collection<PathPoint> getPoints() {
        return points;
    }
}
