package com.selralix.db.publicDB.model;

public class Equipment {
    private String brandId;
    private String enable;
    private String id;
    private String image;
    private String lgClassId;
    private String name;
    private String seriesId;
    private String sort;
    private String type;
    private String updateTime;

    public String getBrandId() {
        return brandId;
    }

    public String getEnable() {
        return enable;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getLgClassId() {
        return lgClassId;
    }

    public String getName() {
        return name;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public String getSort() {
        return sort;
    }

    public String getType() {
        return type;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
