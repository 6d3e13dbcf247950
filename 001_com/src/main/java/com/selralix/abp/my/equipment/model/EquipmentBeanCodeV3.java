package com.selralix.abp.my.equipment.model;

import java.util.List;

public class EquipmentBeanCodeV3 {
    private int code;
    private List<EquipmentBeanV3> data;

    public int getCode() {
        return code;
    }

    public List<EquipmentBeanV3> getData() {
        return data;
    }
}
