/*
 * Estimates fish activity periods for one day, in minutes from midnight (1440 per day).
 * getFishActive rebuilds a static list in a fixed order. initTime builds four periods from the
 * moon events of three days; sunInfluence and tideInfluence each add a point to periods containing
 * a sunrise, sunset or high-tide minute; settlement caps the scores. A period whose start is -1 is
 * disabled and skipped by scoring. The list lives in a static field shared by all calls.
 */
package com.selralix.abp.other.weather.tide.arithmetic;

import com.selralix.model.FishActiveInfo;
import com.fenvirio.model.TidePeakPoint;
import com.fenvirio.model.TideResult;
import android.util.Log;

import com.fenvirio.algorithm.SunMoonTime;

import java.util.ArrayList;
import java.util.List;

public class FishActive {
    private static String tag = "FishActive";

    private static List<FishActiveInfo> fishActiveInfo;

    public static List<FishActiveInfo> getFishActive(SunMoonTime sunMoonTimeYes, SunMoonTime sunMoonTime, SunMoonTime sunMoonTimeTom, TideResult tideResult) {
        fishActiveInfo = new ArrayList<>();
        initTime(sunMoonTimeYes, sunMoonTime, sunMoonTimeTom);
        // Sunrise and sunset come from the first SunMoonTime argument.
        sunInfluence(sunMoonTimeYes);
        tideInfluence(tideResult);
        settlement();

        for (FishActiveInfo f : fishActiveInfo) {
            Log.i(tag, "time:" + (f.getStartTime()>0?AriUitl.minuteToHour(f.getStartTime()):f.getStartTime()) + "-----" +   (f.getEndTime()>0?AriUitl.minuteToHour(f.getEndTime()):f.getEndTime()) + "   等级:" + f.getLiveness());
        }
        return fishActiveInfo;
    }

    /**
     * Scores are capped at 4. When any period reached the cap, the one-hour periods at indexes 2
     * and 3 gain a point each, again without passing 4.
     */
    private static void settlement() {
        boolean full = false;
        for (FishActiveInfo f : fishActiveInfo) {
            if (f.getLiveness() >= 4) {
                f.setLiveness(4);
                full=true;
            }
        }
        if(full){
            fishActiveInfo.get(2).setLiveness((fishActiveInfo.get(2).getLiveness() <=3) ? fishActiveInfo.get(2).getLiveness()+1 : fishActiveInfo.get(2).getLiveness());
            fishActiveInfo.get(3).setLiveness((fishActiveInfo.get(3).getLiveness() <=3) ? fishActiveInfo.get(3).getLiveness()+1 : fishActiveInfo.get(3).getLiveness());
        }
    }

    private static void tideInfluence(TideResult tideResult) {
        for (final TidePeakPoint tidePeakPoint : tideResult.peakPoints) {
            if (tidePeakPoint.getType().toString().equals("HIGH")) {//高潮时间
                AriUitl.minuteToHour(tidePeakPoint.getMinuts());
                int timeSt = tidePeakPoint.getMinuts();
                for (FishActiveInfo f : fishActiveInfo) {
                    // Counts a high tide that lies between start and end, in either order. For
                    // example, a period from 600 to 720 with high tide at 650 gains one point.
                    if (f.getStartTime() >= 0 && ((f.getStartTime() >= timeSt && f.getEndTime() <= timeSt) || (f.getStartTime() <= timeSt && f.getEndTime() >= timeSt))) {
                        f.setLiveness(f.getLiveness() + 1);
                    }
                }
            }
        }
    }

    private static void sunInfluence(SunMoonTime sunMoonTime) {
        int sunRise = getData(sunMoonTime.getSunRise()[0]);
        int sunSet = getData(sunMoonTime.getSunSet()[0]);
        // Skipped when either time is missing (getData gives -1) or falls exactly at midnight.
        if(sunRise>0&&sunSet>0) {
            for (FishActiveInfo f : fishActiveInfo) {
                if (f.getStartTime() >= 0 && ((f.getStartTime() >= sunRise && f.getEndTime() <= sunRise) ||
                        (f.getStartTime() >=sunSet && f.getEndTime() <=sunSet) ||
                        (f.getStartTime() <= sunRise && f.getEndTime() >= sunRise) ||
                        (f.getStartTime() <= sunSet && f.getEndTime() >= sunSet))) {
                    f.setLiveness(f.getLiveness() + 1);
                }
            }
        }
    }

    /*
   初始化主要活动
    */
    private static void initTime(SunMoonTime sunMoonTimeYes, SunMoonTime sunMoonTime, SunMoonTime sunMoonTimeTom) {

        int moonRiseStartTime = getData(sunMoonTimeYes.getMoonRise());

        int moonSetStartTime = getData(sunMoonTimeYes.getMoonSet());

        int moonRisesToDay = getData(sunMoonTime.getMoonRise());

        int moonSetToDay = getData(sunMoonTime.getMoonSet());

        int moonRiseTom = getData(sunMoonTimeTom.getMoonRise());

        int moonSetTom = getData(sunMoonTimeTom.getMoonSet());

        Log.i(tag, "moonRiseStartTime:" + sunMoonTimeYes.getMoonRise() + "moonSetStartTime:" + sunMoonTimeYes.getMoonSet());

        // Yesterday's earlier and later moon events become the minor periods at indexes 2 and 3;
        // -1 marks a missing event.
        int yesterdayMinMoon = moonRiseStartTime > moonSetStartTime ? moonSetStartTime : moonRiseStartTime;
        int yesterdayMaxMoon = moonRiseStartTime > moonSetStartTime ? moonRiseStartTime : moonSetStartTime;

        int toDayMaxMoon = moonRisesToDay > moonSetToDay ? moonRisesToDay : moonSetToDay;

        int majorMinTime = -1;

        // The main period starts at the midpoint of yesterday's two events; for example, 300 and
        // 1000 give 650. If only the later event exists, the midpoint is taken against today's
        // later event moved back one day.
        if (yesterdayMinMoon >= 0 && yesterdayMaxMoon >= 0) {
            majorMinTime = yesterdayMinMoon + (yesterdayMaxMoon - yesterdayMinMoon) / 2;
        } else if (yesterdayMaxMoon >= 0 && yesterdayMinMoon < 0 && toDayMaxMoon > 0) {
            majorMinTime = (-(24 * 60 - toDayMaxMoon) + yesterdayMaxMoon) / 2;
        }

        //根据高潮+低潮,取其中间时段作为一个主要活动时间
        int toDayMajorMinTime = -1;
        if (moonRisesToDay > 0 && moonSetToDay > 0 && yesterdayMinMoon > 0) {
            // Today's moonrise minute is used when the raw rise value exceeds the raw set value;
            // otherwise the moonset minute is used. For example, with 1200 chosen and
            // yesterdayMinMoon 300, time = 1440 - 1200 + 300 = 540, and the start is 300 - 270 =
            // 30.
            int time = 24 * 60 - (sunMoonTime.getMoonRise() > sunMoonTime.getMoonSet() ? moonRisesToDay : moonSetToDay) + yesterdayMinMoon;
            toDayMajorMinTime = yesterdayMinMoon - (time) / 2;
        }


        int nexDayMinMoon = moonRiseTom > moonSetTom ? moonSetTom : moonRiseTom;
        int tomMinTime;

        // The midpoint between yesterdayMaxMoon and tomorrow's earlier event moved forward one
        // day. For example, 1000 and 350 give (350+440)/2 + 1000 = 1395; any result of 1440 or
        // more becomes -1.
        tomMinTime = (nexDayMinMoon + (24 * 60 - yesterdayMaxMoon)) / 2 + yesterdayMaxMoon;

        if (tomMinTime >= 24 * 60) tomMinTime = -1;
        // A negative today value rearranges the period near midnight. For example, -1 with
        // tomMinTime 1395 becomes 119, so the first period runs from 0 to 119. A value of zero or
        // more instead becomes the first period's start.
        if (toDayMajorMinTime < 0) {
            if (tomMinTime + 120 >= 24 * 60 || tomMinTime == -1) {
                toDayMajorMinTime = toDayMajorMinTime + 2 * 60;
                int time = 24 * 60 - tomMinTime;
                if (toDayMajorMinTime > 50) {
                    tomMinTime = 0;
                } else {
                    if (tomMinTime != -1 && time > 50) toDayMajorMinTime = 24 * 60;
                    else {
                        tomMinTime = -1;
                        toDayMajorMinTime = 0;
                    }
                }
            } else {
                toDayMajorMinTime = 0;
            }
        } else {
            tomMinTime = toDayMajorMinTime;
            toDayMajorMinTime = 0;
        }
        int[] nspList = {tomMinTime, majorMinTime, yesterdayMinMoon, yesterdayMaxMoon};
        for (int i = 0; i < nspList.length; i++) {
            FishActiveInfo fishActiveInfo1 = new FishActiveInfo();
            int startTime = nspList[i];
            fishActiveInfo1.setStartTime(startTime);
            // the first period may end at the adjusted time computed above
            if (i == 0 && toDayMajorMinTime > 50) {
                fishActiveInfo1.setEndTime(toDayMajorMinTime);
            } else {
                // Main periods last two hours and minor ones one hour, clipped at 1440.
                fishActiveInfo1.setEndTime((i > 1) ? startTime + 60 : startTime + 120);
                if (fishActiveInfo1.getEndTime() > 24 * 60) fishActiveInfo1.setEndTime(24 * 60);
            }
            // A period under 50 minutes is disabled with a start of -1. For example, a start of
            // 1420 clipped to 1440 lasts only 20 minutes.
            if (fishActiveInfo1.getEndTime() - fishActiveInfo1.getStartTime() < 50) {
                fishActiveInfo1.setStartTime(-1);
            }
            // Main periods start with liveness 2 and minor ones with 1.
            fishActiveInfo1.setLiveness((i > 1) ? 1 : 2);

            fishActiveInfo.add(fishActiveInfo1);

        }
    }

    private static int getData(double data) {
        // A negative input means no event and becomes -1; any other value is converted to minutes
        // by AriUitl.doubleToMinute.
        return data < 0 ? -1 : (("".equals(data)?-1:AriUitl.doubleToMinute(data)));
    }

}
