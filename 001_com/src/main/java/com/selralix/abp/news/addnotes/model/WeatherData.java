/*
 * A serializable bean holding one set of weather readings: a long time stamp, a geohash string, an
 * int temperature level, and float values for the cloud, wind, wave, swell and other readings.
 * Each field has a plain getter and setter that store and return the value unchanged. There are no
 * checks, conversions or links between fields, so derived values such as the levels are whatever a
 * caller sets. Unset fields keep Java defaults: 0 for numbers and null for the geohash.
 */
package com.selralix.abp.news.addnotes.model;

import java.io.Serializable;

/**
 * Every field is a primitive or a String, both serializable, so no field blocks Java serialization
 * of the whole object.
 */
public class WeatherData implements Serializable {
    /**
     * This is the only long field. Its unit and epoch are not fixed here; getWeatherTime and
     * setWeatherTime pass it through as is.
     */
    private long weatherTime;
    private float tcloudcover;	//总云量
    private float lcloudcover;	//低云
    private float mcloudcover;	//中云
    private float hcloudcover;	//高云
    /**
     * This is the only reference field, so it stays null until setGeohash is called. Nothing here
     * checks its format or length.
     */
    private String geohash;
    private float humidity;	//湿度
    private float windspeed;
    private float gust;	//风
    private float perpw;
    private float dirpw;
    private float swell1;
    private float swdir1;
    private float swper1;
    private float swell2;
    private float swdir2;
    private float swper2;
    private float wave;
    private float wvhgt;
    private float wvdir;
    private float wvper;
    private float snow;
    private float temperature;	//温度
    private float pressure;	//气压
    private float precipitation;
    private float winddirection;
    /**
     * weather and orgWeather are separate fields, and setting one never changes the other. Any
     * mapping from the original value to weather has to be done by the caller.
     */
    private float weather;
    private float orgWeather; //原始天气
    /**
     * The level fields are stored as given and are not computed in this class from windspeed,
     * temperature, wave or winddirection. They can therefore disagree with those readings if a
     * caller updates only one side.
     */
    private float windLevel;//风速级别
    /**
     * Unlike the other levels this one is an int, so fractional levels cannot be stored here.
     */
    private int temperatureLevel;//温度级别
    private float waveLevel;//浪高拿级别
    private float windDirectionLevel;//风向级别

    public float getSwdir2() {
        return swdir2;
    }

    public void setSwdir2(float swdir2) {
        this.swdir2 = swdir2;
    }

    public float getPressure() {
        return pressure;
    }

    public void setPressure(float pressure) {
        this.pressure = pressure;
    }

    public float getPrecipitation() {
        return precipitation;
    }

    public void setPrecipitation(float precipitation) {
        this.precipitation = precipitation;
    }

    public float getSwper2() {
        return swper2;
    }

    public void setSwper2(float swper2) {
        this.swper2 = swper2;
    }

    public float getTemperature() {
        return temperature;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public float getMcloudcover() {
        return mcloudcover;
    }

    public void setMcloudcover(float mcloudcover) {
        this.mcloudcover = mcloudcover;
    }

    public float getHcloudcover() {
        return hcloudcover;
    }

    public void setHcloudcover(float hcloudcover) {
        this.hcloudcover = hcloudcover;
    }

    public float getWvdir() {
        return wvdir;
    }

    public void setWvdir(float wvdir) {
        this.wvdir = wvdir;
    }

    public float getPerpw() {
        return perpw;
    }

    public void setPerpw(float perpw) {
        this.perpw = perpw;
    }

    public float getGust() {
        return gust;
    }

    public void setGust(float gust) {
        this.gust = gust;
    }

    public float getSwell1() {
        return swell1;
    }

    public void setSwell1(float swell1) {
        this.swell1 = swell1;
    }

    public float getSwdir1() {
        return swdir1;
    }

    public void setSwdir1(float swdir1) {
        this.swdir1 = swdir1;
    }

    public float getWave() {
        return wave;
    }

    public void setWave(float wave) {
        this.wave = wave;
    }

    public float getWvper() {
        return wvper;
    }

    public void setWvper(float wvper) {
        this.wvper = wvper;
    }

    public float getSwper1() {
        return swper1;
    }

    public void setSwper1(float swper1) {
        this.swper1 = swper1;
    }

    public String getGeohash() {
        return geohash;
    }

    public void setGeohash(String geohash) {
        this.geohash = geohash;
    }

    public float getHumidity() {
        return humidity;
    }

    public void setHumidity(float humidity) {
        this.humidity = humidity;
    }

    public float getWindspeed() {
        return windspeed;
    }

    public void setWindspeed(float windspeed) {
        this.windspeed = windspeed;
    }

    public float getSnow() {
        return snow;
    }

    public void setSnow(float snow) {
        this.snow = snow;
    }

    public float getWvhgt() {
        return wvhgt;
    }

    public void setWvhgt(float wvhgt) {
        this.wvhgt = wvhgt;
    }

    public float getDirpw() {
        return dirpw;
    }

    public void setDirpw(float dirpw) {
        this.dirpw = dirpw;
    }

    public float getLcloudcover() {
        return lcloudcover;
    }

    public void setLcloudcover(float lcloudcover) {
        this.lcloudcover = lcloudcover;
    }

    public float getWinddirection() {
        return winddirection;
    }

    public void setWinddirection(float winddirection) {
        this.winddirection = winddirection;
    }

    public float getSwell2() {
        return swell2;
    }

    public void setSwell2(float swell2) {
        this.swell2 = swell2;
    }

    public float getTcloudcover() {
        return tcloudcover;
    }

    public void setTcloudcover(float tcloudcover) {
        this.tcloudcover = tcloudcover;
    }

    public float getWeather() {
        return weather;
    }

    public void setWeather(float weather) {
        this.weather = weather;
    }

    public float getOrgWeather() {
        return orgWeather;
    }

    public void setOrgWeather(float orgWeather) {
        this.orgWeather = orgWeather;
    }

    public float getWindLevel() {
        return windLevel;
    }

    public void setWindLevel(float windLevel) {
        this.windLevel = windLevel;
    }

    /**
     * Returns the int field widened to float, so a stored 3 comes back as 3.0f; the matching
     * setter takes an int.
     */
    public float getTemperatureLevel() {
        return temperatureLevel;
    }

    /**
     * Accepts only int, so a float read back from getTemperatureLevel must be cast before it can
     * be set again.
     */
    public void setTemperatureLevel(int temperatureLevel) {
        this.temperatureLevel = temperatureLevel;
    }

    public float getWaveLevel() {
        return waveLevel;
    }

    public void setWaveLevel(float waveLevel) {
        this.waveLevel = waveLevel;
    }

    public float getWindDirectionLevel() {
        return windDirectionLevel;
    }

    public void setWindDirectionLevel(float windDirectionLevel) {
        this.windDirectionLevel = windDirectionLevel;
    }

    public long getWeatherTime() {
        return weatherTime;
    }

    public void setWeatherTime(long weatherTime) {
        this.weatherTime = weatherTime;
    }
}
