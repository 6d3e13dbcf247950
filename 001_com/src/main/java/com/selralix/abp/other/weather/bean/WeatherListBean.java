/*
 * Holds a weather list as key-value string maps, one map per entry, together with a numeric update
 * value that is 0 until set.
 */
package com.selralix.abp.other.weather.bean;

import java.util.List;
import java.util.Map;

public class WeatherListBean {
    private long update;
    private List<Map<String,String>> weatherList;

    public List<Map<String, String>> getWeatherList() {
        return weatherList;
    }

    public void setWeatherList(List<Map<String, String>> weatherList) {
        this.weatherList = weatherList;
    }

    public long getUpdate() {
        return update;
    }

    public void setUpdate(long update) {
        this.update = update;
    }
}
