package com.fenvirio.utils;

import android.content.Context;

import com.selralix.abp.other.weather.tide.fragment.TideUtil;
import com.selralix.util.Utility;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers of the tide and weather screens. The shared conversions are those of
 * {@link com.selralix.util.DateUtils}, the time-zone ones those of {@link Utility}, and the
 * zone-0 forecast time that of {@link TideUtil}; this class only names them in one place.
 */
public class DateUtils {

    public static String formatTimeToDateStr(long time, String format) {
        return com.selralix.util.DateUtils.formatTimeToDateStr(time, format);
    }

    public static long toTimeStamp(String format, String date) {
        return com.selralix.util.DateUtils.toTimeStamp(format, date);
    }

    public static int getYearOrMonthOrDayFromCurDate(String format) {
        return com.selralix.util.DateUtils.getYearOrMonthOrDayFromCurDate(format);
    }

    public static int fromDateStrToYear(String date) {
        return com.selralix.util.DateUtils.fromDateStrToYear(date);
    }

    public static int fromDateStrToMonth(String date) {
        return com.selralix.util.DateUtils.fromDateStrToMonth(date);
    }

    public static int fromDateStrToDay(String date) {
        return com.selralix.util.DateUtils.fromDateStrToDay(date);
    }

    /** Offset of the device's time zone from UTC in hours, e.g. 5.5 for +05:30. */
    public static float getTimeZoneD() {
        return Utility.getTimeZoneD();
    }

    public static String getTimeZoneString2() {
        return Utility.getTimeZoneString2();
    }

    /** Milliseconds of a forecast time string given in UTC. */
    public static long getTimesByStrZone0(String date) {
        return TideUtil.getTimesByStrZone0(date);
    }

    /** Short weekday name of the time, in the language the app's resources are shown in. */
    public static String formatWeek(Context context, long time) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return new SimpleDateFormat("EEE", locale).format(new Date(time));
    }
}
