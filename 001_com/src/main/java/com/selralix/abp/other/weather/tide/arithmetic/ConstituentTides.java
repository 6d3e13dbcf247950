/*
 * Places a tide point between the peak before it and the peak after it, as a signed step count
 * with a localized label and a type. Peaks come from the day's list. When the day has no peak on
 * one side, the previous day's last peak or the next day's first peak is used instead.
 * FishActiveness turns the step count into an activity score.
 */
package com.selralix.abp.other.weather.tide.arithmetic;

import android.content.Context;

import com.selralix.R;
import com.selralix.abp.other.weather.tide.arithmetic.util.ConstituentInfo;
import com.selralix.abp.other.weather.tide.arithmetic.util.TidesViewData;
import com.selralix.util.Global;
import com.fenvirio.model.TidePeakPoint;
import com.fenvirio.model.TidePoint;

import java.util.List;

public class ConstituentTides {

    /**
     * The tide stage of tidePoint within the day shown by tidesData: the peaks of its result,
     * with the day before and after for the edges.
     */
    public static ConstituentInfo somewhatTides(TidesViewData tidesData, TidePoint tidePoint, int ptcount) {
        // A missing neighbour-day result becomes a null list, which the peak finders treat as
        // having no fallback peak.
        return somewhatTides(Global.CONTEXT, tidesData.getResult().getPeakPoints(),
                tidesData.getYesterdayResult() == null ? null : tidesData.getYesterdayResult().getPeakPoints(),
                tidesData.getTomorrowResult() == null ? null : tidesData.getTomorrowResult().getPeakPoints(),
                tidePoint, ptcount);
    }


    /**
     * 半日分潮
     */
    public static ConstituentInfo somewhatTides(Context context, List<TidePeakPoint> tides, List<TidePeakPoint> tides2
            , List<TidePeakPoint> tides3, TidePoint tidePoint, int ptcount) {

        double height = tidePoint.getHeight();//当前字段
        int dateTime = tidePoint.getMinute();//分钟


        // 1.判断当前字段在那个区间
        // 2.取前后潮峰，当天没有时取前一天最后一个或后一天第一个

        TidePeakPoint before = beforeTides2(tides, tides2, dateTime, ptcount);

        // When ptcount is above 0, both peaks are taken by index: peak ptcount-1 before and peak
        // ptcount after. Callers must therefore pass the number of peaks earlier than the point.
        // Otherwise both peaks are found by scanning minutes.
        TidePeakPoint rear = rearTides2(tides, tides3, dateTime,ptcount);


        ConstituentInfo constituent = new ConstituentInfo();

        if (before == null || rear == null)
            return constituent;

        constituent.setBefore(before.getHeight());
        constituent.setRear(rear.getHeight());

        double difference_total = rear.getHeight() - before.getHeight();

        //当前值位于前后潮峰之间的比例(0-10)
        int difference_relative = (int) Math.rint(((height - before.getHeight())) / difference_total * 10);

        // Rising example: before is 1.0 LOW, rear is 3.0 HIGH and height is 2.2. That gives a
        // ratio of 1.2/2.0*10 = 6, image_size_total of -200 and height_size of 200, so the result
        // is level 6. Falling example: before is 3.0, rear is 1.0 and height is 2.2, which gives
        // 4, stored as -4. Math.rint rounds halves to even, so 4.5 gives 4.
        int image_size_total = (int) Math.ceil((before.getHeight() - rear.getHeight()) * 100.0);

        int height_size = (int) Math.ceil((difference_total) * 100.0);


        String constituentInfo = "";

        // Equal peaks make height_size 0 and land here whatever the division gave, so the label
        // follows the earlier peak's type.
        if (difference_relative == 0 || height_size == 0) {

            //当前 前 后均值相同

            if( before.getType().toString().equals("LOW")) {

                constituentInfo = context.getString(R.string.Weather_MonthTide_LowTide);
                constituent.setType(1);

            }else{
                constituentInfo = context.getString(R.string.Weather_MonthTide_HighTide);
                constituent.setType(2);
            }

        } else if (difference_relative >= 10 || image_size_total == 0) {

            // This branch is reached when the point is at or past the later peak's height, or when
            // the later peak is less than 0.01 above the earlier one. The label then follows the
            // later peak's type.
            if (rear.getType().toString().equals("LOW")) {
                constituentInfo = context.getString(R.string.Weather_MonthTide_LowTide);
                constituent.setType(1);
            } else {
                constituentInfo = context.getString(R.string.Weather_MonthTide_HighTide);
                constituent.setType(2);
            }
        } else {

            //如果当前大于0
            if (difference_relative > 0) {

                //中文  英文
                if (AriUitl.isChineseCalendar()) {
                    constituentInfo = String.format(context.getString(R.string.public_Tide_Partial), difference_relative);
                } else {
                    constituentInfo = "Level" + difference_relative + "Water";
                }
                // A ratio from 1 to 9 gets type 0 and the level text. A negative ratio, from a
                // height outside the two peaks, leaves the text empty and sets no type here.
                constituent.setType(0);
            }
        }

        // The sign records direction and is negative when the tide falls toward the later peak.
        constituent.setConstituentNumber(rear.height < before.height ? -difference_relative : difference_relative);
        constituent.setConstituent(constituentInfo);

        return constituent;
    }

    /***
     * before
     */
    private static TidePeakPoint beforeTides2(List<TidePeakPoint> tides, List<TidePeakPoint> tides2, int dateTime, int ptcount) {
        TidePeakPoint peakPoint = null;
        if (ptcount > 0) {
            if (tides.size() >= (ptcount - 1)) {
                return tides.get(ptcount - 1);
            }
        } else {//当前天
            for (int i = 0; i < tides.size(); i++) {
                TidePeakPoint endPoint = tides.get(i);
                // Keeps the latest peak at or before the point without relying on the list's
                // order.
                if (endPoint.getMinuts() <= dateTime) {
                    if (peakPoint != null && peakPoint.getMinuts() < endPoint.getMinuts()) {

                        peakPoint = endPoint;
                    }

                    if (peakPoint == null) {

                        peakPoint = endPoint;
                    }
                }
            }
        }
        if (peakPoint != null) {
            return peakPoint;
        }
        if (tides2 != null && !tides2.isEmpty()) {//昨天
            return tides2.get(tides2.size() - 1);
        }
        return null;
    }

    /**
     * rear
     */
    private static TidePeakPoint rearTides2(List<TidePeakPoint> tides, List<TidePeakPoint> tides3, int dateTime, int ptcount) {
        if (ptcount > 0) {
            if(ptcount<=tides.size()-1) {
                return tides.get(ptcount);
            }

        } else {

            for (int j = 0; j < tides.size(); j++) {

                TidePeakPoint endPoint = tides.get(j);

                // The first peak at or after the point wins. A peak exactly at the point is both
                // the before and the after peak, which makes height_size 0.
                if (endPoint.getMinuts() >= dateTime) {
                    return endPoint;
                }
            }

        }
        if (tides3 != null && !tides3.isEmpty())
            return tides3.get(0);

        return null;

    }

}
