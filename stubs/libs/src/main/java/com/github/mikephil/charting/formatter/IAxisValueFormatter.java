// Stands in for MPAndroidChart 3.0.x (com.github.mikephil) IAxisValueFormatter: a plain holder of what it is given (no chart drawing).
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
