package com.selralix.db.publicDB.model;

public class Equipment {
    private String id;
    private String name;
    private int type;
    private String image;
    private int enable;
    private int sort;
    private long updateTime;
    private String lgClassId;
    private String smClassId;
    private String brandId;
    private String seriesId;
    private String brandLangs;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getLgClassId() {
        return lgClassId;
    }

    public void setLgClassId(String lgClassId) {
        this.lgClassId = lgClassId;
    }

    public String getSmClassId() {
        return smClassId;
    }

    public void setSmClassId(String smClassId) {
        this.smClassId = smClassId;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public String getBrandLangs() {
        return brandLangs;
    }

    public void setBrandLangs(String brandLangs) {
        this.brandLangs = brandLangs;
    }


    public Equipment() {
    }

    public Equipment(String id, String name, int type, String image, int enable, int sort, long updateTime,
            String lgClassId, String smClassId, String brandId, String seriesId, String brandLangs) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.image = image;
        this.enable = enable;
        this.sort = sort;
        this.updateTime = updateTime;
        this.lgClassId = lgClassId;
        this.smClassId = smClassId;
        this.brandId = brandId;
        this.seriesId = seriesId;
        this.brandLangs = brandLangs;
    }
}
