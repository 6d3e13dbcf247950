package com.fenvirio.model;

import com.fenvirio.algorithm.SunMoonTime;

/**
 * A day of the tide calendar with its computed tide curve (result, null without tide parameters)
 * and its sun and moon times.
 */
public class TideCalendarModel {
    private int year;
    private int month;
    private int day;
    private TideResult result;
    private SunMoonTime sunMoonTime;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public TideResult getResult() {
        return result;
    }

    public void setResult(TideResult result) {
        this.result = result;
    }

    public SunMoonTime getSunMoonTime() {
        return sunMoonTime;
    }

    public void setSunMoonTime(SunMoonTime sunMoonTime) {
        this.sunMoonTime = sunMoonTime;
    }
}
