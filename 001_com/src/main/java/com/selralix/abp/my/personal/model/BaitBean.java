package com.selralix.abp.my.personal.model;

import com.selralix.db.publicDB.model.Name;
import java.io.Serializable;

/**
 * A bait from the bait catalogue (class, brand, series, item), as synced from the server and
 * as read back from the bait table. The DB helper reads the raw fields directly.
 */
public class BaitBean implements Serializable {
    public String id;
    public Name name;
    public int type;
    public String image;
    public int enable;
    public long createtime;
    public long updateTime;
    public String classId;
    public String brandId;
    public String seriesId;
    public int sort;
    private Name className;
    private Name brandName;
    private Name seriesName;
    private String sortLetters;
    private boolean showLetter;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Name getName() {
        return name;
    }

    public void setName(Name name) {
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

    public Name getClassName() {
        return className;
    }

    public void setClassName(Name className) {
        this.className = className;
    }

    public Name getBrandName() {
        return brandName;
    }

    public void setBrandName(Name brandName) {
        this.brandName = brandName;
    }

    public Name getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(Name seriesName) {
        this.seriesName = seriesName;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public boolean isShowLetter() {
        return showLetter;
    }

    public void setShowLetter(boolean showLetter) {
        this.showLetter = showLetter;
    }
}
