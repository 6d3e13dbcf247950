package com.fenvirio.utils;

import android.content.Context;

import com.selralix.R;

/**
 * Names that follow from the lunar day (1-30): the tide of the day and the moon's age.
 * The lunar day is the number of days since new moon plus one, so day 1 and day 15/16 are the
 * new and the full moon. Spring tides run from the new or full moon to about three days after,
 * neap tides around the quarters.
 */
public class TideTextImageUtils {

    /** Days since the last new or full moon, 0-14. */
    private static int phaseDay(int chineseDay) {
        return (Math.max(chineseDay, 1) - 1) % 15;
    }

    /**
     * Big tide on the day of new or full moon and the three days after (and the day before),
     * small tide from the 6th to the 10th day after, middle tide in between.
     */
    public static String getTideName(Context context, int chineseDay) {
        int p = phaseDay(chineseDay);
        int res;
        if (p <= 3 || p == 14) {
            res = R.string.public_Tide_Big;
        } else if (p >= 6 && p <= 10) {
            res = R.string.public_Tide_Small;
        } else {
            res = R.string.public_Tide_Middle;
        }
        return context.getString(res);
    }

    /**
     * True while the tides grow towards the next spring tide (from the day after the neap, the
     * 10th day after new or full moon, up to the 2nd day after the next one).
     */
    public static boolean isAliveWater(int chineseDay) {
        int p = phaseDay(chineseDay);
        return p >= 9 || p <= 2;
    }

    public static String getMoonAgeName(Context context, int chineseDay) {
        int res;
        if (chineseDay <= 1 || chineseDay >= 30) {
            res = R.string.public_Moonage_NewMoon;
        } else if (chineseDay <= 6) {
            res = R.string.public_Moonage_Crescent;
        } else if (chineseDay <= 13) {
            res = R.string.public_Moonage_Firstquartermoon;
        } else if (chineseDay <= 17) {
            res = R.string.public_Moonage_Fullmoon;
        } else if (chineseDay <= 24) {
            res = R.string.public_Moonage_lastquartermoon;
        } else {
            res = R.string.public_Moonage_waningmoon;
        }
        return context.getString(res);
    }
}
