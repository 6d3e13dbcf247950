// Stands in for MPAndroidChart 3.0.x (com.github.mikephil) YAxis: a plain holder of what it is given (no chart drawing).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    private boolean mDrawZeroLine;

    public void setDrawZeroLine(boolean drawZeroLine) {
        mDrawZeroLine = drawZeroLine;
    }

    public boolean isDrawZeroLineEnabled() {
        return mDrawZeroLine;
    }
}
