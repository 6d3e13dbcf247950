package com.selralix.abp.other.weather.tide.arithmetic.util;

import java.util.List;

/**
 * The weather of a place as the server sends it and as the tide screens cache it in a file: ret 0
 * when valid, the server's update time, the geohashes of the weather and wave grid cells, the
 * time zone and the days' weather.
 */
public class TidesWeather {
    private int ret;
    private long update;
    private String weatherGeohash;
    private String waveGeohash;
    private String geohash;
    private double tz;
    private List<WeatherInfo> data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public long getUpdate() {
        return update;
    }

    public void setUpdate(long update) {
        this.update = update;
    }

    public String getWeatherGeohash() {
        return weatherGeohash;
    }

    public void setWeatherGeohash(String weatherGeohash) {
        this.weatherGeohash = weatherGeohash;
    }

    public String getWaveGeohash() {
        return waveGeohash;
    }

    public void setWaveGeohash(String waveGeohash) {
        this.waveGeohash = waveGeohash;
    }

    public void setGeohash(String geohash) {
        this.geohash = geohash;
    }

    public void setTz(double tz) {
        this.tz = tz;
    }

    public List<WeatherInfo> getData() {
        return data;
    }

    public void setData(List<WeatherInfo> data) {
        this.data = data;
    }
}
