/*
 * Converts between epoch milliseconds and pattern strings, mostly "yyyy-MM-dd". It also does small
 * calendar sums: day and month differences, days in a month and day of week. Two static
 * SimpleDateFormat instances hold the default date and date-time patterns, while most other
 * methods build a new formatter per call. Several methods log a parse failure and return a
 * fallback (0, -1000, null or whatever the calendar already held) instead of throwing. The last
 * group of static methods forwards to the com.selralix.util.dateTime helpers.
 */
package com.selralix.util;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DateUtils {

    private static final String tag = DateUtils.class.getSimpleName();

    /**
     * Shared "yyyy-MM-dd" formatter used by getDate, getDaySub, nDaysAfterOneDateString,
     * toTimeStamp(String) and getMonth(String, String).
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    private static final SimpleDateFormat dateFormat3 = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm", Locale.ENGLISH);


    /**
     * 得到日期时间
     */
    public static String getDateTime() {
        Date d = new Date();
        return dateFormat3.format(d);
    }

    /**
     * 得到日期
     */
    public static String getDate() {
        Date d = new Date();
        return dateFormat.format(d);
    }


    /**
     * 返回给定日期与今天相差的天数
     */
    public long getDaySub(String beginDateStr) {
        // Formats today and passes it as the end date, so the result is the given date minus today
        // in days, positive for a future date.
        String endDateStr = dateFormat.format(new Date());
        return getDaySub(beginDateStr, endDateStr);
    }


    /**
     * 传入的格式要求都要为yyyy-mm-dd
     */
    public static String nDaysAfterOneDateString(String basicDate, int n) {
        Date baseDate = null;
        try {
            // Parses with the shared formatter, while the result is formatted below with a new
            // formatter of the same pattern in the default locale.
            baseDate = (Date) dateFormat.parse(basicDate);
        } catch (Exception ex) {
            Log.i(tag, "Exception:" + ex);
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = "";
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(baseDate);
        // Adding days rolls over months and years; the 30th of a 31-day month plus 3 gives the 2nd
        // of the next month.
        gc.add(Calendar.DATE, n);

        // Sets the same year, month and day again, so the formatted result is what add produced.
        gc.set(gc.get(Calendar.YEAR), gc.get(Calendar.MONTH), gc.get(Calendar.DAY_OF_MONTH));
        dateString = sdf.format(gc.getTime());

        return dateString;
    }

    /**
     * 计算日期相差多少天
     */
    public long getDaySub(String beginDateStr, String endDateStr) {
        // Stays -1000 when either string fails to parse, which tells a failure apart from real
        // small differences.
        long day = -1000;

        try {
            // The result is begin minus end, so it is positive when begin is the later date.
            Date beginDate = dateFormat.parse(beginDateStr);
            Date endDate = dateFormat.parse(endDateStr);
            // Both dates are local midnights. Rounding absorbs a span that is an hour off whole
            // days.
            day = Math.round((double) (beginDate.getTime() - endDate.getTime())
                    / (24 * 60 * 60 * 1000));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Log.i(tag, "day:" + day);

        return day;
    }

    /**
     * Returns local midnight of the parsed day in milliseconds, or 0 when parsing fails.
     */
    public static long toTimeStamp(String data) {

        try {
            Date mDate = dateFormat.parse(data);
            if (mDate != null) {
                return mDate.getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }


    public String minuteToHour(int minute) {

        // Integer division already drops the remainder; 125 minutes gives hours 2 and min 5, so
        // the result is "02:05".
        int hours = (int) Math.floor((minute / 60));

        // Only single-digit hours get a leading zero; 600 minutes gives "10:00".
        String h = String.valueOf(hours).length() < 2 ? "0" + String.valueOf(hours) : String.valueOf(hours);

        int min = minute % 60;

        String m = min + "";

        m = m.length() < 2 ? "0" + m : m;

        return h + ":" + m;

    }

    public int getToday() {
        Calendar cal = Calendar.getInstance();
        // Calendar numbers Sunday as 1 through Saturday as 7.
        int today = cal.get(Calendar.DAY_OF_WEEK);
        // Remaps to Monday 1 through Sunday 7; Monday (2) becomes 1 and Sunday becomes 7.
        if (today == Calendar.SUNDAY) {
            return 7;
        }
        return today -1;
    }

    public int getMonth(String startTime, String endTime) {
        int startY = 0;
        int startM = 0;

        int endY = 0;
        int endM = 0;
        // One Calendar serves both dates, so if a parse fails its fields keep the current time
        // (for the start) or the start date (for the end).
        Calendar calendar = Calendar.getInstance();
        Date startDate = null;
        try {
            startDate = dateFormat.parse(startTime);
            if (startDate != null) {
                calendar.setTime(startDate);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        startY = calendar.get(Calendar.YEAR);
        startM = calendar.get(Calendar.MONTH);


        Date endDate = null;
        try {
            endDate = dateFormat.parse(endTime);
            if (endDate != null) {
                calendar.setTime(endDate);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        endY = calendar.get(Calendar.YEAR);
        endM = calendar.get(Calendar.MONTH);
        // Gives start minus end in months; start in March of year Y+1 and end in November of year
        // Y gives 12 + 2 - 10 = 4. The same-year branch is this formula with a year difference of
        // 0.
        return startY == endY ? startM - endM : (startY - endY) * 12 + startM - endM;


    }

    /**
     * 根据日期字符串和模式获得日期对象
     */
    public static Date toDate(String dateStr, SimpleDateFormat sdf) {
        try {
            // The caller supplies the pattern, and null comes back on a parse failure.
            return sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 根据毫秒日期获得"yyyy-MM-dd HH:mm:ss"格式的string
     */
    public static String dateLongToStr2(long dateLong) {
        SimpleDateFormat simpFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        return simpFormat.format(new Date(dateLong));
    }


    /**
     * 毫秒日期获得月
     */
    public static String getMonth(long dateLong) {
        SimpleDateFormat simpFormat = new SimpleDateFormat("MM", Locale.ENGLISH);
        return simpFormat.format(new Date(dateLong));
    }

    /**
     * 毫秒日期获得"yyyy-MM-dd HH:mm:ss"格式的string
     */
    public static String longToDateTime(long dateLong) {
        SimpleDateFormat simpFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        return simpFormat.format(new Date(dateLong));
    }

    /**
     * 毫秒日期获得"yyyy-MM-dd HH:mm:ss.SSS"格式的string
     */
    public static String longToDateTimeStr(long dateLong) {
        SimpleDateFormat simpFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH);
        return simpFormat.format(new Date(dateLong));
    }

    public String getTimeStr(long dateLong, float timeZoneOffset) {
        SimpleDateFormat tempDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        // The float is printed as is, so offset 8 gives "GMT+8.0 " and -5.5 gives "GMT-5.5 ".
        String stud = timeZoneOffset >= 0 ? "GMT+" + timeZoneOffset + " " : "GMT" + timeZoneOffset + " ";
        // Formats in the device's default time zone; timeZoneOffset only appears as the label
        // above.
        SimpleDateFormat simpFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);

        StringBuilder sb = new StringBuilder();
        String time = tempDate.format(new Date(dateLong));
        // First line: the date reshaped by Utility.formDate and the weekday from
        // Utility.getWeekOfDate, then a newline. Second line: the offset label and a 12-hour time
        // such as "03:07 PM".
        sb.append(Utility.formDate(time) + " " + StringUtils.getString(Utility.getWeekOfDate(time)) + "\n");
        sb.append(stud);
        sb.append(simpFormat.format(new Date(dateLong)));
        return sb.toString();
    }


    public static String dateLongToStr9(long dateLong) {
        SimpleDateFormat simpFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
        return simpFormat.format(new Date(dateLong));
    }

    /**
     * 根据毫秒日期获得"yyyy/MM"年月格式的string
     */
    public static String dateLongToStr3(long dateLong) {
        SimpleDateFormat simpFormat = new SimpleDateFormat(
                "yyyy/MM", Locale.ENGLISH);
        return simpFormat.format(new Date(dateLong));
    }

    /**
     * 根据毫秒日期获得"yyyyMM"年月格式的string
     */
    public static String dateLongToStr10(long dateLong) {
        SimpleDateFormat simpFormat = new SimpleDateFormat("yyyyMM", Locale.ENGLISH);
        return simpFormat.format(new Date(dateLong));
    }

    /**
     * 根据毫秒日期获得"HH:mm"时间格式的string
     */
    public static String dateTimeLongToHHMM(long dateTimeLong) {
        SimpleDateFormat simpFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        return simpFormat.format(new Date(dateTimeLong));
    }

    /**
     * 根据毫秒日期获得"HH:mm:ss"时间格式的string
     */
    public static String dateLongToTimeStr(long dateTimeLong) {
        SimpleDateFormat simpFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
        return simpFormat.format(new Date(dateTimeLong));
    }

    /**
     * 根据毫秒日期获得"yyyy.MM.dd"格式的string
     */
    public static String dateLongToStr11(long dateLong) {
        SimpleDateFormat simpFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.ENGLISH);
        return simpFormat.format(new Date(dateLong));
    }

    /**
     * 毫秒日期获得年
     */
    public static String getYear(long dateLong) {
        SimpleDateFormat simpFormat = new SimpleDateFormat("yyyy", Locale.ENGLISH);
        return simpFormat.format(new Date(dateLong));
    }

    /**
     * 根据毫秒日期获得"yyyy-MM"年月格式的string
     */
    public static String dateLongToYYYYMM(long dateLong) {
        SimpleDateFormat simpFormat = new SimpleDateFormat(
                "yyyy-MM", Locale.ENGLISH);
        return simpFormat.format(new Date(dateLong));
    }

    /**
     * 从"yyyy-MM-dd"格式的date字符串中取得月
     *
     * @param date 日期字符串
     */
    public static int fromDateStrToMonth(String date) {
        // Splitting on "-" must give exactly three parts, otherwise 0; parts year, "07", "15" give
        // 7, and a non-numeric part throws NumberFormatException.
        String[] dateAttr = date.split("-");

        if (dateAttr.length == 3) {
            return Integer.parseInt(dateAttr[1]);
        } else {
            return 0;
        }
    }

    /**
     * 从"yyyy-MM-dd"格式的date字符串中取得年
     *
     * @param date 日期字符串
     */
    public static int fromDateStrToYear(String date) {
        String[] dateAttr = date.split("-");

        if (dateAttr.length == 3) {
            return Integer.parseInt(dateAttr[0]);
        } else {
            return 0;
        }
    }

    /**
     * 从"yyyy-MM-dd"格式的date字符串中取得日
     *
     * @param date 日期字符串
     */
    public static int fromDateStrToDay(String date) {
        String[] dateAttr = date.split("-");

        if (dateAttr.length == 3) {
            return Integer.parseInt(dateAttr[2]);
        } else {
            return 0;
        }
    }

    /**
     * 取得指定月份的最后一天
     *
     * @param year  年份
     * @param month 月份
     */
    public static int getMonthLastDay(int year, int month) {
        Calendar cal = Calendar.getInstance();

        cal.set(Calendar.YEAR, year);
        // The month argument is 1-based, and Calendar's MONTH is 0-based.
        cal.set(Calendar.MONTH, (month - 1));
        cal.set(Calendar.DAY_OF_MONTH, 1);
        // Rolling DATE back from day 1 wraps within the same month to its last day without
        // changing the month; month 2 of a leap year gives 29.
        cal.roll(Calendar.DATE, -1);

        return cal.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 取得某年某月中第一天的星期
     *
     * @param year  年份
     * @param month 月份
     */
    public static int getMonthFirstWeek(int year, int month) {
        Calendar cal = Calendar.getInstance();

        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, (month - 1));
        cal.set(Calendar.DAY_OF_MONTH, 1);

        // Uses Calendar numbering, Sunday 1 through Saturday 7, unlike getToday.
        return cal.get(Calendar.DAY_OF_WEEK);
    }


    /**
     * 毫秒格式日期成为yyyy-MM-dd
     *
     * @param dateLong 毫秒数
     * @return "yyyy-MM-dd"格式的日期字符串
     */
    public static String formatDateToYyyyMmDd(long dateLong) {
        SimpleDateFormat simpFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        return simpFormat.format(new Date(dateLong));
    }

    /**
     * 毫秒格式日期成为yyyy-MM-dd HH:mm
     *
     * @param dateLong 毫秒数
     * @return "yyyy-MM-dd HH:mm"格式的日期字符串
     */
    public static String formatDateToYyyyMmDdHhMm(long dateLong) {
        SimpleDateFormat simpFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
        return simpFormat.format(new Date(dateLong));
    }


    public static String formatDateToYyyyMmDdHhMmSs(long dateLong) {
        SimpleDateFormat simpFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        return simpFormat.format(new Date(dateLong));
    }


    public static String formatDateToYyyyMmDdHh(long dateLong) {
        SimpleDateFormat simpFormat = new SimpleDateFormat("yyyy-MM-dd HH", Locale.ENGLISH);
        // The long is boxed and passed to DateFormat.format(Object), which takes a Number as
        // milliseconds.
        return simpFormat.format(dateLong);
    }

    public static long toTimeStamp(String inStr, String data) {

        // This local formatter uses the caller's pattern and hides the shared static one of the
        // same name; 0 comes back on failure.
        SimpleDateFormat dateFormat = new SimpleDateFormat(inStr, Locale.ENGLISH);
        try {
            Date mDate = dateFormat.parse(data);
            if (mDate != null) {
                return mDate.getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String formatDateToHh(long dateLong) {
        SimpleDateFormat simpFormat = new SimpleDateFormat("HH", Locale.ENGLISH);
        return simpFormat.format(dateLong);
    }

    public static String formatTimeToDateStr(long time, String format) {
        SimpleDateFormat simpFormat = new SimpleDateFormat(format, Locale.ENGLISH);
        return simpFormat.format(new Date(time));
    }

    public static int getYearOrMonthOrDayFromCurDate(String format) {
        SimpleDateFormat simpFormat = new SimpleDateFormat(format, Locale.ENGLISH);
        // "yyyy" gives the current year as an int, and a pattern that yields non-digits throws
        // NumberFormatException.
        return Integer.parseInt(simpFormat.format(new Date()));
    }

    /**
     * 根据年份和月份获取该月的天数（考虑到闰年的2月）
     */
    public static int getMonthOfDay(int year, int month) {
        int result = 0;
        // Months outside 1 to 12 match no case and give 0.
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                result = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                result = 30;
                break;
            case 2:
                // Leap years are those divisible by 4 but not by 100, plus those divisible by 400;
                // 1900 gives 28 and 2000 gives 29.
                boolean isLeapYear = (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0) ? true : false; //是否是闰年
                result = isLeapYear ? 29 : 28;
                break;
        }
        return result;
    }

    // Called on this class by the tide, weather and game screens; the date helpers of
    // com.selralix.util.dateTime.DateUtils.

    /** Whether endDate ("yyyy-MM-dd") is on or after startDate. */
    public static boolean compareDate(String startDate, String endDate) {
        return new com.selralix.util.dateTime.DateUtils().compareDate(startDate, endDate);
    }

    /** "yyyy-MM-dd" as a Date; null when it is not one. */
    public static Date StringToDate(String dateStr) {
        return new com.selralix.util.dateTime.DateUtils().StringToDate(dateStr);
    }

    public static Calendar getStrToCalendar(String str) {
        return new com.selralix.util.dateTime.DateUtils().getStrToCalendar(str);
    }

    public static String dateLongToStr(long dateLong) {
        return com.selralix.util.dateTime.DateUtils.dateLongToStr(dateLong);
    }

    /** Time of day, "HH:mm". */
    public static String dateLongToStrHH(long dateLong) {
        return new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(new Date(dateLong));
    }

    /** Localised day of the week of a "yyyy-MM-dd" date. */
    public static String getWeeks2(String date) {
        // Uses the app-wide Global.CONTEXT, so callers need no Context.
        return com.selralix.util.dateTime.RelativeDateFormat.getWeekOfDate(Global.CONTEXT, date);
    }
}
