package com.fenvirio.utils;

import android.icu.util.ChineseCalendar;

import com.fenvirio.model.YQNLModel;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * The Chinese (lunar) date of a Gregorian date: ICU's ChineseCalendar gives the cycle year, the
 * month (with its leap flag) and the day; the solar term (jieQi) of the day is found from the
 * sun's apparent longitude at the start and end of that day in China time (UTC+8).
 */
public class YQCalendarUtils {

    private static final String[] STEMS = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    private static final String[] BRANCHES = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DIGITS = {"", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
    /** Solar terms from the sun at 0 degrees (spring equinox) in steps of 15 degrees. */
    private static final String[] TERMS = {"春分", "清明", "谷雨", "立夏", "小满", "芒种", "夏至", "小暑", "大暑",
            "立秋", "处暑", "白露", "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "冬至", "小寒", "大寒", "立春", "雨水", "惊蛰"};
    private static final long CHINA_OFFSET = 8 * 3600 * 1000L;

    /** month is 1-12. */
    public static YQNLModel getNLModel(int year, int month, int day) {
        GregorianCalendar noon = new GregorianCalendar(year, month - 1, day, 12, 0, 0);
        ChineseCalendar cc = new ChineseCalendar();
        cc.setTimeInMillis(noon.getTimeInMillis());
        int cycleYear = cc.get(ChineseCalendar.YEAR);
        int lunarMonth = cc.get(ChineseCalendar.MONTH) + 1;
        int lunarDay = cc.get(ChineseCalendar.DAY_OF_MONTH);
        boolean leap = cc.get(ChineseCalendar.IS_LEAP_MONTH) == 1;

        YQNLModel model = new YQNLModel();
        model.chineseMonth = lunarMonth;
        model.chineseDay = lunarDay;
        model.chineseYearStr = STEMS[(cycleYear - 1) % 10] + BRANCHES[(cycleYear - 1) % 12] + "年";
        model.chineseMonthStr = (leap ? "闰" : "") + MONTHS[lunarMonth - 1] + "月";
        model.chineseDayStr = dayName(lunarDay);
        model.jieQi = solarTerm(year, month, day);
        return model;
    }

    private static String dayName(int day) {
        if (day <= 10) {
            return "初" + DIGITS[day];
        } else if (day < 20) {
            return "十" + DIGITS[day - 10];
        } else if (day == 20) {
            return "二十";
        } else if (day < 30) {
            return "廿" + DIGITS[day - 20];
        }
        return "三十";
    }

    /** The solar term that begins on this day in China time, or "" when none does. */
    private static String solarTerm(int year, int month, int day) {
        Calendar utc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(year, month - 1, day);
        long start = utc.getTimeInMillis() - CHINA_OFFSET;
        long end = start + 24 * 3600 * 1000L;
        int from = (int) Math.floor(sunLongitude(start) / 15);
        int to = (int) Math.floor(sunLongitude(end) / 15);
        if (from == to) {
            return "";
        }
        return TERMS[to % 24];
    }

    /** Apparent ecliptic longitude of the sun in degrees [0, 360), low-precision solar theory. */
    static double sunLongitude(long utcMillis) {
        double jd = utcMillis / 86400000.0 + 2440587.5;
        double t = (jd - 2451545.0) / 36525.0;
        double l0 = 280.46646 + 36000.76983 * t + 0.0003032 * t * t;
        double m = Math.toRadians(357.52911 + 35999.05029 * t - 0.0001537 * t * t);
        double c = (1.914602 - 0.004817 * t - 0.000014 * t * t) * Math.sin(m)
                + (0.019993 - 0.000101 * t) * Math.sin(2 * m) + 0.000289 * Math.sin(3 * m);
        double omega = Math.toRadians(125.04 - 1934.136 * t);
        double lambda = l0 + c - 0.00569 - 0.00478 * Math.sin(omega);
        lambda %= 360;
        return lambda < 0 ? lambda + 360 : lambda;
    }
}
