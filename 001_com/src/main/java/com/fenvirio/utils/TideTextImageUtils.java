package com.fenvirio.utils;

import android.content.Context;

import com.selralix.R;

/**
 * Names that follow from the lunar day (1-30): the tide of the day and the moon's age.
 * Tides are largest about two days after new and full moon (lunar days 3 and 18) and smallest
 * about two days after the quarters, so the tide follows the lunar day in a half-month cycle (the
 * same rule as com.selralix.arithmetic.ChineseCalendarGB).
 */
public class TideTextImageUtils {

    /** Days after the spring peak of the half-month cycle: 0 on lunar days 3 and 18. */
    private static int phase(int chineseDay) {
        return ((chineseDay - 3) % 15 + 15) % 15;
    }

    /** Big tide on lunar days 1-5 and 16-20, small tide on 9-12 and 24-27, middle tide else. */
    public static String getTideName(Context context, int chineseDay) {
        int p = phase(chineseDay);
        int res;
        if (p >= 13 || p <= 2) {
            res = R.string.public_Tide_Big;
        } else if (p >= 6 && p <= 9) {
            res = R.string.public_Tide_Small;
        } else {
            res = R.string.public_Tide_Middle;
        }
        return context.getString(res);
    }

    /** True from the end of the neap tide to the spring peak (lunar days 13-18 and 28-3). */
    public static boolean isAliveWater(int chineseDay) {
        int p = phase(chineseDay);
        return p >= 10 || p == 0;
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
