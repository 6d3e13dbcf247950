/*
 * Immutable carrier that bundles a tide datum, tide results for four consecutive days (yesterday
 * through the day after tomorrow), sun and moon times for three days (today through the day after
 * tomorrow) and an int array of fish levels, so one value can be passed instead of nine. The
 * explicit canonical constructor stores each argument unchanged, and every accessor returns the
 * stored reference.
 */
package com.fenvirio.model;

import com.fenvirio.algorithm.SunMoonTime;

public record TideSunMoonParamsModel(double datum, TideResult todayTideResult, TideResult yesterdayTideResult, TideResult tomorrowTideResult, TideResult afterTomorrowResult, SunMoonTime todaySunMoonTime, SunMoonTime tomorrowSunMoonTime, SunMoonTime afterTomorrowSunMoonTime, int[] fishLevel) {

    /**
     * Nothing is checked here: nulls are stored as given, and the fishLevel array is kept by
     * reference, so later writes by whoever created it show through this record.
     */
    public TideSunMoonParamsModel(double datum, TideResult todayTideResult, TideResult yesterdayTideResult, TideResult tomorrowTideResult, TideResult afterTomorrowResult, SunMoonTime todaySunMoonTime, SunMoonTime tomorrowSunMoonTime, SunMoonTime afterTomorrowSunMoonTime, int[] fishLevel) {
        this.datum = datum;
        this.todayTideResult = todayTideResult;
        this.yesterdayTideResult = yesterdayTideResult;
        this.tomorrowTideResult = tomorrowTideResult;
        this.afterTomorrowResult = afterTomorrowResult;
        this.todaySunMoonTime = todaySunMoonTime;
        this.tomorrowSunMoonTime = tomorrowSunMoonTime;
        this.afterTomorrowSunMoonTime = afterTomorrowSunMoonTime;
        this.fishLevel = fishLevel;
    }

    public double datum() {
        return this.datum;
    }

    public TideResult todayTideResult() {
        return this.todayTideResult;
    }

    public TideResult yesterdayTideResult() {
        return this.yesterdayTideResult;
    }

    public TideResult tomorrowTideResult() {
        return this.tomorrowTideResult;
    }

    public TideResult afterTomorrowResult() {
        return this.afterTomorrowResult;
    }

    public SunMoonTime todaySunMoonTime() {
        return this.todaySunMoonTime;
    }

    public SunMoonTime tomorrowSunMoonTime() {
        return this.tomorrowSunMoonTime;
    }

    public SunMoonTime afterTomorrowSunMoonTime() {
        return this.afterTomorrowSunMoonTime;
    }

    /**
     * Returns the same array the constructor received, so a caller that writes into it changes
     * what every holder of this record sees; record equality compares this component by array
     * identity, not contents.
     */
    public int[] fishLevel() {
        return this.fishLevel;
    }
}
