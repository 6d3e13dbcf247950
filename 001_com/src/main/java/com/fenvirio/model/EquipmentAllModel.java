package com.fenvirio.model;

import com.selralix.db.anglerDB.model.SyncEquipments;
import java.util.List;

/**
 * The gear of one type (e.g. "14" bait, "10" ...) shown as one section.
 */
public class EquipmentAllModel {
    private String type;
    private List<SyncEquipments> dataList;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<SyncEquipments> getDataList() {
        return dataList;
    }

    public void setDataList(List<SyncEquipments> dataList) {
        this.dataList = dataList;
    }
}
