/*
 * Mutable holder for hourly chart inputs: an integer time list, eight float series, a string list
 * and a double wind direction list. It also holds a high and a low float for seven of those series
 * and a SunMoonTime reference. All fields are public and the lists are final, so callers fill and
 * read them directly, and clear empties the same list objects instead of replacing them.
 */
package com.fenvirio.model;

import com.fenvirio.algorithm.SunMoonTime;

import java.util.ArrayList;
import java.util.List;

public class HourTrendChartLocalModel {
    // 图表的原始数据，时刻表
    public final List<Integer> ftTimeList = new ArrayList<>();
    public final List<Float> tmpList = new ArrayList<>();
    public final List<Float> apcpList = new ArrayList<>();
    public final List<Float> rhList = new ArrayList<>();
    public final List<Float> windList = new ArrayList<>();
    public final List<Float> gustList = new ArrayList<>();
    public final List<Float> preList = new ArrayList<>();
    public final List<Float> sstList = new ArrayList<>();
    public final List<Float> lmltList = new ArrayList<>();
    public final List<String> imgList = new ArrayList<>();

    /**
     * The only Double list; the other value series are Float.
     */
    public final List<Double> wdirList = new ArrayList<>();

    public float tmpHigh;
    public float tmpLow;
    public float apCpHigh;
    public float apCpLow;
    public float rhHigh;
    public float rhLow;
    public float windHigh;
    public float windLow;
    public float preHigh;
    public float preLow;
    public float sstHigh;
    public float sstLow;
    public float lmltHigh;
    public float lmltLow;
    /**
     * Not touched by clear, so it keeps its value across resets.
     */
    public SunMoonTime sunMoonTime;

    /**
     * Empties every list and resets six high/low pairs, each high set below its low: tmpHigh -100
     * and tmpLow 100, preHigh 0 and preLow 2000. lmltHigh, lmltLow and sunMoonTime keep their
     * values, and gustList has no bounds of its own.
     */
    public void clear() {
        ftTimeList.clear();
        tmpList.clear();
        tmpHigh = -100;
        tmpLow = 100;
        apcpList.clear();
        apCpHigh = 0;
        apCpLow = 100;
        rhList.clear();
        rhHigh = 0;
        rhLow = 100;
        windList.clear();
        gustList.clear();
        windHigh = 0;
        windLow = 100;
        preList.clear();
        preHigh = 0;
        preLow = 2000;
        sstList.clear();
        sstHigh = 0;
        sstLow = 100;
        lmltList.clear();
        imgList.clear();
        wdirList.clear();
    }
}
