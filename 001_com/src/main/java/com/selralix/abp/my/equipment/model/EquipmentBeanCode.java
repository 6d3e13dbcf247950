package com.selralix.abp.my.equipment.model;

import com.selralix.db.publicDB.model.EquipmentBean;

import java.util.List;

public class EquipmentBeanCode {
    private int code;
    private List<EquipmentBean> data;

    public int getCode() {
        return code;
    }

    public List<EquipmentBean> getData() {
        return data;
    }
}
