// Stands in for MPAndroidChart 3.0.x (com.github.mikephil) IBarDataSet: a plain holder of what it is given (no chart drawing).
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet extends IDataSet<BarEntry> {
}
