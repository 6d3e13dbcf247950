/*
 * Date and time helpers for the tide calculations. The date methods parse year-month-day strings
 * with one shared SimpleDateFormat and return false or 0 when parsing fails. The time methods
 * convert between minutes of the day, hours:minutes text and fractional hours.
 */
package com.selralix.abp.other.weather.tide.arithmetic;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AriUitl {



    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);


    /**
     * 比较日期
     */
    public static boolean compareDate(String date1, String date2) {
        try {
            Date dt1 = dateFormat.parse(date1);
            Date dt2 = dateFormat.parse(date2);
            // Returns true when date2 is on or after date1, so equal dates count as in order.
            // FishActiveness relies on this for inclusive range checks.
            if (dt2.getTime() >= dt1.getTime()) {
                return true;
            } else if (dt2.getTime() < dt1.getTime()) {
                return false;
            }
        } catch (ParseException exception) {
            exception.printStackTrace();
        }
        return false;
    }

    /**
     * 计算日期差
     */
    public static int getDateDiff(String fDate, String oDate) {
        Date afertdate;
        Date befortdate;
        try {
            afertdate = dateFormat.parse(fDate);
            befortdate = dateFormat.parse(oDate);
            // Gives whole days from fDate to oDate, rounded to the nearest day. The result is
            // negative when oDate is earlier and 0 on a parse failure.
            return (int) Math.round((befortdate.getTime() - afertdate.getTime()) / (double) (24 * 60 * 60 * 1000));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }




    /**
     * 中英切换
     */
    public static boolean isChineseCalendar() {

        String languge = Locale.getDefault().getLanguage();

        // getLanguage returns only the language code, so Chinese and Japanese locales both count
        // here.
        return (languge.endsWith("zh") || languge.endsWith("ja"));

    }


    /**
     * 分钟转时间
     */
    public static String minuteToHour(int minute) {

        // Hours are not capped, so 1500 minutes gives 25:00. One-digit parts are zero-padded, so
        // 125 gives 02:05.
        String hour = String.valueOf((int) (Math.floor(minute / 60)));

        if (hour.length() < 2) {
            hour = "0" + hour;
        }

        String minute1 = minute % 60 + "";

        if (minute1.length() < 2) {

            minute1 = "0" + minute1;
        }

        return hour + ":" + minute1;

    }

    /**
     * 小时(小数)转分钟
     */
    public static int doubleToMinute(double times) {

        int hour1 = (int) Math.floor(times);

        // The fractional minutes are truncated, so 6.75 gives 405 and 6.999 gives 419.
        return (hour1 * 60) + (int) ((times - hour1) * 60);
    }

}
