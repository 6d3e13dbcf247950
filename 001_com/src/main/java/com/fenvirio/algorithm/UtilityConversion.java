/*
 * Formats latitude and longitude given in decimal degrees as display strings with hemisphere
 * letters, in plain, degree-minute-second or degree-decimal-minute form. It also converts between
 * decimal minutes and minute/second pairs. Every method is static and keeps no state.
 */
package com.fenvirio.algorithm;

import java.util.Locale;

/**
 * 做一些转换
 */
public class UtilityConversion {


    public static String getLatString(double lat) {
        String str = String.format(Locale.ENGLISH, "%.1f", Math.abs(lat));
        // The sign only picks the letter: any value not above zero, including 0.0, gets "S", and
        // the number is printed as an absolute value. The same rule gives "W" in the longitude
        // methods.
        return str + (lat > 0 ? "N" : "S");
    }

    public static String getLngString(double lng) {
        String str = String.format(Locale.ENGLISH, "%.1f", Math.abs(lng));
        return str + (lng > 0 ? "E" : "W");
    }

    public static String getLatDMSString(double lat) {
        return formatLatLngDMS(Math.abs(lat)) + (lat > 0 ? "N" : "S");
    }

    public static String getLatDMString(double lat) {
        return formatLatLngDM(Math.abs(lat)) + (lat > 0 ? "N" : "S");
    }

    public static String getLatDDString(double lat) {
        String str = String.format(Locale.ENGLISH, "%.6f", Math.abs(lat));
        return str + (lat > 0 ? "N" : "S");
    }

    public static String getLngDMSString(double lng) {
        return formatLatLngDMS(Math.abs(lng)) + (lng > 0 ? "E" : "W");
    }

    public static String getLngDMString(double lng) {
        return formatLatLngDM(Math.abs(lng)) + (lng > 0 ? "E" : "W");
    }

    public static String getLngDDString(double lng) {
        String str = String.format(Locale.ENGLISH, "%.6f", Math.abs(lng));
        return str + (lng > 0 ? "E" : "W");
    }

    /**
     * 转换为度分秒（°′″）
     */
    private static String formatLatLngDMS(double num) {
        int degree;
        int minute;
        int second;

        // Works in whole seconds of arc and truncates each part instead of rounding: 31.5125 →
        // 113445 s → 31°, remainder 1845 → 30′, remainder 45 → 45″.
        double temp = num * 3600;

        degree = (int) (temp / 3600);
        temp = temp % 3600;
        minute = (int) (temp / 60);
        temp = temp % 60;
        second = (int) temp;

        return degree + "°" + minute + "′" + second + "″";
    }

    /**
     * 转换为度分（°′）
     */
    private static String formatLatLngDM(double num) {
        int degree;
        double minute;

        // Minutes keep their fraction: 31.5125 gives 31° and 1845 / 60 = 30.750′.
        double temp = num * 3600;

        degree = (int) (temp / 3600);
        temp = temp % 3600;
        minute = temp / 60;

        return degree + "°" + String.format(Locale.ENGLISH, "%.3f", Math.abs(minute)) + "′";
    }

    public static String[] formatLatLngToArray(double num) {
        int degree;
        int minute;
        int second;

        double temp = Math.abs(num) * 3600;

        degree = (int) (temp / 3600);
        temp = temp % 3600;
        minute = (int) (temp / 60);
        temp = temp % 60;
        second = (int) temp;

        return new String[]{degree + "", minute + "", second + ""};
    }


    public static int[] formatMtoMS(double num) {
        int min;
        int second;
        num = Math.abs(num);

        // Splits decimal minutes into whole minutes and truncated seconds after dropping the sign:
        // 2.75 → 165 s → 2 min, 45 s.
        double temp = num * 60;

        min = (int) (temp / 60);
        temp = temp % 60;
        second = (int) temp;

        return new int[]{min, second};
    }

    /**
     * 取出分部分（带小数）
     */
    public static String formatLatLngDMMS(double num) {
        double minute;

        // Java's % keeps the sign of the dividend, so a negative input gives negative minutes that
        // Math.abs then clears: -31.5125 → -1845 → "30.750".
        double temp = (num * 3600) % 3600;

        minute = temp / 60;
        return String.format(Locale.ENGLISH, "%.3f", Math.abs(minute));
    }


    /**
     * Inverse of the minute/second split: 30 and 45 give 30.75.
     */
    public static double formatMStoM(double m, double s) {
        return m + s / 60;
    }

}
