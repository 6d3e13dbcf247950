package com.selralix.abp.other.weather.bean;

import java.util.List;

/**
 * A day's air quality: {time of the first hour, AQI} and the hours it was computed from.
 */
public class AqiDataOneDay {
    private String[] aqi;
    private List<AqSave> data;

    public String[] getAqi() {
        return aqi;
    }

    public void setAqi(String[] aqi) {
        this.aqi = aqi;
    }

    public List<AqSave> getData() {
        return data;
    }

    public void setData(List<AqSave> data) {
        this.data = data;
    }
}
