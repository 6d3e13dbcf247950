package com.selralix.abp.other.weather.bean;

/**
 * Air quality of one hour at a place (pollutant values from the server's AQI data set), as the
 * tide screens keep it with a day's weather.
 */
public class AqSave {
    private String geohash;
    private double co;
    private double no2;
    private double o3;
    private double so2;
    private double pm10;
    private double pm25;
    private long weathertime;
    private long updatetime;

    public void setGeohash(String geohash) {
        this.geohash = geohash;
    }

    public double getCo() {
        return co;
    }

    public void setCo(double co) {
        this.co = co;
    }

    public double getNo2() {
        return no2;
    }

    public void setNo2(double no2) {
        this.no2 = no2;
    }

    public double getO3() {
        return o3;
    }

    public void setO3(double o3) {
        this.o3 = o3;
    }

    public double getSo2() {
        return so2;
    }

    public void setSo2(double so2) {
        this.so2 = so2;
    }

    public double getPm10() {
        return pm10;
    }

    public void setPm10(double pm10) {
        this.pm10 = pm10;
    }

    public double getPm25() {
        return pm25;
    }

    public void setPm25(double pm25) {
        this.pm25 = pm25;
    }

    public long getWeathertime() {
        return weathertime;
    }

    public void setWeathertime(long weathertime) {
        this.weathertime = weathertime;
    }

    public void setUpdatetime(long updatetime) {
        this.updatetime = updatetime;
    }
}
