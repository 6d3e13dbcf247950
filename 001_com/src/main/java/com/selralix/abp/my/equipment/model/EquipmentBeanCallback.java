package com.selralix.abp.my.equipment.model;

import com.selralix.db.anglerDB.model.SyncEquipments;

import java.util.List;

/**
 * The tackle chosen on the tackle screens, posted on EventBus to the screen that opened them.
 */
public class EquipmentBeanCallback {
    private List<SyncEquipments> data;

    public List<SyncEquipments> getData() {
        return data;
    }

    public void setData(List<SyncEquipments> data) {
        this.data = data;
    }
}
