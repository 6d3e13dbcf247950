// Stands in for MPAndroidChart 3.0.x (com.github.mikephil) ILineDataSet: a plain holder of what it is given (no chart drawing).
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet extends IDataSet<Entry> {
}
