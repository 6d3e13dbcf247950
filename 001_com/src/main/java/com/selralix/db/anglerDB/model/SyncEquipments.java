/*
 * Carries one user equipment entry in a shape Gson can read and write, with no logic beyond field
 * access. Gson reads and writes every non-transient field by its field name, and two fields are
 * renamed with @SerializedName. Because of that, fields that only hold display or nested data,
 * such as bean, itemType and typeKey, also appear in JSON output. The two argument constructors
 * fill the core sync fields, and everything else is set afterwards through setters or direct
 * package access.
 */
package com.selralix.db.anglerDB.model;

import com.google.gson.annotations.SerializedName;
import com.selralix.abp.my.equipment.model.SmClassBean;
import com.selralix.db.publicDB.model.EquipmentBean;
import com.selralix.db.publicDB.model.Name;

import java.util.List;

public class SyncEquipments   {

    /**
     * Exposed as getSmClassId and setSmClassId, but Gson uses the field name, so the JSON key
     * stays smallCategoryIds.
     */
    private   List<String> smallCategoryIds;

    private  String userEquipmentId;

    /**
     * Gson maps the JSON key bigCategoryId to this field in both directions, and the name
     * lgClassId appears only in code and in toString.
     */
    @SerializedName("bigCategoryId")
    private  String lgClassId;

    /**
     * Primitive long, like updateTime, so a missing JSON value or the no-arg constructor leaves 0
     * rather than null.
     */
    private  long userno;

    private  String equipmentId;

    private  String image;

    private  String customEquipment;

    private  long updateTime;

    /**
     * Starts at 1 for objects built by the no-arg constructor, and because Gson uses that
     * constructor when one exists, a JSON payload without enable also yields 1. Both argument
     * constructors overwrite it with the value passed in.
     */
    private  int enable=1;

    /**
     * The JSON key isAdded maps to this field, which is stored as an int rather than a boolean.
     */
    @SerializedName("isAdded")
    private  int added;

    private String brandId;
    private List<String> images;

    private Name bigCategoryName;
    private String customName;
    public void setBigCategoryName(Name bigCategoryName) {
        this.bigCategoryName = bigCategoryName;
    }

    public String getBrandId() {
        return brandId;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public Name getBigCategoryName() {
        return bigCategoryName;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public int getAdded() {
        return added;
    }

    public void setAdded(int added) {
        this.added = added;
    }

    public Name getName() {
        return name;
    }

    public void setName(Name name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
    public List<String> getSmClassId() {
        return smallCategoryIds;
    }


    /**
     * Public as well as having a getter and setter, so other code can change it without going
     * through setName.
     */
    public Name name;

    public Name getBrandName() {
        return brandName;
    }

    public void setBrandName(Name brandName) {
        this.brandName = brandName;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public List<SmClassBean> getSmClass() {
        return smClass;
    }

    public void setSmClass(List<SmClassBean> smClass) {
        this.smClass = smClass;
    }

    private Name brandName;
    private String seriesName;
    private List<SmClassBean> smClass;

    public void setSmClassId(List<String> smClassId) {
        this.smallCategoryIds = smClassId;
    }
    public EquipmentBean getBean() {
        return bean;
    }

    public void setBean(EquipmentBean bean) {
        this.bean = bean;
    }

    /**
     * Package-private but not transient, so Gson writes it out as a nested EquipmentBean object
     * under the key bean.
     */
    EquipmentBean bean;

    public SyncEquipments() {

    }

/**
 * Sets userEquipmentId together with the core fields, while the list, name and image fields stay
 * null and itemType stays 0.
 */
public SyncEquipments(String userEquipmentId, long userno, String equipmentId, String customEquipment, long updateTime, int enable,String lgClassId) {
    this.userEquipmentId = userEquipmentId;
    this.userno = userno;
    this.equipmentId = equipmentId;
    this.customEquipment = customEquipment;
    this.updateTime = updateTime;
    this.enable = enable;
    this.lgClassId = lgClassId;
}
    /**
     * Same as the constructor above but leaves userEquipmentId null, for callers that have no such
     * id.
     */
    public SyncEquipments(long userno, String equipmentId, String customEquipment, long updateTime, int enable,String lgClassId) {
        this.userno = userno;
        this.equipmentId = equipmentId;
        this.customEquipment = customEquipment;
        this.updateTime = updateTime;
        this.enable = enable;
        this.lgClassId = lgClassId;
    }

    public String getUserEquipmentId() {
        return userEquipmentId;
    }

    public void setUserEquipmentId(String userEquipmentId) {
        this.userEquipmentId = userEquipmentId;
    }

    public long getUserno() {
        return userno;
    }

    public void setUserno(long userno) {
        this.userno = userno;
    }

    public String getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(String equipmentId) {
        this.equipmentId = equipmentId;
    }

    public String getCustomEquipment() {
        return customEquipment;
    }

    public void setCustomEquipment(String customEquipment) {
        this.customEquipment = customEquipment;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }


    /**
     * Package-private int with accessors, which defaults to 0 and is not set by either argument
     * constructor.
     */
    int combinedAble;

    public int getCombinedAble() {
        return combinedAble;
    }

    public void setCombinedAble(int combinedAble) {
        this.combinedAble = combinedAble;
    }



    public String getLgClassId() {
        return lgClassId;
    }

    public void setLgClassId(String lgClassId) {
        this.lgClassId = lgClassId;
    }


    /**
     * Defaults to 0 for every constructor and changes only through setItemType.
     */
    private int itemType =0;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }


        private String equipName;

    public String getEquipName() {
        return equipName;
    }

    public void setEquipName(String equipName) {
        this.equipName = equipName;
    }

    @Override
    public String toString() {
        // Lists most fields but leaves out brandId, images, bigCategoryName, combinedAble and
        // equipName, and it prints smallCategoryIds under the label smClassId. Check this method
        // before relying on its output in logs.
        return "SyncEquipments{" +
                "userEquipmentId='" + userEquipmentId + '\'' +
                ", userno=" + userno +
                ", equipmentId='" + equipmentId + '\'' +
                ", customEquipment='" + customEquipment + '\'' +
                ", updateTime=" + updateTime +
                ", enable=" + enable +
                ", lgClassId='" + lgClassId + '\'' +
                ", name=" + name +
                ", image='" + image + '\'' +
                ", smClassId=" + smallCategoryIds +
                ", brandName=" + brandName +
                ", seriesName=" + seriesName +
                ", smClass=" + smClass +
                ", added=" + added +
                ", customName='" + customName + '\'' +
                ", itemType=" + itemType +
                ", typeKey='" + typeKey + '\'' +
                ", bean=" + bean +
                '}';
    }

    /**
     * Has no getter or setter, and being package-private it can be read or set only from this
     * package. Within this class, only toString reads it.
     */
    String typeKey;
}
