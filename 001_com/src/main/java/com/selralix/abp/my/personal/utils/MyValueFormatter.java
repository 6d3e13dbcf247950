/*
 * Formats chart value labels with a DecimalFormat pattern. Its last grouping separator sets groups
 * of two digits, and the pattern has no fraction digits. With a comma separator locale, 123456
 * shows as 12,34,56 and 1234.6 as 12,35.
 */
package com.selralix.abp.my.personal.utils;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class MyValueFormatter implements IValueFormatter {

    private DecimalFormat mFormat;

    public MyValueFormatter() {
        mFormat = new DecimalFormat("###,###,###,##");
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return mFormat.format(value);
    }
}
