/*
 * Serializable holder for a list of EquipmentBeanV3 entries set by the constructor; BrandEventw
 * returns that list.
 */
package com.selralix.abp.my.merchants.utils;

import com.selralix.abp.my.equipment.model.EquipmentBeanV3;

import java.io.Serializable;
import java.util.List;

public class BrandEvent implements Serializable {
    public List<EquipmentBeanV3> BrandList;

    public List<EquipmentBeanV3> BrandEventw() {
        return BrandList;
    }

    public BrandEvent(List<EquipmentBeanV3> BrandList) {
        this.BrandList = BrandList;
    }


}
