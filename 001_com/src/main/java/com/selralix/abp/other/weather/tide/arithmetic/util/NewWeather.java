/*
 * Holds one weather response as a status code, a geohash string and a list of NewWeatherInfo
 * entries, each set and read through plain accessors without any checks.
 */
package com.selralix.abp.other.weather.tide.arithmetic.util;

import java.util.List;

public class NewWeather {
    int code;
    String geohash;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getGeohash() {
        return geohash;
    }

    public void setGeohash(String geohash) {
        this.geohash = geohash;
    }

    public List<NewWeatherInfo> getData() {
        return data;
    }

    public void setData(List<NewWeatherInfo> data) {
        this.data = data;
    }

    List<NewWeatherInfo> data;



}
