/*
 * Scores fish activity through a day in blocks of tide points. getFishActiveness combines a
 * seasonal weight from dateWeight and a tide-size weight from tidesSizeWeight with per-point
 * weights. The per-point weights are the tide stage from ConstituentTides, indexed by
 * getLevelArea's peak count, and the nearness to sunrise or sunset. Each group of 12 points
 * becomes one integer in a 24-slot array.
 */
package com.selralix.abp.other.weather.tide.arithmetic;

import android.content.Context;

import com.selralix.R;
import com.selralix.abp.other.weather.tide.arithmetic.util.ConstituentInfo;
import com.fenvirio.algorithm.SunMoonTime;
import com.fenvirio.model.TidePeakPoint;
import com.fenvirio.model.TidePoint;
import com.fenvirio.utils.TideTextImageUtils;
import com.fenvirio.utils.YQCalendarUtils;

import java.util.List;

public class FishActiveness {


    /**
     * 统计当前时间之前的潮峰数量
     */
    public static int getLevelArea(List<TidePeakPoint> tides, int dateTime) {
        int result = 0;

        for (int i = 0; i < tides.size(); i++) {

            TidePeakPoint endPoint = tides.get(i);

            // Counts peaks strictly earlier than dateTime across the whole list, so a peak exactly
            // at dateTime is not counted.
            if (dateTime > endPoint.getMinuts())//当前 比 min大

                result++;

        }

        return result;
    }


    /**
     * 日期权重
     * 3.05-5.22, 8.07-12.23 [2.5]
     * 3.14-4.11, 9.22-11.09 [3.5]
     * 其他 [2.0]
     */
    public static float dateWeight(String cDate) {

        String[] cdatetime = cDate.split("-");

        String a = cdatetime[0];

        float tempnum = 2.0f;
        String date1 = a + "-03-05";//加上年份
        String date2 = a + "-05-22";

        String date3 = a + "-03-14";
        String date4 = a + "-04-11";

        String date5 = a + "-08-07";
        String date6 = a + "-12-23";

        String date7 = a + "-09-22";
        String date8 = a + "-11-09";

        // compareDate is inclusive, so both ends of each window score. Later checks overwrite
        // earlier ones, so the narrower 3.5 windows win inside the 2.5 windows. The windows use
        // cDate's own year, and an unparsable date scores 2.0.
        if (AriUitl.compareDate(date1, cDate) && AriUitl.compareDate(cDate, date2)) {

            tempnum = 2.5f;

        }


        if (AriUitl.compareDate(date3, cDate) && AriUitl.compareDate(cDate, date4)) {

            tempnum = 3.5f;

        }


        if (AriUitl.compareDate(date5, cDate) && AriUitl.compareDate(cDate, date6)) {

            tempnum = 2.5f;

        }


        if (AriUitl.compareDate(date7, cDate) && AriUitl.compareDate(cDate, date8)) {

            tempnum = 3.5f;

        }

        return tempnum;
    }

    /**
     * 潮汐大小  小2 中3 大4 其他0
     */
    public static int tidesSizeWeight(Context context, String cDate){

        int tempnum = 0;

        String[] cdatetime = cDate.split("-");

        // The chineseDay from getNLModel is turned into a tide label and matched against the
        // localized small, middle and big strings. Any other label scores 0.
        String marks = TideTextImageUtils.getTideName(context, YQCalendarUtils.getNLModel(Integer.parseInt(cdatetime[0]), Integer.parseInt(cdatetime[1]), Integer.parseInt(cdatetime[2])).chineseDay);

        if(marks.equals(context.getString(R.string.public_Tide_Small))){

            tempnum = 2;  //小

        }
        if(marks.equals(context.getString(R.string.public_Tide_Middle))){

            tempnum = 3;   //中

        }
        if(marks.equals(context.getString(R.string.public_Tide_Big))){

            tempnum = 4;   //大

        }


        return tempnum;
    }


    public static int[] getFishActiveness(Context context, String cDate, List<TidePoint> my_tideList,
                                          List<TidePeakPoint> tides1, List<TidePeakPoint> tides2, List<TidePeakPoint> tides3, SunMoonTime sunMoonTime) {


        //日期 权重
        float dateFa = FishActiveness.dateWeight(cDate);

        //潮汐大小权重
        int tidesFa = FishActiveness.tidesSizeWeight(context, cDate);

        //12个点的总和
        int partialTide = 0;

        int sunLevel = 0;
        // Each complete run of 12 points fills the next slot, at indices 11, 23 and so on. Points
        // after the last full run are not scored.
        int[] x = new int[24];
        int temp = 0;
        for (int cou = 0; cou < my_tideList.size(); cou++) {

            TidePoint myTide = my_tideList.get(cou);
            // Only tides1 is indexed by the peak count. tides2 and tides3 only supply the fallback
            // peaks before and after the day.
            partialTide += FishActiveness.partialTide2(context, tides1, tides2, tides3, myTide, FishActiveness.getLevelArea(tides1, myTide.getMinute()));


            sunLevel += FishActiveness.sunWeight2(myTide, sunMoonTime);


            if (cou != 0 && ((cou + 1) % 12) == 0) {

                // With dateFa 2.5, tidesFa 3, partialTide 36 and sunLevel 12, the slot is
                // (66+36+12)/12/16*10 = 5.94, which rounds to 6. The possible inputs keep every
                // slot between 2 and 9.
                x[temp] = (int) Math.round((((12.0 * (dateFa + tidesFa)) + partialTide + sunLevel) / 12.0 / 16.0 * 10.0));
                temp++;

                partialTide = 0;
                sunLevel = 0;
            }


        }


        return x;
    }


    //分潮权重
    private static int partialTide2(Context context, List<TidePeakPoint> tides1, List<TidePeakPoint> tides2, List<TidePeakPoint> tides3, TidePoint myTide, int ptcount) {


        ConstituentInfo constituentInfo = ConstituentTides.somewhatTides(context, tides1, tides2, tides3, myTide, ptcount);

        int value = constituentInfo.getConstituentNumber();

        // Levels 0 and ±10 score 0; -9, -8, 1 and 2 score 1; -7, -6, 3 and 4 score 2; ±5 scores 3;
        // -4 to -1 and 6 to 9 score 4. Any other value falls through to 1.
        switch (value) {

            case -10:

                return 0;    //高潮后 为低潮
            case 10:
                return 0;    //低潮后 为高潮

            case -5:

                return 3;
            case 5:

                return 3;
            case -4:

                return 4;
            case 6:

                return 4;
            case 7:

                return 4;
            case 8:

                return 4;
            case 9:

                return 4;
            case -3:

                return 4;
            case -2:

                return 4;
            case -1:

                return 4;
            case 0:

                return 0;    //当前 前 后均值相同
            case -9:

                return 1;

            case -8:

                return 1;
            case -7:

                return 2;
            case -6:

                return 2;
            case 1:

                return 1;
            case 2:

                return 1;
            case 3:

                return 2;
            case 4:

                return 2;
        }
        return 1;
    }


    /**
     * sun_weight 设置
     * <p>
     * 日出前30分钟至日出后60分钟、日落前60分钟至日落后30分钟为高峰期
     */
    private static int sunWeight2(TidePoint myTide, SunMoonTime sunMoonTime) {

        // Index 0 holds fractional hours, so a sunrise of 6.5 becomes 390 and its window runs from
        // 360 to 450 minutes.
        int sunRiseTime = AriUitl.doubleToMinute(sunMoonTime.getSunRise()[0]);

        int sunSetTime = AriUitl.doubleToMinute(sunMoonTime.getSunSet()[0]);

        int sunRise = 1;
        int sunSet = 1;
        if (myTide.getMinute() >= (sunRiseTime - 30) && (myTide.getMinute() <= sunRiseTime + 60)) {

            sunRise = 3;
        }

        if (myTide.getMinute() >= (sunSetTime - 60) && (myTide.getMinute() <= sunSetTime + 30)) {

            sunSet = 3;
        }

        // Both windows are inclusive. The result is 3 inside either window and 1 otherwise.
        return sunRise >= sunSet ? sunRise : sunSet;

    }


}
