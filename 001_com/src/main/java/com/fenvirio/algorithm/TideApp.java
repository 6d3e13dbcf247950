/*
 * Builds a one-day tide forecast for a calendar date. It parses the date to a start instant,
 * samples 288 instants five minutes apart, and asks a TPXO10 built from the caller's data for the
 * height ("z") and the current components ("u", "v") at each instant. A single pass then turns the
 * three parallel arrays into TidePoint records that carry a rise/fall flag and an hourly rate of
 * change, and it collects strict local maxima and minima as peak points. predictDayWithOffset
 * repeats these steps but shifts the reported heights by a constant. speedAngle turns a pair of
 * vector components into a magnitude and a bearing in degrees.
 */
package com.fenvirio.algorithm;

import com.fenvirio.model.TidePeakPoint;
import com.fenvirio.model.TidePoint;
import com.fenvirio.model.TideResult;
import com.fenvirio.model.enumm.TidePeakType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 门面类: 提供潮汐的日周期预测等功能
 */

public class TideApp {
    private static final String TAG = "TideApp";


    /**
     * 输入:某个日期+数据
     * 输出:24小时、每间隔5分钟
     * 预测出对应时间的潮高、最高点位置、最低点位置, 涨退潮信息, 流速信息, 流的u/v分量
     *
     * @return 预测结果, 日期无法解析时返回null
     */
    public static TideResult predictDay(int year, int month, int day, double[] data) {
        // Month and day are not zero-padded (month 3 and day 7 give "-3-7"), and the "yyyy-MM-dd"
        // pattern still parses single digits. The parsed instant is midnight in the JVM's default
        // time zone.
        String localTime = year + "-" + month + "-" + day;
        long startTime;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        // This fallback is used only if parse returns null; a string that cannot be parsed ends
        // the method with null instead.
        startTime = System.currentTimeMillis();
        try {
            Date d = sdf.parse(localTime);
            if (d != null) {
                startTime = d.getTime();
            }
        } catch (ParseException e) {
            return null;
        }
        TPXO10 tpxo10 = new TPXO10(data);
        // 288 samples × 5 minutes = 1440 minutes, which is exactly one day from the parsed
        // midnight. The step is 300000 ms, and the largest offset, 300000 × 287 = 86,100,000, fits
        // in an int before it is added to the long.
        long[] times = new long[288];
        for (int i = 0; i < 288; i++) {
            times[i] = startTime + (5 * 60 * 1000) * i;
        }
        // The three arrays are read at the same index below, so u and v must be at least as long
        // as heights, and heights needs at least two entries for the neighbour lookups.
        double[] heights = tpxo10.process(times, "z");//得到对应点的潮高
        double[] speedsU = tpxo10.process(times, "u");//得到对应点的u分量
        double[] speedsV = tpxo10.process(times, "v");//得到对应点的v分量


        List<TidePoint> tidePointList = new ArrayList<>();
        List<TidePeakPoint> tides = new ArrayList<>();

        for (int i = 0; i < heights.length; i++) {
            double height = heights[i];
            TidePoint tidePoint = new TidePoint();
            tidePoint.setU(speedsU[i]);
            tidePoint.setV(speedsV[i]);
            tidePoint.minute = i * 5;
            tidePoint.height = heights[i];
            // speed is the height change per hour: a forward difference over one 5-minute step
            // times 12, so 1.20 → 1.23 gives 0.36. The last sample has no successor, so it reuses
            // the backward difference of the final step.
            if (i == heights.length - 1) {
                tidePoint.speed = (heights[heights.length - 1] - heights[heights.length - 2]) * 60 / 5;
            } else {
                tidePoint.speed = (heights[i + 1] - heights[i]) * 60 / 5;
            }
            // type is 1 when the next sample is not lower, so a flat step counts as rising;
            // otherwise it is -1. The first sample can only look forward and the last only
            // backward.
            if (i == 0) {
                if (heights[i + 1] >= height) {//涨潮
                    tidePoint.type = 1;
                } else {//退潮
                    tidePoint.type = -1;
                }
            } else if (i == heights.length - 1) {
                if (height >= heights[i - 1]) {//涨潮
                    tidePoint.type = 1;
                } else {//退潮
                    tidePoint.type = -1;
                }
            } else {
                double prevTide = heights[i - 1];
                double nextTide = heights[i + 1];
                if (nextTide >= height) {//涨潮
                    tidePoint.type = 1;
                } else {//退潮
                    tidePoint.type = -1;
                }
                // Only interior samples can be peaks, and only strict ones. A sample equal to a
                // neighbour, as on a flat crest, is not reported, and the first and last samples
                // of the day never are. Peaks are listed in time order.
                if (height > prevTide && height > nextTide)
                    tides.add(new TidePeakPoint(height, i * 5, TidePeakType.HIGH));//涨退高峰
                else if (height < prevTide && height < nextTide) {
                    tides.add(new TidePeakPoint(height, i * 5, TidePeakType.LOW));//退涨低谷
                }
            }
            tidePointList.add(tidePoint);
        }
        TideResult result = new TideResult();
        result.setTidePoints(tidePointList);
        result.setPeakPoints(tides);
        return result;
    }


    /**
     * 输入:某个日期+数据+潮高偏移量
     * 输出:24小时、每间隔5分钟
     * 预测出对应时间的潮高(加上偏移量)、最高点位置、最低点位置, 涨退潮信息, 流速信息, 流的u/v分量
     *
     * @return 预测结果, 日期无法解析时返回null
     */
    public static TideResult predictDayWithOffset(int year, int month, int day, double[] data, double tide_t) {
        String localTime = year + "-" + month + "-" + day;
        long startTime;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        startTime = System.currentTimeMillis();
        try {
            Date d = sdf.parse(localTime);
            if (d != null) {
                startTime = d.getTime();
            }
        } catch (ParseException e) {
            return null;
        }
        TPXO10 tpxo10 = new TPXO10(data);
        long[] times = new long[288];
        for (int i = 0; i < 288; i++) {
            times[i] = startTime + (5 * 60 * 1000) * i;
        }
        double[] heights = tpxo10.process(times, "z");//得到对应点的潮高
        double[] speedsU = tpxo10.process(times, "u");//得到对应点的u分量
        double[] speedsV = tpxo10.process(times, "v");//得到对应点的v分量


        List<TidePoint> tidePointList = new ArrayList<>();
        List<TidePeakPoint> tides = new ArrayList<>();

        for (int i = 0; i < heights.length; i++) {
            double height = heights[i];
            TidePoint tidePoint = new TidePoint();
            tidePoint.setU(speedsU[i]);
            tidePoint.setV(speedsV[i]);
            tidePoint.minute = i * 5;
            // tide_t is added only to the stored height. Speed, type and peak detection all use
            // the raw heights, so the offset shifts levels without moving any peak or changing any
            // rate.
            tidePoint.height = heights[i] + tide_t;
            if (i == heights.length - 1) {
                tidePoint.speed = (heights[heights.length - 1] - heights[heights.length - 2]) * 60 / 5;
            } else {
                tidePoint.speed = (heights[i + 1] - heights[i]) * 60 / 5;
            }
            if (i == 0) {
                if (heights[i + 1] >= height) {//涨潮
                    tidePoint.type = 1;
                } else {//退潮
                    tidePoint.type = -1;
                }
            } else if (i == heights.length - 1) {
                if (height >= heights[i - 1]) {//涨潮
                    tidePoint.type = 1;
                } else {//退潮
                    tidePoint.type = -1;
                }
            } else {
                double prevTide = heights[i - 1];
                double nextTide = heights[i + 1];
                if (nextTide >= height) {//涨潮
                    tidePoint.type = 1;
                } else {//退潮
                    tidePoint.type = -1;
                }
                // Peak heights also get the offset, so they match the shifted TidePoint heights.
                if (height > prevTide && height > nextTide)
                    tides.add(new TidePeakPoint(height + tide_t, i * 5, TidePeakType.HIGH));//涨退高峰
                else if (height < prevTide && height < nextTide) {
                    tides.add(new TidePeakPoint(height + tide_t, i * 5, TidePeakType.LOW));//退涨低谷
                }
            }
            tidePointList.add(tidePoint);
        }
        TideResult result = new TideResult();
        result.setTidePoints(tidePointList);
        result.setPeakPoints(tides);
        return result;
    }

    /**
     * 计算速度大小和角度
     */
    public static double[] speedAngle(double p1, double p2) {
        double[] angle = new double[2];
        angle[0] = Math.sqrt(p1 * p1 + p2 * p2);
        // Below 1e-5 the direction is undefined, so the angle is reported as 0.
        if (Math.abs(angle[0]) < 0.00001) {
            angle[1] = 0;
        } else {
            // atan2(p1, p2) measures from the p2 axis toward p1, and 180° is then added, giving a
            // result in [0, 360). p1=0, p2=1 gives 180; p1=1, p2=0 gives 90+180 = 270; p1=0, p2=-1
            // gives 180+180 = 360, which % 360 maps to 0.
            angle[1] = (Math.atan2(p1, p2) * 180 / Math.PI + 180) % 360;
        }
        return angle;
    }

}
