package com.selralix.abp.other.camera.util;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * Outline of the measuring ruler between its two handles. calculate gives four points: 0 and 1
 * are the ends of the scale line at the start handle, 2 and 3 those at the end handle, so 0-2
 * and 1-3 are the long sides. The scale lines are rulerScaleWidth long, across the ruler; the view
 * size, line width and handle size do not change the outline.
 */
public class RulerCalculator {

    private final float rulerScaleWidth;
    private final List<PointF> rulerPoints = new ArrayList<>();

    public RulerCalculator(float viewWidth, float viewHeight, float rulerWidth, float rulerScaleWidth, float measureIconSize) {
        this.rulerScaleWidth = rulerScaleWidth;
    }

    public void calculate(PointF start, PointF end) {
        rulerPoints.clear();
        float dx = end.x - start.x;
        float dy = end.y - start.y;
        float length = (float) Math.hypot(dx, dy);
        if (length == 0) {
            return;
        }
        // Unit normal of the ruler, scaled to half a scale line.
        float half = rulerScaleWidth / 2;
        float nx = -dy / length * half;
        float ny = dx / length * half;
        rulerPoints.add(new PointF(start.x + nx, start.y + ny));
        rulerPoints.add(new PointF(start.x - nx, start.y - ny));
        rulerPoints.add(new PointF(end.x + nx, end.y + ny));
        rulerPoints.add(new PointF(end.x - nx, end.y - ny));
    }

    /** The four points of the last calculate; empty when both handles are on the same spot. */
    public List<PointF> getRulerPoints() {
        return rulerPoints;
    }
}
