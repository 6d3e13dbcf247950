package com.selralix.abp.my.equipment.model;

import java.io.Serializable;
import java.util.List;

public class EquipmentBeanV3 implements Serializable {
    private String equipmentId;
    private String name;
    private String logo;
    private List<String> images;
    private String initial;
    private String brandId;
    private String bigCategoryId;
    private String categoryId;
    private String fishLatin;
    private int count;
    private int itemType;

    public String getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(String equipmentId) {
        this.equipmentId = equipmentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public List<String> getImages() {
        return images;
    }

    public String getInitial() {
        return initial;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBigCategoryId() {
        return bigCategoryId;
    }

    public void setBigCategoryId(String bigCategoryId) {
        this.bigCategoryId = bigCategoryId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getFishLatin() {
        return fishLatin;
    }

    public int getCount() {
        return count;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
