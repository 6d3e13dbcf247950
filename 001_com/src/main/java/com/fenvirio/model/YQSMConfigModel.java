/*
 * Scores a forecast time by how it sits against moon and sun activity windows.
 * getYQActiveRangeModel turns the moonrise, moonset, sunrise and sunset hours of the previous,
 * current and next day into millisecond timestamps anchored at the current day's midnight. It then
 * builds three window lists: main windows around the midpoint of each pair of consecutive moon
 * events, secondary windows around each moon event, and sun windows around each sun event.
 * getResult tests a time against those lists, picks a percentage from the inherited options map
 * and scales it by the inherited weight. The range model is not stored on the instance, so it has
 * to be built first and passed to getResult.
 */
package com.fenvirio.model;

import com.selralix.abp.other.weather.tide.fragment.TideUtil;
import com.selralix.util.DateUtils;
import com.fenvirio.algorithm.SunMoonTime;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class YQSMConfigModel extends YQFishingIndexModel implements Serializable {
    private static final String TAG = "YQSMConfigModel";
    /**
     * Half-hour padding, 1,800,000 ms, put on each side of a single rise or set event to form a
     * secondary or sun window.
     */
    private static final long TIME_PARAMS_HALF_HOUR = 30 * 60 * 1000L;
    /**
     * One hour, 3,600,000 ms. It is the padding on each side of a main-window midpoint and also
     * the look-ahead that getResult adds to the queried time.
     */
    private static final long TIME_PARAMS_HOUR = 60 * 60 * 1000L;

    /**
     * Returns percentage times weight divided by 100. The percentage starts at 40 and changes only
     * on a main or secondary hit. Example: weight 20 with no hit gives 40 * 20 / 100 = 8.0, and a
     * main hit with a Golden option of 90 gives 18.0.
     */
    public float getResult(String time, YQActiveRangeModel yqActiveRangeModel) {
        int week = 40;
        if (yqActiveRangeModel == null) {
            // A missing range model or an empty options map both return the 40 default, so the
            // time string is not parsed in those cases.
            return (float) week * weight / 100.0F;
        }
        if (options == null || options.isEmpty()) {
            return (float) week * weight / 100.0F;
        }
        // The string becomes a millisecond value that is compared directly with the window bounds,
        // so both must be on the same time base.
        long longTime = TideUtil.getTimesByStrZone0(time);
        // A time matches a window if either it or the instant one hour later falls inside, so only
        // the two ends of that hour are tested. Example: with a window from 10:00 to 12:00, a time
        // of 09:00 matches because 10:00 equals leftTime. A time of 12:00 does not match, because
        // both 12:00 and 13:00 are at or past rightTime.
        long longTimeAdd = longTime + TIME_PARAMS_HOUR;
        // All three lists must be non-null. getYQActiveRangeModel always fills them, but a range
        // model built elsewhere with a null list fails at isEmpty below.
        ArrayList<YQActiveTime> mainActiveList = yqActiveRangeModel.mainActiveList;
        ArrayList<YQActiveTime> nextActiveList = yqActiveRangeModel.nextActiveList;
        ArrayList<YQActiveTime> sunActiveList = yqActiveRangeModel.sunActiveList;

        boolean inMain = false;
        if (!mainActiveList.isEmpty()) {
            for (YQActiveTime yqActiveTime : mainActiveList) {
                // Bounds are half-open: leftTime is included and rightTime is excluded. The loop
                // stops at the first hit, since only a yes or no is needed.
                if ((longTime >= yqActiveTime.leftTime && longTime < yqActiveTime.rightTime) ||
                        (longTimeAdd >= yqActiveTime.leftTime && longTimeAdd < yqActiveTime.rightTime)) {
                    inMain = true;
                    break;
                }
            }
        }

        boolean inNext = false;
        if (!nextActiveList.isEmpty()) {
            for (YQActiveTime yqActiveTime : nextActiveList) {
                if ((longTime >= yqActiveTime.leftTime && longTime < yqActiveTime.rightTime) ||
                        (longTimeAdd >= yqActiveTime.leftTime && longTimeAdd < yqActiveTime.rightTime)) {
                    inNext = true;
                    break;
                }
            }
        }

        boolean inSun = false;
        // Sun windows are looked up even when the time is outside every main window, but this flag
        // is read only inside the inMain branch below.
        if (!sunActiveList.isEmpty()) {
            for (YQActiveTime yqActiveTime : sunActiveList) {
                if ((longTime >= yqActiveTime.leftTime && longTime < yqActiveTime.rightTime) ||
                        (longTimeAdd >= yqActiveTime.leftTime && longTimeAdd < yqActiveTime.rightTime)) {
                    inSun = true;
                    break;
                }
            }
        }

        // Main takes priority over secondary, so a time in both gets Primary or Golden, never
        // Secondary. Golden needs both a main hit and a sun hit; a sun hit alone changes nothing.
        // Keys absent from options fall back to 40.
        if (inMain) {
            // Option values are read as Integer. A stored value of another boxed type fails here
            // and does not fall back to 40.
            week = inSun ? Objects.requireNonNullElse(options.get("Golden"), 40) : Objects.requireNonNullElse(options.get("Primary"), 40);
        } else if (inNext) {
            week = Objects.requireNonNullElse(options.get("Secondary"), 40);
        }

        // Example: a Secondary value of 60 with weight 25 gives 60 * 25 / 100 = 15.0.
        return (float) week * weight / 100.0F;
    }

    /**
     * 根据月起月落、日出日落时间来确认活跃时刻。
     *
     * @param year  年
     * @param month 月
     * @param day   日
     * @return 活跃时刻
     */
    public static YQActiveRangeModel getYQActiveRangeModel(int year, int month, int day, SunMoonTime sunMoonTime, SunMoonTime sunMoonTimePre, SunMoonTime sunMoonTimeNext) {
        //前一天、当天、后一天的月升月降时刻
        double smp = sunMoonTimePre.getMoonRise();
        // Each value is an hour of day counted from that day's own midnight. Throughout this
        // method a negative value means no event that day, and only values of zero or more produce
        // an entry.
        double mip = sunMoonTimePre.getMoonSet();
        double smt = sunMoonTime.getMoonRise();
        double mit = sunMoonTime.getMoonSet();
        double smn = sunMoonTimeNext.getMoonRise();
        double min = sunMoonTimeNext.getMoonSet();

        // 拿到当天0点的时刻，通过时间戳表示
        long time = DateUtils.toTimeStamp("yyyy-MM-dd", year + "-" + month + "-" + day);

        // 各时刻为距离当天0点的小时数，换算成毫秒后加到0点时间戳上；前一天减去24小时，后一天加上24小时

        //处理月亮每天的上升下降
        List<YQSMRiseSetModel> yqsmRiseSetModels = new ArrayList<>();
        // Previous-day events go at time minus (24 - hour) hours. Example: a previous moonrise at
        // 20.5 gives 3.5 hours, so time - 12,600,000 ms, which is 20:30 the day before. Within
        // each day the two events are appended in hour order, and the days are appended previous,
        // current, next. Nothing sorts the list later, so the pairing loop relies on this order to
        // treat neighbours as consecutive events.
        if (smp >= 0) { //前一天的月升有一个
            if (mip >= 0) { //前一天的月落有一个
                // When the rise and set hours are equal, the else branch appends the set first;
                // both entries get the same timestamp either way.
                if (smp < mip) {
                    YQSMRiseSetModel yqsmRiseSetModel = new YQSMRiseSetModel();
                    yqsmRiseSetModel.isRise = true;
                    double smmMills = 24 - smp;

                    // The hour count is a double, so the product is computed in double and the
                    // cast to long drops any fraction of a millisecond.
                    double smoonTime = time - smmMills * 3600000L;
                    yqsmRiseSetModel.time = (long) smoonTime;

                    YQSMRiseSetModel yqsmRiseSetModelNext = new YQSMRiseSetModel();
                    yqsmRiseSetModelNext.isRise = false;

                    double mmimMills = 24 - mip;
                    double mmeoonTimeNext = time - mmimMills * 3600000L;
                    yqsmRiseSetModelNext.time = (long) mmeoonTimeNext;

                    yqsmRiseSetModels.add(yqsmRiseSetModel);
                    yqsmRiseSetModels.add(yqsmRiseSetModelNext);

                } else {
                    //下降在前 先添加下降再添加上升
                    YQSMRiseSetModel yqsmRiseSetModel = new YQSMRiseSetModel();
                    yqsmRiseSetModel.isRise = false;

                    double mmimMills = 24 - mip;
                    double mmeoonTimeNext = time - mmimMills * 3600000L;
                    yqsmRiseSetModel.time = (long) mmeoonTimeNext;

                    YQSMRiseSetModel yqsmRiseSetModelNext = new YQSMRiseSetModel();
                    yqsmRiseSetModelNext.isRise = true;
                    double smmMills = 24 - smp;
                    double smoonTime = time - smmMills * 3600000L;
                    yqsmRiseSetModelNext.time = (long) smoonTime;

                    yqsmRiseSetModels.add(yqsmRiseSetModel);
                    yqsmRiseSetModels.add(yqsmRiseSetModelNext);
                }
            } else {
                // 没有下降
                YQSMRiseSetModel yqsmRiseSetModel = new YQSMRiseSetModel();
                // A previous-day rise without a set still enters the list, so it pairs with the
                // first current-day event in the loop below.
                yqsmRiseSetModel.isRise = true;
                double smmMills = 24 - smp;

                double smoonTime = time - smmMills * 3600000L;
                yqsmRiseSetModel.time = (long) smoonTime;
                yqsmRiseSetModels.add(yqsmRiseSetModel);
            }
        } else {
            //前一天没有上升
            //查看有没有下降
            if (mip >= 0) { //前一天的月落有一个
                //就只有一个下降
                YQSMRiseSetModel yqsmRiseSetModel = new YQSMRiseSetModel();
                yqsmRiseSetModel.isRise = false;

                double mmimMills = 24 - mip;
                double mmeoonTimeNext = time - mmimMills * 3600000L;

                yqsmRiseSetModel.time = (long) mmeoonTimeNext;
                yqsmRiseSetModels.add(yqsmRiseSetModel);
            }
        }

        // Current-day events go at time plus hour hours. Example: a moonrise at 6.25 gives time +
        // 22,500,000 ms.
        if (smt >= 0) { //当天的月升是否可以计算
            if (mit >= 0) { //当天的月落是否可以计算
                if (smt < mit) { //上升在前 先添加上升再添加下降

                    YQSMRiseSetModel yqsmRiseSetModel = new YQSMRiseSetModel();
                    yqsmRiseSetModel.isRise = true;

                    double smoonTime = time + smt * 3600000L;
                    yqsmRiseSetModel.time = (long) smoonTime;

                    YQSMRiseSetModel yqsmRiseSetModelNext = new YQSMRiseSetModel();
                    yqsmRiseSetModelNext.isRise = false;

                    double mmt = time + mit * 3600000L;
                    yqsmRiseSetModelNext.time = (long) mmt;

                    yqsmRiseSetModels.add(yqsmRiseSetModel);
                    yqsmRiseSetModels.add(yqsmRiseSetModelNext);

                } else {//先添加下降再添加上升

                    YQSMRiseSetModel yqsmRiseSetModel = new YQSMRiseSetModel();
                    yqsmRiseSetModel.isRise = false;

                    double mmt = time + mit * 3600000L;
                    yqsmRiseSetModel.time = (long) mmt;

                    YQSMRiseSetModel yqsmRiseSetModelNext = new YQSMRiseSetModel();
                    yqsmRiseSetModelNext.isRise = true;
                    double smoonTime = time + smt * 3600000L;
                    yqsmRiseSetModelNext.time = (long) smoonTime;

                    yqsmRiseSetModels.add(yqsmRiseSetModel);
                    yqsmRiseSetModels.add(yqsmRiseSetModelNext);

                }
            } else {
                //当天只有上升没有下降
                YQSMRiseSetModel yqsmRiseSetModel = new YQSMRiseSetModel();
                yqsmRiseSetModel.isRise = true;

                double smoonTime = time + smt * 3600000L;
                yqsmRiseSetModel.time = (long) smoonTime;

                yqsmRiseSetModels.add(yqsmRiseSetModel);
            }
        } else {
            // No current-day rise: only a set is added, and nothing if its hour is negative too.
            if (mit >= 0) { //没有上升 只有下降的情况
                YQSMRiseSetModel yqsmRiseSetModel = new YQSMRiseSetModel();
                yqsmRiseSetModel.isRise = false;

                double mmt = time + mit * 3600000L;
                yqsmRiseSetModel.time = (long) mmt;

                yqsmRiseSetModels.add(yqsmRiseSetModel);
            }
        }

        //第二天的上升下降时刻
        if (smn >= 0) { //第二天的月升是否可以计算
            // Next-day events go at time plus (hour + 24) hours. Example: a moonset at 2.0 gives
            // time + 93,600,000 ms, which is 02:00 the following day.
            if (min >= 0) { //第二天的月落是否可以计算
                if (smn < min) { //上升在前 先添加上升再添加下降

                    YQSMRiseSetModel yqsmRiseSetModelTodayRise = new YQSMRiseSetModel();
                    yqsmRiseSetModelTodayRise.isRise = true;

                    // Here the whole sum is cast at once, which truncates the same way as the
                    // separate double variables in the other branches.
                    long smoonTimeNext = (long) (time + (smn + 24) * 3600000L);
                    yqsmRiseSetModelTodayRise.time = smoonTimeNext;

                    YQSMRiseSetModel yqsmRiseSetModelTodayDown = new YQSMRiseSetModel();
                    yqsmRiseSetModelTodayDown.isRise = false;

                    long min1 = (long) (time + (min + 24) * 3600000L);
                    yqsmRiseSetModelTodayDown.time = min1;

                    yqsmRiseSetModels.add(yqsmRiseSetModelTodayRise);
                    yqsmRiseSetModels.add(yqsmRiseSetModelTodayDown);

                } else {//先添加下降再添加上升

                    YQSMRiseSetModel yqsmRiseSetModelTodayDown = new YQSMRiseSetModel();
                    yqsmRiseSetModelTodayDown.isRise = false;

                    double mmt = time + (min + 24) * 3600000L;
                    yqsmRiseSetModelTodayDown.time = (long) mmt;

                    YQSMRiseSetModel yqsmRiseSetModelDawnUp = new YQSMRiseSetModel();
                    yqsmRiseSetModelDawnUp.isRise = true;
                    double smoonTime = time + (smn + 24) * 3600000L;
                    yqsmRiseSetModelDawnUp.time = (long) smoonTime;

                    yqsmRiseSetModels.add(yqsmRiseSetModelTodayDown);
                    yqsmRiseSetModels.add(yqsmRiseSetModelDawnUp);

                }
            } else {
                //第二天只有上升没有下降
                YQSMRiseSetModel yqsmRiseSetModel = new YQSMRiseSetModel();
                yqsmRiseSetModel.isRise = true;

                double smoonTime = time + (smn + 24) * 3600000L;
                yqsmRiseSetModel.time = (long) smoonTime;

                yqsmRiseSetModels.add(yqsmRiseSetModel);
            }
        } else {
            if (min >= 0) { //没有上升 只有下降的情况
                YQSMRiseSetModel yqsmRiseSetModel = new YQSMRiseSetModel();
                yqsmRiseSetModel.isRise = false;

                double mmt = time + (min + 24) * 3600000L;
                yqsmRiseSetModel.time = (long) mmt;

                yqsmRiseSetModels.add(yqsmRiseSetModel);
            }
        }

        //相邻两个上升下降时刻两两组合，找出中间值，前后各一个小时为主活跃时刻

        ArrayList<YQActiveTime> yqActiveTimes = new ArrayList<>(); //主活跃时刻
        // Secondary windows are built one per moon event and main windows one per adjacent pair.
        // With n events this gives n - 1 main and n secondary windows. An empty list gives none,
        // and a single event gives one secondary window and no main window.
        ArrayList<YQActiveTime> yqActiveTimesNext = new ArrayList<>(); //次活跃时刻
        for (int i = 0; i < yqsmRiseSetModels.size(); i++) {
            YQSMRiseSetModel yqsmRiseSetModel = yqsmRiseSetModels.get(i);
            // This bound check keeps the last event from pairing past the end of the list, while
            // still letting it receive its secondary window below.
            if (i < yqsmRiseSetModels.size() - 1) {
                YQSMRiseSetModel yqsmRiseSetModelNext = yqsmRiseSetModels.get(i + 1);

                // The midpoint is the later event minus half the gap, using long division.
                // Example: events at 10:00 and 16:00 give a 6-hour gap, a midpoint of 13:00 and a
                // main window from 12:00 to 14:00. Pairs are taken in list order, so rise then
                // set, set then rise, or two events of the same kind when a day lacks one all
                // produce a window.
                long longPosition = yqsmRiseSetModelNext.time - (yqsmRiseSetModelNext.time - yqsmRiseSetModel.time) / 2;

                YQActiveTime yqActiveTime = new YQActiveTime();
                //前一小时
                yqActiveTime.leftTime = longPosition - TIME_PARAMS_HOUR;
                //后一小时
                yqActiveTime.rightTime = longPosition + TIME_PARAMS_HOUR;
                // Windows from different pairs may overlap; getResult only asks whether any window
                // contains the time.
                yqActiveTimes.add(yqActiveTime);
            }

            //次活跃时刻：每个上升下降时刻前后各半小时
            YQActiveTime yqActiveTime = new YQActiveTime();
            //前半小时
            long leftTimeLong = yqsmRiseSetModel.time - TIME_PARAMS_HALF_HOUR;
            //后半小时
            long weightTimeLong = yqsmRiseSetModel.time + TIME_PARAMS_HALF_HOUR;

            yqActiveTime.leftTime = leftTimeLong;
            yqActiveTime.rightTime = weightTimeLong;
            yqActiveTimesNext.add(yqActiveTime);
        }


        //日出跟日落
        List<YQSMRiseSetModel> yqsmRiseSetModelsSun = new ArrayList<>();
        // Sun hours arrive as arrays and only the first element of each is read, so every array
        // must hold at least one element or the indexing throws.
        double[] sunRisesmp = sunMoonTimePre.getSunRise();
        double[] sunSetsmp = sunMoonTimePre.getSunSet();
        double[] sunRisesmt = sunMoonTime.getSunRise();
        double[] sunSetmt = sunMoonTime.getSunSet();
        double[] sunRisesmn = sunMoonTimeNext.getSunRise();
        double[] sunSetmn = sunMoonTimeNext.getSunSet();

        // From here on the moon variables hold sun hours. The moon list is already built, so their
        // earlier values are no longer needed.
        smp = sunRisesmp[0];
        mip = sunSetsmp[0];
        smt = sunRisesmt[0];
        mit = sunSetmt[0];
        smn = sunRisesmn[0];
        min = sunSetmn[0];

        // Uses the same three-day placement as the moon block, but writes into a separate list so
        // sun events never pair with moon events.
        if (smp >= 0) { //前一天的日出有一个
            if (mip >= 0) { //前一天的日落有一个
                if (smp < mip) {
                    YQSMRiseSetModel yqsmRiseSetModel = new YQSMRiseSetModel();
                    yqsmRiseSetModel.isRise = true;
                    double smmMills = 24 - smp;

                    double smoonTime = time - smmMills * 3600000L;
                    yqsmRiseSetModel.time = (long) smoonTime;

                    YQSMRiseSetModel yqsmRiseSetModelNext = new YQSMRiseSetModel();
                    yqsmRiseSetModelNext.isRise = false;

                    double mmimMills = 24 - mip;
                    double mmeoonTimeNext = time - mmimMills * 3600000L;
                    yqsmRiseSetModelNext.time = (long) mmeoonTimeNext;

                    yqsmRiseSetModelsSun.add(yqsmRiseSetModel);
                    yqsmRiseSetModelsSun.add(yqsmRiseSetModelNext);

                } else {
                    //下降在前 先添加下降再添加上升
                    YQSMRiseSetModel yqsmRiseSetModel = new YQSMRiseSetModel();
                    yqsmRiseSetModel.isRise = false;

                    double mmimMills = 24 - mip;
                    double mmeoonTimeNext = time - mmimMills * 3600000L;
                    yqsmRiseSetModel.time = (long) mmeoonTimeNext;

                    YQSMRiseSetModel yqsmRiseSetModelNext = new YQSMRiseSetModel();
                    yqsmRiseSetModelNext.isRise = true;
                    double smmMills = 24 - smp;
                    double smoonTime = time - smmMills * 3600000L;
                    yqsmRiseSetModelNext.time = (long) smoonTime;

                    yqsmRiseSetModelsSun.add(yqsmRiseSetModel);
                    yqsmRiseSetModelsSun.add(yqsmRiseSetModelNext);
                }
            } else {
                // 没有下降
                YQSMRiseSetModel yqsmRiseSetModel = new YQSMRiseSetModel();
                yqsmRiseSetModel.isRise = true;
                double smmMills = 24 - smp;

                double smoonTime = time - smmMills * 3600000L;
                yqsmRiseSetModel.time = (long) smoonTime;
                yqsmRiseSetModelsSun.add(yqsmRiseSetModel);
            }
        } else {
            //前一天没有上升
            //查看有没有下降
            if (mip >= 0) { //前一天的日落有一个
                //就只有一个下降
                YQSMRiseSetModel yqsmRiseSetModel = new YQSMRiseSetModel();
                yqsmRiseSetModel.isRise = false;

                double mmimMills = 24 - mip;
                double mmeoonTimeNext = time - mmimMills * 3600000L;

                yqsmRiseSetModel.time = (long) mmeoonTimeNext;
                yqsmRiseSetModelsSun.add(yqsmRiseSetModel);
            }
        }

        // Current day: time plus hour hours, as for the moon.
        if (smt >= 0) { //当天的日出是否可以计算
            if (mit >= 0) { //当天的日落是否可以计算
                if (smt < mit) { //上升在前 先添加上升再添加下降

                    YQSMRiseSetModel yqsmRiseSetModel = new YQSMRiseSetModel();
                    yqsmRiseSetModel.isRise = true;

                    double smoonTime = time + smt * 3600000L;
                    yqsmRiseSetModel.time = (long) smoonTime;

                    YQSMRiseSetModel yqsmRiseSetModelNext = new YQSMRiseSetModel();
                    yqsmRiseSetModelNext.isRise = false;

                    double mmt = time + mit * 3600000L;
                    yqsmRiseSetModelNext.time = (long) mmt;

                    yqsmRiseSetModelsSun.add(yqsmRiseSetModel);
                    yqsmRiseSetModelsSun.add(yqsmRiseSetModelNext);

                } else {//先添加下降再添加上升

                    YQSMRiseSetModel yqsmRiseSetModel = new YQSMRiseSetModel();
                    yqsmRiseSetModel.isRise = false;

                    double mmt = time + mit * 3600000L;
                    yqsmRiseSetModel.time = (long) mmt;

                    YQSMRiseSetModel yqsmRiseSetModelNext = new YQSMRiseSetModel();
                    yqsmRiseSetModelNext.isRise = true;
                    double smoonTime = time + smt * 3600000L;
                    yqsmRiseSetModelNext.time = (long) smoonTime;

                    yqsmRiseSetModelsSun.add(yqsmRiseSetModel);
                    yqsmRiseSetModelsSun.add(yqsmRiseSetModelNext);

                }
            } else {
                //当天只有上升没有下降
                YQSMRiseSetModel yqsmRiseSetModel = new YQSMRiseSetModel();
                yqsmRiseSetModel.isRise = true;

                double smoonTime = time + smt * 3600000L;
                yqsmRiseSetModel.time = (long) smoonTime;

                yqsmRiseSetModelsSun.add(yqsmRiseSetModel);
            }
        } else {
            if (mit >= 0) { //没有上升 只有下降的情况
                YQSMRiseSetModel yqsmRiseSetModel = new YQSMRiseSetModel();
                yqsmRiseSetModel.isRise = false;

                double mmt = time + mit * 3600000L;
                yqsmRiseSetModel.time = (long) mmt;

                yqsmRiseSetModelsSun.add(yqsmRiseSetModel);
            }
        }

        //第二天的上升下降时刻
        if (smn >= 0) { //第二天的日出是否可以计算
            // Next day: time plus (hour + 24) hours, as for the moon.
            if (min >= 0) { //第二天的日落是否可以计算
                if (smn < min) { //上升在前 先添加上升再添加下降

                    YQSMRiseSetModel yqsmRiseSetModelTodayRise = new YQSMRiseSetModel();
                    yqsmRiseSetModelTodayRise.isRise = true;

                    long smoonTimeNext = (long) (time + (smn + 24) * 3600000L);
                    yqsmRiseSetModelTodayRise.time = smoonTimeNext;

                    YQSMRiseSetModel yqsmRiseSetModelTodayDown = new YQSMRiseSetModel();
                    yqsmRiseSetModelTodayDown.isRise = false;

                    long min1 = (long) (time + (min + 24) * 3600000L);
                    yqsmRiseSetModelTodayDown.time = min1;

                    yqsmRiseSetModelsSun.add(yqsmRiseSetModelTodayRise);
                    yqsmRiseSetModelsSun.add(yqsmRiseSetModelTodayDown);

                } else {//先添加下降再添加上升

                    YQSMRiseSetModel yqsmRiseSetModelTodayDown = new YQSMRiseSetModel();
                    yqsmRiseSetModelTodayDown.isRise = false;

                    double mmt = time + (min + 24) * 3600000L;
                    yqsmRiseSetModelTodayDown.time = (long) mmt;

                    YQSMRiseSetModel yqsmRiseSetModelDawnUp = new YQSMRiseSetModel();
                    yqsmRiseSetModelDawnUp.isRise = true;
                    double smoonTime = time + (smn + 24) * 3600000L;
                    yqsmRiseSetModelDawnUp.time = (long) smoonTime;

                    yqsmRiseSetModelsSun.add(yqsmRiseSetModelTodayDown);
                    yqsmRiseSetModelsSun.add(yqsmRiseSetModelDawnUp);

                }
            } else {
                //第二天只有上升没有下降
                YQSMRiseSetModel yqsmRiseSetModel = new YQSMRiseSetModel();
                yqsmRiseSetModel.isRise = true;

                double smoonTime = time + (smn + 24) * 3600000L;
                yqsmRiseSetModel.time = (long) smoonTime;

                yqsmRiseSetModelsSun.add(yqsmRiseSetModel);
            }
        } else {
            if (min >= 0) { //没有上升 只有下降的情况
                YQSMRiseSetModel yqsmRiseSetModel = new YQSMRiseSetModel();
                yqsmRiseSetModel.isRise = false;

                double mmt = time + (min + 24) * 3600000L;
                yqsmRiseSetModel.time = (long) mmt;

                yqsmRiseSetModelsSun.add(yqsmRiseSetModel);
            }
        }

        // Sun events get only the half-hour windows; no midpoint windows are built from them.
        ArrayList<YQActiveTime> yqActiveTimesSun = new ArrayList<>(); //日出日落时刻

        //每个日出日落时刻前后各半小时
        for (int i = 0; i < yqsmRiseSetModelsSun.size(); i++) {
            // Example: a sunrise at time + 6 hours yields a window from 05:30 to 06:30 of the
            // current day.
            YQSMRiseSetModel yqsmRiseSetModel = yqsmRiseSetModelsSun.get(i);
            YQActiveTime yqActiveTime = new YQActiveTime();
            //前半小时
            long leftTimeLong = yqsmRiseSetModel.time - TIME_PARAMS_HALF_HOUR;
            //后半小时
            long weightTimeLong = yqsmRiseSetModel.time + TIME_PARAMS_HALF_HOUR;

            yqActiveTime.leftTime = leftTimeLong;
            yqActiveTime.rightTime = weightTimeLong;
            yqActiveTimesSun.add(yqActiveTime);
        }


        // All three lists are created fresh by this call and handed to the range model as they
        // are.
        YQActiveRangeModel yqActiveRangeModel = new YQActiveRangeModel();
        yqActiveRangeModel.sunActiveList = yqActiveTimesSun;
        yqActiveRangeModel.mainActiveList = yqActiveTimes;
        yqActiveRangeModel.nextActiveList = yqActiveTimesNext;
        return yqActiveRangeModel;
    }

}
