/*
 * Labels chart axis values as whole numbers by casting to int, which truncates toward zero: 7.9
 * becomes "7" and -2.5 becomes "-2".
 */
package com.selralix.abp.my.personal.utils;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class XvalueFormatter implements IAxisValueFormatter {
    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return String.valueOf((int) value);
    }
}
