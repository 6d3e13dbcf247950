/*
 * Builds one location's astronomy summary for one day. It parses the date, decodes the geohash to
 * a coordinate pair, and computes sun and moon times for that day and for the days before and
 * after it. Those three results feed YQSMConfigModel's active-range calculation. A day model
 * chosen from the date's Chinese-calendar month and day supplies the moon score through its
 * percent. The three tide results from the caller are stored as given.
 */
package com.fenvirio.model;

import com.selralix.library.algorithm.Geohash;
import com.fenvirio.algorithm.SunMoonTime;
import com.fenvirio.utils.DateUtils;
import com.fenvirio.utils.YQCalendarUtils;
import com.fenvirio.utils.YQUtils;

import java.util.Calendar;

public record AstronomyData(int moonScore,
                            YQActiveRangeModel activeRange,
                            TideResult todayTide,
                            TideResult yesterdayTide,
                            TideResult tomorrowTide) {

    /**
     * @param geohash 地區碼
     * @param dateFormat yyyy-MM-dd
     * @return AstronomyData
     */
    public static AstronomyData create(String geohash, String dateFormat, TideResult yesterdayTide, TideResult todayTide, TideResult tomorrowTide) {
        // The date must be three dash-separated numbers. Fewer parts throw
        // ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
        String[] dates = dateFormat.split("-");
        int year = Integer.parseInt(dates[0]);
        int month = Integer.parseInt(dates[1]);
        int day = Integer.parseInt(dates[2]);

        double[] xy = Geohash.decode(geohash);
        // Each getSunMoonTime2 call passes the decoded pair as xy[1] and then xy[0], so keep that
        // order the same in all three calls.
        SunMoonTime todaySunMoonTime = SunMoonTime.getSunMoonTime2(xy[1], xy[0], year, month, day, DateUtils.getTimeZoneD());

        Calendar todayCalendar = Calendar.getInstance();
        // Calendar months are zero-based, hence month - 1. Zeroing the time and milliseconds makes
        // both clones start at midnight.
        todayCalendar.set(year,month - 1,day, 0, 0, 0);
        todayCalendar.set(Calendar.MILLISECOND, 0);
        Calendar yesterdayCalendar = (Calendar) todayCalendar.clone();
        Calendar tomorrowCalendar = (Calendar) todayCalendar.clone();
        // Calendar.add carries across month and year edges, so day 1 minus one day becomes the
        // last day of the previous month.
        yesterdayCalendar.add(Calendar.DAY_OF_MONTH, -1);
        tomorrowCalendar.add(Calendar.DAY_OF_MONTH, 1);

        // get(MONTH) is zero-based again, so + 1 gives back the one-based month that the first
        // call used.
        SunMoonTime yesterdaySunMoonTime = SunMoonTime.getSunMoonTime2(xy[1], xy[0],
                yesterdayCalendar.get(Calendar.YEAR),
                yesterdayCalendar.get(Calendar.MONTH) + 1,
                yesterdayCalendar.get(Calendar.DAY_OF_MONTH), DateUtils.getTimeZoneD());
        SunMoonTime tomorrowSunMoonTime = SunMoonTime.getSunMoonTime2(xy[1], xy[0],
                tomorrowCalendar.get(Calendar.YEAR),
                tomorrowCalendar.get(Calendar.MONTH) + 1,
                tomorrowCalendar.get(Calendar.DAY_OF_MONTH), DateUtils.getTimeZoneD());

        YQNLModel yqnlModel = YQCalendarUtils.getNLModel(year, month, day);
        YQDayModel yqDayModel = YQUtils.getYQDayModel(yqnlModel.chineseMonth, yqnlModel.chineseDay);


        YQActiveRangeModel yqActiveRangeModel = YQSMConfigModel.getYQActiveRangeModel(
                year, month, day, todaySunMoonTime, yesterdaySunMoonTime, tomorrowSunMoonTime);
        return new AstronomyData(yqDayModel.percent, yqActiveRangeModel,
                todayTide, yesterdayTide, tomorrowTide);
    }
}
