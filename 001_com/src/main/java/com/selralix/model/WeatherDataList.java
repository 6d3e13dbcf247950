/*
 * Holds one weather record as twelve text fields: time, wind direction, speed and gusts,
 * precipitation, air pressure and temperature, humidity and four cloud-cover values. Despite the
 * name it is a single record, not a collection. It matches WeatherInfo minus tid, cityid, tday and
 * tname, and WeatherData minus windpower, waveheight and menu, so values can be copied field by
 * field between them.
 */
package com.selralix.model;

public class WeatherDataList {

    /**
     * Every field is a String that starts null; units and number formats are whatever text was
     * set, with no parsing or checks.
     */
    private String ttime;
    private String winddirection;
    private String windspeed;
    private String windgusts;
    private String precipitation;
    private String airpressure;
    private String airtemperature;
    private String humidity;
    /**
     * The four cloud-cover fields are independent; nothing requires all four to be present
     * together.
     */
    private String tcloudcover;
    private String lcloudcover;
    private String mcloudcover;
    private String hcloudcover;

    /**
     * Getters return the stored value as is, including null, so callers that display it must
     * handle unset fields.
     */
    public String getTtime() {
        return ttime;
    }

    public void setTtime(String ttime) {
        this.ttime = ttime;
    }

    public String getWinddirection() {
        return winddirection;
    }

    public void setWinddirection(String winddirection) {
        this.winddirection = winddirection;
    }

    public String getWindspeed() {
        return windspeed;
    }

    public void setWindspeed(String windspeed) {
        this.windspeed = windspeed;
    }

    public String getWindgusts() {
        return windgusts;
    }

    public void setWindgusts(String windgusts) {
        this.windgusts = windgusts;
    }

    public String getPrecipitation() {
        return precipitation;
    }

    public void setPrecipitation(String precipitation) {
        this.precipitation = precipitation;
    }

    public String getAirpressure() {
        return airpressure;
    }

    public void setAirpressure(String airpressure) {
        this.airpressure = airpressure;
    }

    public String getAirtemperature() {
        return airtemperature;
    }

    public void setAirtemperature(String airtemperature) {
        this.airtemperature = airtemperature;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public String getTcloudcover() {
        return tcloudcover;
    }

    public void setTcloudcover(String tcloudcover) {
        this.tcloudcover = tcloudcover;
    }

    public String getLcloudcover() {
        return lcloudcover;
    }

    public void setLcloudcover(String lcloudcover) {
        this.lcloudcover = lcloudcover;
    }

    public String getMcloudcover() {
        return mcloudcover;
    }

    public void setMcloudcover(String mcloudcover) {
        this.mcloudcover = mcloudcover;
    }

    public String getHcloudcover() {
        return hcloudcover;
    }

    public void setHcloudcover(String hcloudcover) {
        this.hcloudcover = hcloudcover;
    }


}
