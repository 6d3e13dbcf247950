/*
 * Groups a named set of equipment for a user under a combo id. It carries a comma-free string of
 * equipment plus an optional list of SyncEquipments rows that only the setter fills. Enable
 * defaults to 1, and the full constructor sets every field except the list.
 */
package com.selralix.db.anglerDB.model;

import java.util.List;

public class EquipmentsCombo {
    long userno;
    String name;
    String equipments;
    long comboId;
    long updateTime;
    /**
     * Starts at 1 for both constructors; only the full constructor or setEnable changes it.
     */
    private int enable = 1;
    /**
     * Never set by a constructor, so it is null until setEquipmentsList runs.
     */
    List<SyncEquipments> equipmentsList;
    private Long id;

    public EquipmentsCombo() {
    }

    /**
     * The id parameter is a primitive long boxed into the Long field, so this constructor never
     * leaves id null; the no-arg one does.
     */
    public EquipmentsCombo(long userno, String name, String equipments, long comboId, long updateTime, int enable, long id) {
        this.userno = userno;
        this.name = name;
        this.equipments = equipments;
        this.comboId = comboId;
        this.updateTime = updateTime;
        this.enable = enable;
        this.id = id;
    }

    public List<SyncEquipments> getEquipmentsList() {
        return equipmentsList;
    }

    public void setEquipmentsList(List<SyncEquipments> equipmentsList) {
        this.equipmentsList = equipmentsList;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUserno() {
        return userno;
    }

    public void setUserno(long userno) {
        this.userno = userno;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEquipments() {
        return equipments;
    }

    public void setEquipments(String equipments) {
        this.equipments = equipments;
    }

    public long getComboId() {
        return comboId;
    }

    public void setComboId(long comboId) {
        this.comboId = comboId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    /**
     * Leaves out id.
     */
    @Override
    public String toString() {
        return "EquipmentsCombo{" +
                "userno=" + userno +
                ", name='" + name + '\'' +
                ", equipments='" + equipments + '\'' +
                ", comboId=" + comboId +
                ", updateTime=" + updateTime +
                ", enable=" + enable +
                ", equipmentsList=" + equipmentsList +
                '}';
    }
}
