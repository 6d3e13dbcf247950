package com.selralix.abp.other.weather.tide.model;

import com.selralix.db.anglerDB.model.FishPointBean;

import java.io.Serializable;

public class TideBean implements Serializable {
    private String geohash;
    private String name;
    private boolean newCreate;
    private FishPointBean fishPointBean;

    public TideBean() {
    }

    public TideBean(String geohash, String name) {
        this.geohash = geohash;
        this.name = name;
    }

    public String getGeohash() {
        return geohash;
    }

    public void setGeohash(String geohash) {
        this.geohash = geohash;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewCreate(boolean newCreate) {
        this.newCreate = newCreate;
    }

    public FishPointBean getFishPointBean() {
        return fishPointBean;
    }

    public void setFishPointBean(FishPointBean fishPointBean) {
        this.fishPointBean = fishPointBean;
    }
}
