package com.selralix.db.anglerDB.model;

public class Bait {
    private String id;
    private String name;
    private int type;
    private String image;
    private int enable;
    private long createtime;
    private long updateTime;
    private String classId;
    private String brandId;
    private String seriesId;
    private int sort;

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

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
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

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }


    public Bait() {
    }

    public Bait(String id, String name, int type, String image, int enable, long createtime, long updateTime,
            String classId, String brandId, String seriesId, int sort) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.image = image;
        this.enable = enable;
        this.createtime = createtime;
        this.updateTime = updateTime;
        this.classId = classId;
        this.brandId = brandId;
        this.seriesId = seriesId;
        this.sort = sort;
    }
}
