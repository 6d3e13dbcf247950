/*
 * Holds weather values as arrays, one field per quantity: wind power and wave height as floats,
 * all others as strings. WeatherDataList and WeatherInfo hold the same named quantities as single
 * strings per record, while this class keeps them as series. Nothing ties the arrays together, so
 * code reading index i across them relies on whoever fills them keeping one order and length.
 * Every array starts null.
 */
package com.selralix.model;

public class WeatherData {

    /**
     * Only these two series are numeric; every other one is stored as text and needs parsing
     * before arithmetic.
     */
    private float[] windpower;
    private float[] waveheight;

    private String[] winddirection;
    /**
     * menu and the two float series have no counterpart in WeatherDataList or WeatherInfo.
     */
    private String[] menu;
    private String[] ttime;
    private String[] windspeed;
    private String[] windgusts;
    private String[] precipitation;
    private String[] airpressure;
    private String[] airtemperature;
    private String[] humidity;
    private String[] tcloudcover;
    private String[] lcloudcover;
    private String[] mcloudcover;
    private String[] hcloudcover;


    /**
     * Getters return the stored arrays themselves, so writing into a returned array changes this
     * object.
     */
    public float[] getWindpower() {
        return windpower;
    }

    /**
     * Setters keep the caller's array reference, so later changes the caller makes to that array
     * show through here too.
     */
    public void setWindpower(float[] windpower) {
        this.windpower = windpower;
    }

    public float[] getWaveheight() {
        return waveheight;
    }

    public void setWaveheight(float[] waveheight) {
        this.waveheight = waveheight;
    }

    public String[] getMenu() {
        return menu;
    }

    public void setMenu(String[] menu) {
        this.menu = menu;
    }

    /**
     * ttime holds time values as text; no format or ordering is enforced.
     */
    public String[] getTtime() {
        return ttime;
    }

    public void setTtime(String[] ttime) {
        this.ttime = ttime;
    }

    public String[] getWinddirection() {
        return winddirection;
    }

    public void setWinddirection(String[] winddirection) {
        this.winddirection = winddirection;
    }

    public String[] getWindspeed() {
        return windspeed;
    }

    public void setWindspeed(String[] windspeed) {
        this.windspeed = windspeed;
    }

    public String[] getWindgusts() {
        return windgusts;
    }

    public void setWindgusts(String[] windgusts) {
        this.windgusts = windgusts;
    }

    public String[] getPrecipitation() {
        return precipitation;
    }

    public void setPrecipitation(String[] precipitation) {
        this.precipitation = precipitation;
    }

    public String[] getAirpressure() {
        return airpressure;
    }

    public void setAirpressure(String[] airpressure) {
        this.airpressure = airpressure;
    }

    public String[] getAirtemperature() {
        return airtemperature;
    }

    public void setAirtemperature(String[] airtemperature) {
        this.airtemperature = airtemperature;
    }

    public String[] getHumidity() {
        return humidity;
    }

    public void setHumidity(String[] humidity) {
        this.humidity = humidity;
    }

    public String[] getTcloudcover() {
        return tcloudcover;
    }

    public void setTcloudcover(String[] tcloudcover) {
        this.tcloudcover = tcloudcover;
    }

    public String[] getLcloudcover() {
        return lcloudcover;
    }

    public void setLcloudcover(String[] lcloudcover) {
        this.lcloudcover = lcloudcover;
    }

    public String[] getMcloudcover() {
        return mcloudcover;
    }

    public void setMcloudcover(String[] mcloudcover) {
        this.mcloudcover = mcloudcover;
    }

    public String[] getHcloudcover() {
        return hcloudcover;
    }

    public void setHcloudcover(String[] hcloudcover) {
        this.hcloudcover = hcloudcover;
    }


}
