/*
 * Holds one row of a weather list, built by one of two constructors. The first is for a day
 * summary with maximum and minimum temperature, humidity and a tide text. The second is for a
 * single reading with one temperature and a tide flag. Fields that a constructor does not set keep
 * the Java defaults of 0, false or null, so a reader must know which constructor built the row.
 * Both constructors set wind, waves, date, image name and the hour count.
 */
package com.selralix.abp.other.weather.tide.model;

public class WeatherListShow {
    String date;
    String imageStr;
    float maxTemperature;
    boolean isTide;
    int allHour;
    String wind;
    String waves;
    float temperature;

    float minTemperature;
    int humidity;
    /**
     * Leaves isTide false and temperature at 0.
     */
    public WeatherListShow(String date, String imageStr, float maxTemperature, float minTemperature, int humidity,
                           String tide ,String wind,String waves,int allHour) {
        this.date = date;
        this.imageStr = imageStr;
        this.maxTemperature = maxTemperature;
        this.minTemperature = minTemperature;
        this.humidity = humidity;
        this.tide = tide;
        this.wind=wind;
        this.waves=waves;
        this.allHour=allHour;
    }

    /**
     * Set only by the first constructor and by setTide(String); it is separate from the boolean
     * isTide.
     */
    String tide;

    /**
     * Leaves maxTemperature, minTemperature, humidity and the tide text at their defaults.
     */
    public WeatherListShow(boolean isTide, String date, String imageStr, float temperature, String wind, String waves, int allHour) {
        this.isTide=isTide;
        this.date = date;
        this.imageStr = imageStr;
        this.wind=wind;
        this.waves=waves;
        this.allHour=allHour;
        this.temperature=temperature;
    }
    public boolean isTide() {
        return isTide;
    }

    /**
     * This overload takes a boolean and sets the flag, not the tide text that setTide(String)
     * sets.
     */
    public void setTide(boolean tide) {
        isTide = tide;
    }

    public float getTemperature() {
        return temperature;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public int getAllHour() {
        return allHour;
    }

    public void setAllHour(int allHour) {
        this.allHour = allHour;
    }

    public String getWind() {
        return wind;
    }

    public void setWind(String wind) {
        this.wind = wind;
    }

    public String getWaves() {
        return waves;
    }

    public void setWaves(String waves) {
        this.waves = waves;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getImageStr() {
        return imageStr;
    }

    public void setImageStr(String imageStr) {
        this.imageStr = imageStr;
    }

    public float getMaxTemperature() {
        return maxTemperature;
    }

    public void setMaxTemperature(float maxTemperature) {
        this.maxTemperature = maxTemperature;
    }

    public float getMinTemperature() {
        return minTemperature;
    }

    public void setMinTemperature(float minTemperature) {
        this.minTemperature = minTemperature;
    }

    public int getHumidity() {
        return humidity;
    }

    public void setHumidity(int humidity) {
        this.humidity = humidity;
    }

    public String getTide() {
        return tide;
    }

    public void setTide(String tide) {
        this.tide = tide;
    }
}
