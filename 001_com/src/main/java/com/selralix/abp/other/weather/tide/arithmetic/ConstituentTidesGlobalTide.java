/*
 * Names the tide state at a point by finding the nearest tide peak before it and after it in a
 * list of daily TideResults. The point's height is placed on a 0–10 scale between those two peaks.
 * Scale ends are named low tide or full tide after a peak's type. Middle levels get a numbered
 * name, localized when the Chinese calendar setting is on. One lazily created instance is shared
 * through getInstance().
 */
package com.selralix.abp.other.weather.tide.arithmetic;

import com.fenvirio.model.TidePeakPoint;
import com.fenvirio.model.TidePoint;
import com.fenvirio.model.TideResult;
import android.util.Log;

import com.selralix.R;
import com.selralix.abp.other.weather.tide.arithmetic.util.ConstituentInfo;
import com.selralix.util.StringUtils;

import java.util.List;

public class ConstituentTidesGlobalTide {
    static ConstituentTidesGlobalTide instance;
    private static String tag = "ConstituentTides";

    public static ConstituentTidesGlobalTide getInstance() {
        if (instance == null) instance = new ConstituentTidesGlobalTide();
        return instance;
    }

    /**
     * TidePoint 根据当前点位 向前向后查询距离当前点位的最近潮峰点位
     */
    public ConstituentInfo somewhatTides(List<TideResult> tideResults, TidePoint tidePoint, int indexPoint) {

        // tideResults must have an entry at indexPoint - 1, which is always read. It also needs
        // one at indexPoint + 1 when no peak follows the point on its own day.
        TidePeakPoint before = beforeTides(tideResults, tidePoint, indexPoint);

        TidePeakPoint rear = rearTides(tideResults, tidePoint, indexPoint);

        ConstituentInfo constituentInfo = new ConstituentInfo();
        // Without a peak on both sides, only an empty name is returned and no heights are set.
        if (before == null || rear == null) {
            constituentInfo.setConstituent("");
            return constituentInfo;
        }
        constituentInfo.setBefore(before.getHeight());
        constituentInfo.setRear(rear.getHeight());

        double maxH = rear.getHeight() - before.getHeight();

        // The level is the rounded share of the way from the before peak to the rear peak, times
        // 10. For example, before 1.0, rear 3.0 and point 2.0 give 0.5*10 = 5.
        int tide2 = (int) Math.round((tidePoint.getHeight() - before.getHeight()) / (rear.getHeight() - before.getHeight()) * 10);
        Log.i(tag, "tide2:" + tide2);
        String constituent2 = "";
        if (before != null && rear != null) {//判断潮汐高度是否是0,
            int t1 = (int) Math.ceil((before.getHeight() - rear.getHeight()) * 100);
            int t2 = (int) Math.ceil(maxH * 100);
            // Level 0, or a t2 of zero, takes its name from the before peak. Level 10 or above, or
            // a t1 of zero, takes it from the rear peak. A negative level matches no branch and
            // leaves the name empty.
            if (tide2 == 0 || t2 == 0) {//等级为0
                constituent2 = before.getType().toString().equals("LOW") ? getName(R.string.public_Tide_LowTide): getName(R.string.public_Tide_FullTide);
            } else if (tide2 >= 10 || t1 == 0) {//等级为10(当前点位是高潮或低潮)或者相邻两个潮汐高度相等
                constituent2 = rear.getType().toString().equals("LOW") ? getName(R.string.public_Tide_LowTide): getName(R.string.public_Tide_FullTide);
            } else if(tide2 > 0&&tide2<10){//等级为1-9
                // Only the Chinese-calendar path stores the numeric level in the result.
                if(AriUitl.isChineseCalendar()) {
                    constituentInfo.setConstituentNumber(tide2);
                    constituent2 = String.format(StringUtils.getString(R.string.public_Tide_Partial),""+tide2);
                }else {
                    constituent2 = "Level " + tide2 + " Water";
                }
            }
        }
        constituentInfo.setConstituent(constituent2);
        return constituentInfo;
    }

    /*
    当前点位之前最近的潮峰，当天没有则取前一天最后一个
     */
    private TidePeakPoint beforeTides(List<TideResult> tideResults, TidePoint tidePoint, int indexPoint) {
        // Every peak is checked and the one with the greatest minute not after the point is kept,
        // so list order does not matter here.
        TidePeakPoint before = null;
        List<TidePeakPoint> peakPoints = tideResults.get(indexPoint).peakPoints;
        List<TidePeakPoint> beforeTideResult = tideResults.get(indexPoint - 1).peakPoints;
        for (TidePeakPoint tidePeakPoint : peakPoints) {//当前
            if (tidePeakPoint.getMinuts() <= tidePoint.getMinute()) {
                if (before != null && before.getMinuts() < tidePeakPoint.getMinuts()) {
                    before = tidePeakPoint;
                }
                if (before == null) {
                    before = tidePeakPoint;
                }
            }
        }
        if (before == null) {
            if (beforeTideResult != null && beforeTideResult.size() > 0) {
                before = beforeTideResult.get(beforeTideResult.size() - 1);
            }
        }
        return before;
    }

    /*
    当前点位之后第一个潮峰，当天没有则取后一天第一个
     */
    private TidePeakPoint rearTides(List<TideResult> tideResults, TidePoint tidePoint, int indexPoint) {
        TidePeakPoint rear = null;
        List<TidePeakPoint> peakPoints = tideResults.get(indexPoint).peakPoints;
        // Unlike beforeTides, this stops at the first match in list order, so peaks are expected
        // in ascending time.
        for (TidePeakPoint tidePeakPoint : peakPoints) {
            if (tidePeakPoint.getMinuts() >= tidePoint.getMinute()) {
                rear = tidePeakPoint;
                break;
            }
        }
        if (rear == null) {
            List<TidePeakPoint> rearTideResult = tideResults.get(indexPoint + 1).peakPoints;
            if (rearTideResult != null && rearTideResult.size() > 0) {
                rear = rearTideResult.get(0);
            }
        }
        return rear;
    }

    private String getName(int source){
        return StringUtils.getString(source);
    }

}
