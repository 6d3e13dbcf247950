package com.selralix.arithmetic;

/**
 * Sun and moon rise and set times of a day at a place, as computed by
 * com.selralix.abp.other.weather.tide.arithmetic.util.SunMoonTime, under the name the tide screens
 * of this package use. Times are hours of the local day.
 */
public class SunMoonTime {

    private final com.selralix.abp.other.weather.tide.arithmetic.util.SunMoonTime times;

    private SunMoonTime(com.selralix.abp.other.weather.tide.arithmetic.util.SunMoonTime times) {
        this.times = times;
    }

    /** Longitude and latitude in degrees (east positive); timeZone in hours east of UT. Null on failure. */
    public static SunMoonTime getSunMoonTime(double longitude, double latitude, int year, int month, int day, float timeZone) {
        com.selralix.abp.other.weather.tide.arithmetic.util.SunMoonTime times =
                com.selralix.abp.other.weather.tide.arithmetic.util.SunMoonTime.getSunMoonTime(
                        longitude, latitude, year, month, day, timeZone);
        return times == null ? null : new SunMoonTime(times);
    }

    public double getMoonRise() {
        return times.getMoonRise();
    }

    public double getMoonSet() {
        return times.getMoonSet();
    }

    /** [0] at the horizon, [1] at the twilight altitude. */
    public double[] getSunRise() {
        return times.getSunRise();
    }

    public double[] getSunSet() {
        return times.getSunSet();
    }

    @Override
    public String toString() {
        return times.toString();
    }
}
