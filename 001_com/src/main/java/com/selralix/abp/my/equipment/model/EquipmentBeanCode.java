package com.selralix.abp.my.equipment.model;

import com.selralix.db.publicDB.model.EquipmentBean;

import java.util.List;

public class EquipmentBeanCode {
    private int code;
    private List<EquipmentBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<EquipmentBean> getData() {
        return data;
    }

    public void setData(List<EquipmentBean> data) {
        this.data = data;
    }
}
