package com.selralix.abp.my.equipment.model;

/**
 * A brand in a category as the store's H5 pages hand it to the app, to open that brand's gear.
 */
public class EquipmentH5Bean {
    private String name;
    private String brandId;
    private String bigCategoryId;
    private String smallCategoryId;

    public String getName() {
        return name;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getBigCategoryId() {
        return bigCategoryId;
    }

    public String getSmallCategoryId() {
        return smallCategoryId;
    }
}
