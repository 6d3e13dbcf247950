/*
 * Labels a chart axis by passing the value, truncated to an int, into a string resource format;
 * for example, 13.7 is shown as 13.
 */
package com.selralix.abp.my.generalize.util;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.selralix.R;
import com.selralix.util.StringUtils;

public class HourValueFormatter implements IAxisValueFormatter {

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return String.format(StringUtils.getString(R.string.Promote_Homepage_NumTime), (int) value);
    }
}
