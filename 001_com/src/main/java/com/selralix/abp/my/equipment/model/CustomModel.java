/*
 * Holds an integer code paired with one EquipmentBean payload, with plain getters and setters and
 * no validation.
 */
package com.selralix.abp.my.equipment.model;

import com.selralix.db.publicDB.model.EquipmentBean;

public class CustomModel {
    int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public EquipmentBean getData() {
        return data;
    }

    public void setData(EquipmentBean data) {
        this.data = data;
    }

    EquipmentBean data;
}
