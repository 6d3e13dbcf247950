/*
 * One hourly comparison row. Most readings are preformatted strings, directions are floats, and
 * the knot values are nullable Doubles.
 */
package com.fenvirio.model;

public class CompareHourData {
    public long timestamp;
    public String hour;
    public String wind;
    public String gust;
    public String wave;
    public String wavePeriod;
    public String ftTime;
    public String tmp;
    public String pres;
    public float windDir, waveDir;
    public String apcp;
    public Double windKts, gustKts;//节
}
