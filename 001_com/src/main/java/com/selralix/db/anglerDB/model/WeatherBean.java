/*
 * Holds one weather sample for a geohash cell at a timestamp, as a plain mutable bean. It has
 * wrapper-typed fields, a full constructor, a no-arg constructor and a getter and setter for each
 * field.
 */
package com.selralix.db.anglerDB.model;

/**
 * Unlike OldFishPointBean, it does not implement Serializable and defines no toString, so printing
 * one shows only the default class name and hash code.
 */
public class WeatherBean {

    /**
     * Wrapper types let each measurement be null when a source leaves it out, so code that unboxes
     * one into float or int must check for null first.
     */
    private Long id;//自增
    private String geo;//geohash 编码
    private Long ts;//11位时间戳
    private Integer pres;//表示大气压（hPa）
    private Float tmp;//气温，两位float，用来存小数点
    private Integer hcdc;//表示高云量（%）
    private Integer rh;//相对湿度（%）
    private Integer lcdc;//表示低云量（%）
    private Integer mcdc;//表示中云量（%）
    private Float mm;//表示水平降水量（mm/h）
    private Integer snow;//表示降雪量（mm）
    private Integer tcdc;//表示总云量（%）
    private Integer wdir;//表示风向
    private Float gust;// 表示阵风（m/s）
    private Float wind;//表示风速（m/s)

    /**
     * Arguments follow field order, with Integer and Float slots mixed. A Float slot needs a float
     * value such as 2.5f, and an int literal there will not compile, which catches some swaps but
     * not all. For example, hcdc and rh are both Integer and can be exchanged silently.
     */
    public WeatherBean(Long id, String geo, Long ts, Integer pres, Float tmp, Integer hcdc, Integer rh,
                       Integer lcdc, Integer mcdc, Float mm, Integer snow, Integer tcdc,
                       Integer wdir, Float gust, Float wind) {
        this.id = id;
        this.geo = geo;
        this.ts = ts;
        this.pres = pres;
        this.tmp = tmp;
        this.hcdc = hcdc;
        this.rh = rh;
        this.lcdc = lcdc;
        this.mcdc = mcdc;
        this.mm = mm;
        this.snow = snow;
        this.tcdc = tcdc;
        this.wdir = wdir;
        this.gust = gust;
        this.wind = wind;
    }

    /**
     * Leaves every field null, so values must then be filled in with setters.
     */
    public WeatherBean() {}

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGeo() {
        return geo;
    }

    public void setGeo(String geo) {
        this.geo = geo;
    }

    public Long getTs() {
        return ts;
    }

    public void setTs(Long ts) {
        this.ts = ts;
    }

    public Integer getPres() {
        return pres;
    }

    public void setPres(Integer pres) {
        this.pres = pres;
    }

    public Float getTmp() {
        return tmp;
    }

    public void setTmp(Float tmp) {
        this.tmp = tmp;
    }

    public Integer getHcdc() {
        return hcdc;
    }

    public void setHcdc(Integer hcdc) {
        this.hcdc = hcdc;
    }

    public Integer getRh() {
        return rh;
    }

    public void setRh(Integer rh) {
        this.rh = rh;
    }

    public Integer getLcdc() {
        return lcdc;
    }

    public void setLcdc(Integer lcdc) {
        this.lcdc = lcdc;
    }

    public Integer getMcdc() {
        return mcdc;
    }

    public void setMcdc(Integer mcdc) {
        this.mcdc = mcdc;
    }

    public Float getMm() {
        return mm;
    }

    public void setMm(Float mm) {
        this.mm = mm;
    }

    public Integer getSnow() {
        return snow;
    }

    public void setSnow(Integer snow) {
        this.snow = snow;
    }

    public Integer getTcdc() {
        return tcdc;
    }

    public void setTcdc(Integer tcdc) {
        this.tcdc = tcdc;
    }

    public Integer getWdir() {
        return wdir;
    }

    public void setWdir(Integer wdir) {
        this.wdir = wdir;
    }

    public Float getGust() {
        return gust;
    }

    public void setGust(Float gust) {
        this.gust = gust;
    }

    public Float getWind() {
        return wind;
    }

    public void setWind(Float wind) {
        this.wind = wind;
    }
}
