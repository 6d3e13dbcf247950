/*
 * Labels a chart axis with dates near today, printed as MM.dd: axis value 6 is today and each step
 * below it is one day earlier.
 */
package com.selralix.abp.my.generalize.util;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateValueFormatter implements IAxisValueFormatter {

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(System.currentTimeMillis()));
        // A lenient Calendar rolls over out-of-range days, so on March 3 with value 0 the day
        // becomes 3 - 6 = -3, which resolves to February 25.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + ((int) value - 6));
        SimpleDateFormat sdf=new SimpleDateFormat("MM.dd");
        return sdf.format(calendar.getTime());
    }
}
