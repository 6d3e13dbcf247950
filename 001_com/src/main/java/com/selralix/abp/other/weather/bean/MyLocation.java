/*
 * Holds one location for the weather screens: a name, a geohash, a hasc value, an update value and
 * a temperature, all kept as strings, plus the WeatherBean that goes with it. The accessors store
 * and return values exactly as given, with no parsing or validation, so callers must agree on the
 * text format of update and temperature. Every field is null until its setter is called.
 */
package com.selralix.abp.other.weather.bean;

import com.selralix.db.anglerDB.model.WeatherBean;

public class MyLocation {
    private String name;
    private String geohash;
    private String hasc;
    private String update;
    private String temperature;
    private WeatherBean weatherBean;

    public WeatherBean getWeatherBean() {
        return weatherBean;
    }

    public void setWeatherBean(WeatherBean weatherBean) {
        this.weatherBean = weatherBean;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHasc() {
        return hasc;
    }

    public void setHasc(String hasc) {
        this.hasc = hasc;
    }

    public String getGeohash() {
        return geohash;
    }

    public void setGeohash(String geohash) {
        this.geohash = geohash;
    }

    public String getUpdate() {
        return update;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }
}
