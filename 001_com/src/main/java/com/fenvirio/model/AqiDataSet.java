/*
 * Holds one air quality forecast as separate lists: ftime for forecast times, one Double list per
 * pollutant plus uvbed, and an Integer list for the AQI value. It differs from AqiBean.AqiData in
 * its field names (pm2p5, go3) and in also carrying uvbed and aqi. No checks tie the list lengths
 * together, and every list is null until set.
 */
package com.fenvirio.model;

import java.util.List;

public class AqiDataSet {
    private List<String> ftime;//Forecast time
    private List<Double> co;
    private List<Double> no2;
    private List<Double> go3;
    private List<Double> so2;
    private List<Double> pm2p5;
    private List<Double> pm10;
    private List<Double> uvbed;
    /**
     * The only integer series; every other measurement list holds Double values.
     */
    private List<Integer> aqi;

    public List<String> getFtime() {
        return ftime;
    }

    public void setFtime(List<String> ftime) {
        this.ftime = ftime;
    }

    public List<Double> getCo() {
        return co;
    }

    public void setCo(List<Double> co) {
        this.co = co;
    }

    public List<Double> getNo2() {
        return no2;
    }

    public void setNo2(List<Double> no2) {
        this.no2 = no2;
    }

    public List<Double> getGo3() {
        return go3;
    }

    public void setGo3(List<Double> go3) {
        this.go3 = go3;
    }

    public List<Double> getSo2() {
        return so2;
    }

    public void setSo2(List<Double> so2) {
        this.so2 = so2;
    }

    public List<Double> getPm2p5() {
        return pm2p5;
    }

    public void setPm2p5(List<Double> pm2p5) {
        this.pm2p5 = pm2p5;
    }

    public List<Double> getPm10() {
        return pm10;
    }

    public void setPm10(List<Double> pm10) {
        this.pm10 = pm10;
    }

    public List<Double> getUvbed() {
        return uvbed;
    }

    public void setUvbed(List<Double> uvbed) {
        this.uvbed = uvbed;
    }

    public List<Integer> getAqi() {
        return aqi;
    }

    public void setAqi(List<Integer> aqi) {
        this.aqi = aqi;
    }
}
