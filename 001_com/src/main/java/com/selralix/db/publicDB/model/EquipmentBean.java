/*
 * Carries one fishing equipment entry whose fields follow the record layout in the class Javadoc,
 * plus list display data: resolved class, brand and series names, a sort letter with a flag for
 * showing it, an item type and a type key. The data fields are public and also have getters and
 * setters, so code may read or write a field either way with the same effect. The class declares
 * Serializable for Java serialization, and toString renders the name through Gson for logging.
 */
package com.selralix.db.publicDB.model;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * id	String	装备ID
 * name	Object	名称
 * type	Number	装备类型
 * image	String	图片介绍
 * enable	Number	状态
 * sort	Number	排序
 * updateTime	Number	更新时间(时间戳)
 * lgClassId	String	鱼竿大类id
 * smClassId	Array	鱼竿小类id数组
 * brandId	String	品牌id
 * seriesId	String	系列id
 * brandLangs	Array	品牌下的语言数组
 */
public class EquipmentBean implements Serializable {

    public String id;
    public Name name;
    public int type;
    public String image;
    public int enable;
    public long updateTime;
    public String lgClassId;
    public List<String> smClassId;
    public String brandId;
    public String seriesId;
    public List<String> brandLangs;//品牌语言
    public Name className;//鱼竿大类名称
    public Name brandName;//品牌名称
    public Name seriesName;//系列名称
    /**
     * The letter is stored exactly as given, and nothing in this class derives it from the name.
     * Together with isShowLetter it only carries values that the list code sets.
     */
    public String sortLetters; // 排序首字母
    public boolean isShowLetter; // 显示首字母

    /**
     * Package-private, unlike the public fields above, so code outside the package must go through
     * getItemType/setItemType and getTypeKey/setTypeKey.
     */
    int itemType;
    String typeKey;
    public int sort;

    public EquipmentBean() {

    }

    /**
     * Leaves smClassId, brandLangs, className, brandName, seriesName, sortLetters, isShowLetter,
     * itemType and typeKey at their defaults (null, false or 0). Callers must set them afterwards
     * and check list fields for null before iterating.
     */
    public EquipmentBean(String id, Name name, int type, String image, int enable, long updateTime, String lgClassId, String brandId, String seriesId, int sort) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.image = image;
        this.enable = enable;
        this.updateTime = updateTime;
        this.lgClassId = lgClassId;
        this.brandId = brandId;
        this.seriesId = seriesId;
        this.sort = sort;
    }

    //设置key---大类，品牌，系列
    public String getTypeKey() {
        return typeKey;
    }

    public void setTypeKey(String typeKey) {
        this.typeKey = typeKey;
    }

    //设置item类型
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }


    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public boolean isShowLetter() {
        return isShowLetter;
    }

    /**
     * Paired with the getter isShowLetter, this setter forms a JavaBeans property named
     * showLetter, not isShowLetter, even though the field itself is named isShowLetter.
     */
    public void setShowLetter(boolean showLetter) {
        isShowLetter = showLetter;
    }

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

    public List<String> getSmClassId() {
        return smClassId;
    }

    public void setSmClassId(List<String> smClassId) {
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

    public List<String> getBrandLangs() {
        return brandLangs;
    }

    public void setBrandLangs(List<String> brandLangs) {
        this.brandLangs = brandLangs;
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

    /**
     * Builds a new Gson on each call to turn name into JSON, while className, brandName and
     * seriesName print through their own toString. typeKey is not included in the output.
     */
    @Override
    public String toString() {
        return "EquipmentBean{" +
                "id='" + id + '\'' +
                ", name=" + new Gson().toJson(name) +
                ", type=" + type +
                ", image='" + image + '\'' +
                ", enable=" + enable +
                ", sort=" + sort +
                ", updateTime=" + updateTime +
                ", lgClassId='" + lgClassId + '\'' +
                ", smClassId=" + smClassId +
                ", brandId='" + brandId + '\'' +
                ", seriesId='" + seriesId + '\'' +
                ", brandLangs=" + brandLangs +
                ", className=" + className +
                ", brandName=" + brandName +
                ", seriesName=" + seriesName +
                ", sortLetters='" + sortLetters + '\'' +
                ", isShowLetter=" + isShowLetter +
                ", itemType=" + itemType +
                '}';
    }
}
