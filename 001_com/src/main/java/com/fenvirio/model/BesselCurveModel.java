/*
 * Holds a quadratic Bezier curve as three two-element points and returns the curve's y for a given
 * x.
 */
package com.fenvirio.model;

public class BesselCurveModel {
    private float[] start;
    private float[] control;
    private float[] end;

    public float[] getStart() {
        return start;
    }

    public void setStart(float[] start) {
        this.start = start;
    }

    public float[] getControl() {
        return control;
    }

    public void setControl(float[] control) {
        this.control = control;
    }

    public float[] getEnd() {
        return end;
    }

    public void setEnd(float[] end) {
        this.end = end;
    }

    /**
     * y = (1 - t)^2 * p0 + 2 * (1 - t) * t * p1 + t^2 * p2
     */
    public float getY(float x) {
        if (start != null && control != null && end != null && start.length == 2 && control.length == 2 && end.length == 2) {

            float p0x = start[0];
            float p2x = end[0];
            // t is taken as x's linear fraction between the start and end x, not solved from the
            // curve's x polynomial. For example, start (0,0), control (5,10) and end (10,0) with
            // x=5 give t=0.5 and y=2*0.5*0.5*10=5. Equal start and end x divide by zero.
            float tx = (x - p0x)/(p2x - p0x);

            float p0y = start[1];
            float p1y = control[1];
            float p2y = end[1];


            // 计算曲线上的Y值
            float y = (1 - tx) * (1 - tx) * p0y + 2 * (1 - tx) * tx * p1y + tx * tx * p2y;

            return y;
        }
        // Any missing point, or one whose length is not 2, yields 0.
        return 0f;
    }
}
