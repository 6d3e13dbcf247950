package com.fenvirio.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class NumberUtils {

    /** The value rounded half up to scale decimals; null counts as 0. */
    public static double getNumberScale(Double value, int scale) {
        if (value == null || value.isNaN() || value.isInfinite()) {
            return 0;
        }
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    public static String getNumberFormatScale1Str(double value) {
        return format("0.0", value);
    }

    public static String getNumberFormatScale2Str(double value) {
        return format("0.00", value);
    }

    public static String getNumberFormatScale3Str(double value) {
        return format("0.000", value);
    }

    /** The whole-number part of a numeric text such as a price ("12" or "12.00"); 0 if it is not a number. */
    public static int getInt(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return (int) Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String format(String pattern, double value) {
        DecimalFormat format = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }
}
