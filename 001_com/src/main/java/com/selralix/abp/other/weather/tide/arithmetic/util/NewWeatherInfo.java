/*
 * Holds one time step of weather values: a long timestamp and fifteen string fields. Each field
 * has a plain getter and setter with no parsing, range check or unit handling, so any text,
 * including null, is stored and returned exactly as given.
 */
package com.selralix.abp.other.weather.tide.arithmetic.util;

public class NewWeatherInfo {
    /**
     * This is the only numeric field, and the setter takes any long, so its unit and epoch come
     * from whoever fills the object.
     */
    private long weather_time;
    /**
     * Measured values such as pressure stay strings, so readers must parse them; an empty or
     * non-numeric value passes through untouched.
     */
    private String pressure;
    private String temperature;
    private String hcloudcover;
    private String humidity;
    private String lcloudcover;
    private String mcloudcover;
    private String precipitation;
    private String tcloudcover;
    private String winddirection;
    private String gust;
    private String windspeed;
    private String wave;

    /**
     * These three fields and wave are plain strings like the others, with their accessors placed
     * at the top of the class.
     */
    private String snow;
    private String dirpw;
    private String perpw;

    public String getWave() {
        return wave;
    }

    public void setWave(String wave) {
        this.wave = wave;
    }

    public String getSnow() {
        return snow;
    }

    public void setSnow(String snow) {
        this.snow = snow;
    }

    public String getDirpw() {
        return dirpw;
    }

    public void setDirpw(String dirpw) {
        this.dirpw = dirpw;
    }

    public String getPerpw() {
        return perpw;
    }

    public void setPerpw(String perpw) {
        this.perpw = perpw;
    }

    public long getWeather_time() {
        return weather_time;
    }

    public void setWeather_time(long weather_time) {
        this.weather_time = weather_time;
    }

    public String getPressure() {
        return pressure;
    }

    public void setPressure(String pressure) {
        this.pressure = pressure;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getHcloudcover() {
        return hcloudcover;
    }

    public void setHcloudcover(String hcloudcover) {
        this.hcloudcover = hcloudcover;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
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

    public String getPrecipitation() {
        return precipitation;
    }

    public void setPrecipitation(String precipitation) {
        this.precipitation = precipitation;
    }

    public String getTcloudcover() {
        return tcloudcover;
    }

    public void setTcloudcover(String tcloudcover) {
        this.tcloudcover = tcloudcover;
    }

    public String getWinddirection() {
        return winddirection;
    }

    public void setWinddirection(String winddirection) {
        this.winddirection = winddirection;
    }

    public String getGust() {
        return gust;
    }

    public void setGust(String gust) {
        this.gust = gust;
    }

    public String getWindspeed() {
        return windspeed;
    }

    public void setWindspeed(String windspeed) {
        this.windspeed = windspeed;
    }

    @Override
    public String toString() {
        // The text covers the twelve fields from weather_time to windspeed only; wave, snow, dirpw
        // and perpw do not appear in it, so a field must be added here explicitly to show up in
        // logs.
        return "NewWeatherInfo [weather_time=" + weather_time + ", pressure=" + pressure + ", temperature=" + temperature
                + ", hcloudcover=" + hcloudcover + ", humidity=" + humidity + ", lcloudcover=" + lcloudcover
                + ", mcloudcover=" + mcloudcover + ", precipitation=" + precipitation + ", tcloudcover=" + tcloudcover
                + ", winddirection=" + winddirection + ", gust=" + gust + ", windspeed=" + windspeed + "]";
    }

}
