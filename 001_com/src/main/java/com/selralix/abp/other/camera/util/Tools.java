package com.selralix.abp.other.camera.util;

import android.graphics.Point;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/** Point conversions of the measuring views. */
public class Tools {

    public static PointF point2PointO(Point point) {
        return new PointF(point.x, point.y);
    }

    /** Rounds each point to whole pixels; null stays null. */
    public static List<Point> pointfs2Points(List<PointF> points) {
        if (points == null) {
            return null;
        }
        List<Point> result = new ArrayList<>(points.size());
        for (PointF p : points) {
            result.add(new Point(Math.round(p.x), Math.round(p.y)));
        }
        return result;
    }
}
