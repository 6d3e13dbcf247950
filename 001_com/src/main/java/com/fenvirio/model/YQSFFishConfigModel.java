/*
 * Scores fishing conditions from three consecutive days of tide data and scales the score by the
 * inherited weight. The hour of the given date picks one tide point from today's series. That
 * point and all three days' peak points go to ConstituentTides.somewhatTides. The returned type
 * and absolute constituent number then select a fixed score from one of two tables, chosen by
 * whether the current point's type is -1.
 */
package com.fenvirio.model;

import android.util.Log;

import com.selralix.abp.other.weather.tide.arithmetic.ConstituentTides;
import com.selralix.abp.other.weather.tide.arithmetic.util.ConstituentInfo;
import com.selralix.abp.other.weather.tide.fragment.TideUtil;
import com.selralix.main.MyApplication;
import com.selralix.util.DateUtils;
import com.selralix.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class YQSFFishConfigModel extends YQFishingIndexModel implements Serializable {


    private static final String TAG = "YQSFFishConfigModel";
    public float  getResult(String date, TideResult yesodayResult, TideResult todayResult, TideResult tomorrowResult){
        float result = 0;
        // If any of the three days is missing, the score stays 0, so the method returns 0 whatever
        // the weight.
        if (todayResult==null||yesodayResult==null||tomorrowResult==null){
            return result * weight / 100f;
        }
        long currTime = TideUtil.getTimesByStrZone0(date);
        String houreHH = DateUtils.formatTimeToDateStr(currTime,"HH");
        // Only the hour is used, so the index is the first five-minute slot of that hour; hour 14
        // gives 14*60/5 = 168.
        int position = (StringUtils.toInt(houreHH)*60 /5);
        List<TidePoint> dataList =  todayResult.getTidePoints();
        // An index past the end of today's points skips scoring and returns 0.
        if (position < dataList.size()){
            TidePoint currentTidePoint = dataList.get(position);
            List<TidePeakPoint> yesodayTide = yesodayResult.getPeakPoints();
            List<TidePeakPoint> todayTide = todayResult.getPeakPoints();
            List<TidePeakPoint> tomorrowTide = tomorrowResult.getPeakPoints();
            ConstituentInfo info = ConstituentTides.somewhatTides(MyApplication.getApp(),yesodayTide,todayTide,tomorrowTide,currentTidePoint,0);
            int constituentNumber = info.getConstituentNumber();
            // Negative numbers are matched by their magnitude; any value outside 1 to 8 leaves the
            // score at 0.
            constituentNumber = Math.abs(constituentNumber);
            /***-1退潮
             * 1月光
             * 2月大水
             * 3冷热大小潮
             * 4冷热中潮
             * 5冷热小潮
             * 6上弦
             * 7下弦
             * 8涨潮 */
            int type = info.getType();
            // Types 1 and 2 skip both tables and return 0.
            if (type != 1 && type != 2){
                // A point of type -1 uses the first table, where 3 scores 100. Any other type uses
                // the second, where 7 scores 100 and 1 or 2 only 30.
                if (currentTidePoint.type ==-1){
                    switch (constituentNumber){
                        case 1:
                        case 2:
                            result = 80;
                            break;
                        case 3:
                            result = 100;
                            break;
                        case 4:
                        case 5:
                            result = 60;
                            break;
                        case 6:
                        case 7:
                            result = 30;
                            break;
                        case 8:
                           //处于退潮时为什么会返回此结果
                            break;
                    }
                }else {
                    switch (constituentNumber){
                        case 1:
                        case 2:
                            result = 30;
                            break;
                        case 3:
                        case 4:
                            result = 60;
                            break;
                        case 5:
                        case 6:
                            result = 80;
                            break;
                        case 7:
                            result = 100;
                            break;
                        case 8:
                            result = 60;
                            break;
                    }
                }
            }
            // Logs the slot index and the unweighted score at error level.
            Log.e(TAG,"position: "+position+"result: "+result);
        }
        return result * weight / 100f;
    }

}
