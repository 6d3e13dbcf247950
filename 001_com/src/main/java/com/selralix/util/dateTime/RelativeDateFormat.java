/*
 * Turns epoch timestamps into localized "time ago" text, weekday names and zero-padded countdown
 * strings. The three relative formatters subtract the timestamp from the current time and take the
 * first bucket the difference fits: seconds, minutes, hours, yesterday, days or weeks, months,
 * years. The unit helpers chain integer divisions, so a month counts as 30 days and a year as 360.
 * The overloads without a Context use Global.CONTEXT, so that context must be set before they run.
 */
package com.selralix.util.dateTime;

import android.content.Context;

import com.selralix.R;
import com.selralix.util.DateUtils;
import com.selralix.util.Global;
import com.selralix.util.Loger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class RelativeDateFormat{
    /**
     * Bucket bounds in milliseconds. ONE_WEEK is declared here, but week counts are worked out
     * from the day count.
     */
    private static final long ONE_MINUTE = 60000L;
    private static final long ONE_HOUR = 3600000L;
    private static final long ONE_DAY = 86400000L;
    private static final long ONE_WEEK = 604800000L;

    /**
     * 获取星期几
     * @param week 时间戳
     * @return
     */
    public static String getWeekOfDate(long week) {
        return getWeekOfDate(Global.CONTEXT, week);
    }

    /**
     * The weekday array starts with Sunday to match the order of Calendar.DAY_OF_WEEK.
     */
    public static String getWeekOfDate(Context context, long week) {
        Date dt = new Date(week);

        String[] weekDays = new String[]{context.getString(R.string.Settings_NewShop_Sunday),
                context.getString(R.string.Settings_NewShop_Monday),
                context.getString(R.string.Settings_NewShop_Tuesday),
                context.getString(R.string.Settings_NewShop_Wednesday),
                context.getString(R.string.Settings_NewShop_Thursday),
                context.getString(R.string.Settings_NewShop_Friday),
                context.getString(R.string.Settings_NewShop_Saturday)
        };

        Calendar cal = Calendar.getInstance();

        cal.setTime(dt);

        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives an
        // index from 0 to 6.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;

        if (w < 0){

            w = 0;
        }
        Loger.i("getWeekOfDate","week="+weekDays[w]);
        return weekDays[w];

    }
    /**
     * 获取星期几
     * @param week yyyy-MM-dd 格式的日期
     * @return
     */
    public static String getWeekOfDate(Context context, String week) {
        // Parses with an English locale so that the digits are read the same on every device.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);
        Date date=new Date();
        try {
            // When parsing fails, date keeps its value of "now", and the method returns today's
            // weekday.
            date=format.parse(week);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Loger.i("getWeekOfDate","data="+week+" time="+date.getTime());
        return getWeekOfDate(context,date.getTime());
    }

   public static String format(Context context, Date date){
       Date nowDate = new Date();
       // A timestamp in the future gives a negative difference. It falls into the first bucket,
       // where the count clamps to 1.
       Long time = nowDate.getTime() - date.getTime();
       if(time < ONE_MINUTE){
           long ls = toSeconds(time);
           // Passes the number of elapsed seconds, clamped to at least 1. For example, 0 ms gives
           // "1".
           return String.format(context.getString(R.string.Android_New_NumMinAgo),String.valueOf(ls > 0 ? ls : 1));
       }else if(time < ONE_MINUTE*45){
           long lm = toMinutes(time);
           return String.format(context.getString(R.string.Android_New_NumMinuteAgo),String.valueOf(lm > 0 ? lm : 1));
       }else if(time < ONE_DAY){
           long lh = toHours(time);
           return String.format(context.getString(R.string.Android_New_NumHourAgo),String.valueOf(lh > 0 ? lh : 1));
       }else if(time < ONE_DAY*2){

           return context.getString(R.string.Android_New_Yesterday);
       }else if(time < ONE_DAY*30){

           long ld = toDays(time);
           String time1,time2;
           if (ld<7){
               time1=context.getString(R.string.Android_New_NumDayAgo);
               time2=String.valueOf(ld > 0 ? ld : 1);
           }else {
               time1=context.getString(R.string.Android_New_NumWeekAgo);
               time2=String.valueOf(ld/7);
           }

           return String.format(time1,time2);
       }else if(time < ONE_DAY*28*12){//336天内按月显示
           long lw = toMonths(time);
           return String.format(context.getString(R.string.Android_New_NumMonAgo),String.valueOf(lw > 0 ? lw : 1));
       }
       else{
           // Years are days / 360. For example, 340 days gives 11 months, then 0 years, which
           // clamps to 1.
           long last = toYears(time) ;
           return String.format(context.getString(R.string.Android_New_NumYearAgo),String.valueOf(last > 0 ? last : 1));
       }

    }

    public static String format(long longDate){
        return format(Global.CONTEXT, longDate);
    }

    /**
     * Matches format(Context, Date) except in the 24-48 hour bucket, where it also compares
     * calendar dates.
     */
    public static String format(Context context, long longDate){
        Date nowDate = new Date();
        Long time = nowDate.getTime() - longDate;
        if(time < ONE_MINUTE){
            long ls = toSeconds(time);
            return String.format(context.getString(R.string.Android_New_NumMinAgo),String.valueOf(ls > 0 ? ls : 1));
        }else if(time < ONE_MINUTE*45){
            long lm = toMinutes(time);
            return String.format(context.getString(R.string.Android_New_NumMinuteAgo),String.valueOf(lm > 0 ? lm : 1));
        }else if(time < ONE_DAY){
            long lh = toHours(time);
            return String.format(context.getString(R.string.Android_New_NumHourAgo),String.valueOf(lh > 0 ? lh : 1));
        }else if(time < ONE_DAY*2){
            // Shows "yesterday" only when the timestamp's date plus one day equals today's date.
            // Otherwise it shows a day count. For example, 25 hours that span two midnights gives
            // toDays 1, and so the day text with "1".
            String dateString= DateUtils.formatDateToYyyyMmDd(longDate);
            String date= DateUtils.getDate();
            String collectDate=DateUtils.nDaysAfterOneDateString(dateString,1);
            if (date.equals(collectDate)){
                return context.getString(R.string.Android_New_Yesterday);
            }else {
                long ld = toDays(time);
                return String.format(context.getString(R.string.Android_New_NumDayAgo),String.valueOf(ld > 0 ? ld : 1));
            }


        }else if(time < ONE_DAY*30){

            long ld = toDays(time);
            String time1,time2;
            if (ld<7){
                time1=context.getString(R.string.Android_New_NumDayAgo);
                time2=String.valueOf(ld > 0 ? ld : 1);
            }else {
                time1=context.getString(R.string.Android_New_NumWeekAgo);
                time2=String.valueOf(ld/7);
            }

            return String.format(time1,time2);
        }else if(time < ONE_DAY*28*12){//336天内按月显示
            long lw = toMonths(time);
            return String.format(context.getString(R.string.Android_New_NumMonAgo),String.valueOf(lw > 0 ? lw : 1));
        }
        else{
            long last = toYears(time) ;
            return String.format(context.getString(R.string.Android_New_NumYearAgo),String.valueOf(last > 0 ? last : 1));
        }

    }

    //不显示具体年数
    public static String format2(Context context, long longDate){
        Date nowDate = new Date();
        Long time = nowDate.getTime() - longDate;
        if(time < ONE_MINUTE){
            long ls = toSeconds(time);
            return String.format(context.getString(R.string.Android_New_NumMinAgo),String.valueOf(ls > 0 ? ls : 1));
        }else if(time < ONE_MINUTE*45){
            long lm = toMinutes(time);
            return String.format(context.getString(R.string.Android_New_NumMinuteAgo),String.valueOf(lm > 0 ? lm : 1));
        }else if(time < ONE_DAY){
            long lh = toHours(time);
            return String.format(context.getString(R.string.Android_New_NumHourAgo),String.valueOf(lh > 0 ? lh : 1));
        }else if(time < ONE_DAY*2){
            return context.getString(R.string.Android_New_Yesterday);
        }else if(time < ONE_DAY*30){

            long ld = toDays(time);
            String time1,time2;
            if (ld<7){
                time1=context.getString(R.string.Android_New_NumDayAgo);
                time2=String.valueOf(ld > 0 ? ld : 1);
            }else {
                time1=context.getString(R.string.Android_New_NumWeekAgo);
                time2=String.valueOf(ld/7);
            }

            return String.format(time1,time2);
        }else if(time < ONE_DAY*28*12){//336天内按月显示
            long lw = toMonths(time);
            return String.format(context.getString(R.string.Android_New_NumMonAgo),String.valueOf(lw > 0 ? lw : 1));
        }
        else{
            return String.format(context.getString(R.string.Android_New_NumYearAgo),String.valueOf(1));
        }

    }

    /**
     * Each helper divides the one below it with truncation, so every unit is rounded down to a
     * whole number.
     */
    public static long toSeconds(long date) {
        return date/1000L;
    }

    public static long toMinutes(long date) {
        return toSeconds(date)/60L;
    }

    public static long toHours(long date) {
        return toMinutes(date)/60L;
    }

    public static long toDays(long date) {
        return toHours(date)/24L;
    }

    public static long toMonths(long date) {
        return toDays(date)/30L;
    }

    public static long toYears(long date) {
        return toMonths(date)/12L;
    }

    /** A countdown as "mm:ss" (minutes may exceed 59). */
    public static String getMMSSStr(long millis) {
        // A negative remainder clamps to 0. For example, 125000 ms gives 125 s, which shows as
        // "02:05".
        long seconds = Math.max(0, toSeconds(millis));
        return String.format(Locale.ENGLISH, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** A countdown as "HH:mm:ss" (hours may exceed 23). */
    public static String getDataStr(long millis) {
        long seconds = Math.max(0, toSeconds(millis));
        // For example, 3725000 ms gives 3725 s, which shows as "01:02:05".
        return String.format(Locale.ENGLISH, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
