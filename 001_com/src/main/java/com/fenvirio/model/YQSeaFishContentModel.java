/*
 * Holds one forecast slot's weather and sea readings together with a computed index, plus two
 * methods that cut that index for extreme conditions. seaUpdateExtreme counts up to three
 * conditions (heavy rain or heavy snow, wind, wave height), and freshUpdateExtreme counts up to
 * two because it has no wave check. Both record which conditions fired and the count, then
 * multiply resultIndex by 0.5 for one condition or 0.2 for two or more. resultIndex must be set
 * before either call, because unboxing a null value throws NullPointerException. These methods
 * only ever set the flags to true, so a repeat call on the same object keeps earlier flags and
 * applies the multiplier again.
 */
package com.fenvirio.model;

import com.fenvirio.algorithm.SunMoonTime;
import com.fenvirio.model.enumm.WeatherState;

public class YQSeaFishContentModel {
    /**
     * Compared against wind speed after it is rounded to one decimal.
     */
    private static final double EXTREME_WIND = 36;
    private static final double EXTREME_HTSGW = 1.5;
    /**
     * The fraction of the index kept: one condition keeps half and two or more keep a fifth.
     */
    private static final double EXTREME_COUNT1 = 0.5;
    private static final double EXTREME_COUNT2 = 0.2;

    private boolean selected;
    private boolean extremeHtsgw;
    private boolean extremewind;
    /**
     * Written by both extreme methods: 0 to 3 for sea and 0 to 2 for fresh water.
     */
    private int extremeCount;

    private WeatherState extremeWeather;
    private SunMoonTime sunMoonTime;

    private String ftTime;
    private Double ol;
    private Double totall;
    private Double so;
    private Double sst;
    private Double htsgw;
    private Double rh;
    private Double wdir;
    private Double wind;
    private Double pres;
    private Double tmp;
    private Double snod;
    private boolean csnow;
    private Double tcdc;
    private Double apcp;
    private Double resultIndex;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getFtTime() {
        return ftTime;
    }

    public void setFtTime(String ftTime) {
        this.ftTime = ftTime;
    }

    public Double getOl() {
        return ol;
    }

    public void setOl(Double ol) {
        this.ol = ol;
    }

    public Double getTotall() {
        return totall;
    }

    public void setTotall(Double totall) {
        this.totall = totall;
    }

    public Double getSo() {
        return so;
    }

    public void setSo(Double so) {
        this.so = so;
    }

    public Double getSst() {
        return sst;
    }

    public void setSst(Double sst) {
        this.sst = sst;
    }

    public Double getHtsgw() {
        return htsgw;
    }

    public void setHtsgw(Double htsgw) {
        this.htsgw = htsgw;
    }

    public Double getRh() {
        return rh;
    }

    public void setRh(Double rh) {
        this.rh = rh;
    }

    public Double getWdir() {
        return wdir;
    }

    public void setWdir(Double wdir) {
        this.wdir = wdir;
    }

    public Double getWind() {
        return wind;
    }

    public void setWind(Double wind) {
        this.wind = wind;
    }

    public Double getPres() {
        return pres;
    }

    public void setPres(Double pres) {
        this.pres = pres;
    }

    public Double getTmp() {
        return tmp;
    }

    public void setTmp(Double tmp) {
        this.tmp = tmp;
    }

    public Double getSnod() {
        return snod;
    }

    public void setSnod(Double snod) {
        this.snod = snod;
    }

    public boolean isCsnow() {
        return csnow;
    }

    public void setCsnow(boolean csnow) {
        this.csnow = csnow;
    }

    public Double getTcdc() {
        return tcdc;
    }

    public void setTcdc(Double tcdc) {
        this.tcdc = tcdc;
    }

    public Double getApcp() {
        return apcp;
    }

    public void setApcp(Double apcp) {
        this.apcp = apcp;
    }

    public Double getResultIndex() {
        return resultIndex;
    }

    public void setResultIndex(Double resultIndex) {
        this.resultIndex = resultIndex;
    }

    public WeatherState getExtremeWeather() {
        return extremeWeather;
    }

    public void setExtremeWeather(WeatherState extremeWeather) {
        this.extremeWeather = extremeWeather;
    }

    public boolean isExtremeHtsgw() {
        return extremeHtsgw;
    }

    public void setExtremeHtsgw(boolean extremeHtsgw) {
        this.extremeHtsgw = extremeHtsgw;
    }

    public boolean isExtremewind() {
        return extremewind;
    }

    public void setExtremewind(boolean extremewind) {
        this.extremewind = extremewind;
    }

    public int getExtremeCount() {
        return extremeCount;
    }

    public void setExtremeCount(int extremeCount) {
        this.extremeCount = extremeCount;
    }

    public SunMoonTime getSunMoonTime() {
        return sunMoonTime;
    }

    public void setSunMoonTime(SunMoonTime sunMoonTime) {
        this.sunMoonTime = sunMoonTime;
    }

    /**
     * 极端气象数据处理 海河混合
     */
    public void seaUpdateExtreme(WeatherState mWeatherState, double mWindSpeed, double mHtsgw) {
        int count = 0;
        // Heavy rain and heavy snow are exclusive branches, so weather adds at most one to the
        // count. Any other state leaves extremeWeather unchanged.
        if (mWeatherState == WeatherState.TW_WeatherStateHardRain) {//暴雨 1 现象
            setExtremeWeather(mWeatherState);
            count = count + 1;
        } else if (mWeatherState == WeatherState.TW_WeatherStateHardSnow) {//暴雪1 现象
            setExtremeWeather(mWeatherState);
            count = count + 1;
        }

        // Rounds to one decimal through a long and a float division. Example: 35.95 becomes 360,
        // then 36.0, which counts as extreme; 35.94 becomes 359, then 35.9, which does not.
        double windSpeedDouble = Math.round(mWindSpeed * 10) / 10.0f;
        if (windSpeedDouble >= EXTREME_WIND) {//风速大于等于 36 m/s 1 现象
            count = count + 1;
            setExtremewind(true);
        }

        double htsgwDouble = Math.round(mHtsgw * 10) / 10.0f;
        // Example: a wave height of 1.46 rounds to 1.5 and counts; 1.44 rounds to 1.4 and does
        // not.
        if (htsgwDouble >= EXTREME_HTSGW) {//浪高大于等于1.5 m 1 现象
            count = count + 1;
            setExtremeHtsgw(true);
        }

        setExtremeCount(count);
        // Example: an index of 80 becomes 40 with one condition and 16 with two or three; with
        // zero conditions it stays 80.
        if (count == 1) {//有一种极端 扣除50% 0.5
            resultIndex = resultIndex * EXTREME_COUNT1;
        } else if (count >= 2) {//两种或者两种以上 扣除80% 0.2
            resultIndex = resultIndex * EXTREME_COUNT2;
        }
    }

    /**
     * 淡水极端天气计算
     */
    public void freshUpdateExtreme(WeatherState mWeatherState, double windSpeed) {
        // Same steps as seaUpdateExtreme but without the wave check, so the count here only
        // reaches 2.
        int count = 0;
        if (mWeatherState == WeatherState.TW_WeatherStateHardRain) {//暴雨 1 现象
            setExtremeWeather(mWeatherState);
            count = count + 1;
        } else if (mWeatherState == WeatherState.TW_WeatherStateHardSnow) {//暴雪 1 现象
            setExtremeWeather(mWeatherState);
            count = count + 1;
        }

        double windSpeedDouble = Math.round(windSpeed * 10) / 10.0f;
        if (windSpeedDouble >= EXTREME_WIND) {//风速大于等于 36 m/s 1 现象
            count = count + 1;
            setExtremewind(true);
        }

        setExtremeCount(count);
        if (count == 1) {//有一种极端 扣除50% 0.5
            resultIndex = resultIndex * EXTREME_COUNT1;
        } else if (count >= 2) {//两种或者两种以上 扣除80% 0.2
            resultIndex = resultIndex * EXTREME_COUNT2;
        }
    }
}
