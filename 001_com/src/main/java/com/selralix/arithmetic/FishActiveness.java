/*
 * Scores how active fish are likely to be in each hour of a day, using tide data.
 * getFishActiveness takes a seasonal weight from the date and a weight from the day's spring,
 * middle or neap tide name. It then walks the day's tide points, scoring each one by its
 * constituent phase and by how near it falls to sunrise or sunset. Each run of 12 consecutive
 * points is pooled into one hourly value.
 */
package com.selralix.arithmetic;

import android.content.Context;
import android.util.Log;

import com.selralix.R;
import com.selralix.model.ConstituentInfo;
import com.selralix.model.TidesViewData;
import com.selralix.util.tool.UtilityConversion;
import com.selralix.util.tool.UtilityDateTime;

import java.util.List;

public class FishActiveness {
    private String tag="FishActivenessAngler";

    /**
     * 计算比较鱼活跃的时间点
     *
     * @param tidesData
     * @param context
     * @return 每小时的活跃度, 共24个
     */
    public int[] getFishActiveness(TidesViewData tidesData, Context context) {
        Log.i(tag, "date:"+tidesData.getTideDate());
        int dateLevel = dateWeight(tidesData.getTideDate());
        int tidesSizeLevel = tidesSizeWeight(tidesData.getTideDate(), context);
        Tides.TideResult tideResult = tidesData.getTodayResult();
        Log.i(tag,"tideResult:"+tideResult.toString());
        Log.i(tag,"size:"+tideResult.tidePoints.size());
        int partial = 0;
        int sun = 0;
        int hours = 0;
        int[] activeness = new int[24];

        // Points are used in blocks of 12, so a trailing partial block is never written and its
        // slot stays 0. More than 288 points would step past the 24-slot array.
        for (int i = 0; i < tideResult.tidePoints.size(); i++) {
            Tides.TidePoint tide = (Tides.TidePoint) tideResult.getTidePoints().get(i);
            int partialTideLevel = partialTide(tidesData, tide, i);
            int sunWeightLevel = sunWeight(tide, tidesData.getSunMoonTime());
            Log.i(tag,i+"---sunWeightLevel:"+sunWeightLevel+"-----partialTideLevel:"+partialTideLevel);
            partial = partial + partialTideLevel;
            Log.i(tag, "partial:" + partial + " 分潮点:" + partialTideLevel+"  时间:"+tide.getMinuts());
            sun = sun + sunWeightLevel;

            // 每12个潮汐点合成一个小时的值
            if (i != 0) {
                if ((i + 1) % 12 == 0) {
                    // The block's average per-point score, out of a maximum of 16, is scaled to
                    // 0–10. Example: dateLevel 4, tidesSizeLevel 2, partial 24 and sun 12 give
                    // (72+24+12)/12 = 9, and 9/16*10 = 5.625, which rounds to 6. The possible
                    // range is 1 to 9.
                    int p = (int) Math.round(((dateLevel + tidesSizeLevel) * 12 + partial + sun) / 12.0 / 16.0 * 10);
                    activeness[hours] = p;
                    hours++;
                    // Resetting the sums keeps each hour's value limited to its own 12 points.
                    partial = 0;
                    sun = 0;
                }
            }

        }

        return activeness;
    }

    /**
     * Counts the peaks whose minute is strictly earlier than the given minute, that is, how many
     * peaks have already passed at that time.
     */
    private int getLevelArea(List<Tides.TidePeakPoint> peakPoints, int minuts) {
        int ret = 0;
        for (Tides.TidePeakPoint peakPoint : peakPoints) {
            if (minuts > peakPoint.getMinuts()) {
                ret++;
            }
        }
        return ret;
    }

    /**
     * 计算分潮因子普级
     *
     * @param tidesData
     * @param tide
     * @param i
     * @return
     */
    private int partialTide(TidesViewData tidesData, Tides.TidePoint tide, int i) {
        // Any number outside -10..10 keeps this default of 1.
        int level=1;
        // The count of passed peaks comes from getResult(), while the points being scored come
        // from getTodayResult().
        ConstituentInfo info = ConstituentTides.somewhatTides(tidesData, tide, getLevelArea(tidesData.getResult().peakPoints, tide.getMinuts()));
        String tideString=""+info.getConstituentNumber();
        Log.i(tag,i+"----info:"+info);
        // A falling constituent, where rear is below before, gets a minus sign. Example: number 3
        // becomes -3.
        if(info.getRear()-info.getBefore()<0.0){
            tideString="-"+info.getConstituentNumber();
        }
        // Rising numbers map 1–2→1, 3–4→2, 5→3, 6–9→4, and 0 or 10→0. Falling numbers mirror this:
        // -1..-4→4, -5→3, -6/-7→2, -8/-9→1, -10→0. For example, 3 scores 2 but -3 scores 4.
        switch (UtilityConversion.stringToInt(tideString)) {
            case -10:
                level = 0;
                break;
            case -9:
                level = 1;
                break;
            case -8:
                level = 1;
                break;
            case -7:
                level = 2;
                break;
            case -6:
                level = 2;
                break;
            case -5:
                level = 3;
                break;
            case -4:
                level = 4;
                break;
            case -3:
                level = 4;
                break;
            case -2:
                level = 4;
                break;
            case -1:
                level = 4;
                break;
            case 0:
                level = 0;
                break;
            case 1:
                level = 1;
                break;
            case 2:
                level = 1;
                break;
            case 3:
                level = 2;
                break;
            case 4:
                level = 2;
                break;
            case 5:
                level = 3;
                break;
            case 6:
                level = 4;
                break;
            case 7:
                level = 4;
                break;
            case 8:
                level = 4;
                break;
            case 9:
                level = 4;
                break;
            case 10:
                level = 0;
                break;
        }
        return level;
    }

    /**
     * 根据日期所在时段返回日期等级 默认1, 其余时段3或4
     *
     * @param date
     * @return
     */
    private int dateWeight(String date) {
        UtilityDateTime dateUtils=new UtilityDateTime();
        int ylevel = 1;
        // The year is the text before the first "-", so every window lies in the same year as the
        // date.
        String year=date.split("-")[0];
        String m_date1=year+"-03-05";
        String m_date2=year+"-05-22";
        String m_date3=year+"-03-14";
        String m_date4=year+"-04-11";
        String m_date5=year+"-08-07";
        String m_date6=year+"-12-23";
        String m_date7=year+"-09-22";
        String m_date8=year+"-11-09";


        if(dateUtils.compareDate(m_date1, date)&&dateUtils.compareDate(date, m_date2)){
            ylevel=3;
        }
        // This narrower window is checked after the 3-level window that contains it, so for dates
        // inside it 4 overrides 3. The same applies to the autumn pair below.
        if(dateUtils.compareDate(m_date3, date)&&dateUtils.compareDate(date, m_date4)){
            ylevel=4;
        }
        if(dateUtils.compareDate(m_date5, date)&&dateUtils.compareDate(date, m_date6)){
            ylevel=3;
        }
        if(dateUtils.compareDate(m_date7, date)&&dateUtils.compareDate(date, m_date8)){
            ylevel=4;
        }

        return ylevel;
    }

    /**
     * 根据潮汐大小返回系数 neap 0, middle 2, spring 4
     *
     * @param date
     * @param context
     * @return
     */
    private int tidesSizeWeight(String date, Context context) {
        // A name that matches none of the three localized strings leaves the weight at 0, the same
        // as neap.
        String spring = ChineseCalendarGB.getInstance().getTideName(date);
        int clevel = 0;
        Log.i(tag, "spring:" + spring);
        if(spring.equals(context.getString(R.string.tide_neap))){
            clevel = 0;
        }
        if(spring.equals(context.getString(R.string.tide_middle))){
            clevel = 2;
        }
        if(spring.equals(context.getString(R.string.tide_spring))){
            clevel = 4;
        }
        return clevel;
    }

    /**
     * 根据日出日落给权重系数
     *
     * @param tide
     * @param sunMoonTime
     * @return
     */
    private int sunWeight(Tides.TidePoint tide, SunMoonTime sunMoonTime) {
        UtilityDateTime dateUtils=new UtilityDateTime();
        int tlevel = 1;
        // Only the first sunrise and sunset values are used, converted to minutes of the day.
        int sunRise = dateUtils.doubleToMinute(sunMoonTime.getSunRise()[0]);
        int sunSet = dateUtils.doubleToMinute(sunMoonTime.getSunSet()[0]);
        // The sunrise window runs from 30 minutes before to 60 minutes after sunrise, inclusive.
        // For a 06:00 sunrise (360), points from 330 to 420 get 3. The sunset window below runs
        // from 60 minutes before to 30 minutes after.
        if (tide.getMinuts() >= sunRise - 30 && tide.getMinuts() <= sunRise + 60) {
            tlevel = 3;
        }
        if (tide.getMinuts() >= sunSet - 60 && tide.getMinuts() <= sunSet + 30) {
            tlevel = 3;
        }

        return tlevel;
    }
}
