/*
 * Groups two EquipmentBeanV3 lists, bigCategorys and famousBrand, with an itemType tag; lists stay
 * null until set.
 */
package com.selralix.abp.my.equipment.model;

import java.util.List;

public class EquipageNewMainBean {
    /**
     * Defaults to 0 unless set; the getters below return the stored list references directly.
     */
    private int itemType = 0;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    private List<EquipmentBeanV3> bigCategorys;
    private List<EquipmentBeanV3> famousBrand;

    public List<EquipmentBeanV3> getBigCategorys() {
        return bigCategorys;
    }

    public void setBigCategorys(List<EquipmentBeanV3> bigCategorys) {
        this.bigCategorys = bigCategorys;
    }

    public List<EquipmentBeanV3> getFamousBrand() {
        return famousBrand;
    }

    public void setFamousBrand(List<EquipmentBeanV3> famousBrand) {
        this.famousBrand = famousBrand;
    }
}
