package com.selralix.abp.my.equipment.model;

import java.util.List;

public class EquipmentBeanCodeV3 {
    private int code;
    private List<EquipmentBeanV3> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<EquipmentBeanV3> getData() {
        return data;
    }

    public void setData(List<EquipmentBeanV3> data) {
        this.data = data;
    }
}
