/*
 * Turns a chart axis value into a weekday name from string resources, with 0 as Sunday through 6
 * as Saturday.
 */
package com.selralix.abp.my.generalize.util;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.selralix.R;
import com.selralix.util.StringUtils;

public class WeekdayValueFormatter implements IAxisValueFormatter {

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // The cast truncates toward zero, so 2.9 shows Tuesday and -0.5 becomes 0, which shows
        // Sunday.
        switch ((int) value) {
            case 0:
                return StringUtils.getString(R.string.Settings_NewShop_Sunday);
            case 1:
                return StringUtils.getString(R.string.Settings_NewShop_Monday);
            case 2:
                return StringUtils.getString(R.string.Settings_NewShop_Tuesday);
            case 3:
                return StringUtils.getString(R.string.Settings_NewShop_Wednesday);
            case 4:
                return StringUtils.getString(R.string.Settings_NewShop_Thursday);
            case 5:
                return StringUtils.getString(R.string.Settings_NewShop_Friday);
            case 6:
                return StringUtils.getString(R.string.Settings_NewShop_Saturday);
            // Values of 7 and above, or -1 and below, get an empty label instead of wrapping
            // around the week.
            default:
                return "";
        }
    }
}
