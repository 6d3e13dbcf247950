package com.selralix.abp.my.equipment.model;

import com.selralix.db.anglerDB.model.SyncEquipments;

import java.util.List;

public class SyncEquipmentsBean {
    private int code;
    private List<SyncEquipments> data;

    public int getCode() {
        return code;
    }

    public List<SyncEquipments> getData() {
        return data;
    }

    public void setData(List<SyncEquipments> data) {
        this.data = data;
    }
}
