/*
 * Mutable scratch model with public parallel lists of times, heights and directions plus low/high
 * bounds for four series; clear() empties every list in place and resets each Low to 10 and each
 * High to 0 before new data is gathered.
 */
package com.fenvirio.model;

import java.util.ArrayList;
import java.util.List;

public class WeatherDetailTideLocalModel {
    /**
     * The lists are final and only emptied, never replaced, so references other code holds to them
     * stay valid across clear().
     */
    public final List<Integer> ftTimeList = new ArrayList<>();
    public final List<Float> mHtsgwList = new ArrayList<>();

    public final List<Double> mDirPwList = new ArrayList<>();
    /**
     * Until clear() first runs, these floats hold the default 0, not the 10 and 0 that clear()
     * sets.
     */
    public float mHtsgwLow;
    public float mHtsgwHigh;

    public final List<Float> mWvhgtList = new ArrayList<>();
    public final List<Double> mWvDirList = new ArrayList<>();
    public float mWvhgtLow;
    public float mWvhgtHigh;

    public final List<Float> mSwper1List = new ArrayList<>();
    public final List<Double> mSwdir1List = new ArrayList<>();
    public float mSwper1Low;
    public float mSwper1High;

    public final List<Float> mSwper2List = new ArrayList<>();
    public final List<Double> mSwdir2List = new ArrayList<>();
    public float mSwper2Low;
    public float mSwper2High;

    public void clear() {
        ftTimeList.clear();
        mHtsgwList.clear();
        mDirPwList.clear();
        mHtsgwLow = 10;
        mHtsgwHigh = 0;

        mWvhgtList.clear();
        mWvDirList.clear();
        mWvhgtLow = 10;
        mWvhgtHigh = 0;

        mSwper1List.clear();
        mSwdir1List.clear();
        mSwper1Low = 10;
        mSwper1High = 0;

        mSwper2List.clear();
        mSwdir2List.clear();
        mSwper2Low = 10;
        mSwper2High = 0;
    }

}
