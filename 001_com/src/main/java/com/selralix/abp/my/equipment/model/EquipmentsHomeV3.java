package com.selralix.abp.my.equipment.model;

import java.util.List;

public class EquipmentsHomeV3 {
    private int code;
    private DataEntity data;

    public int getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private List<EquipmentBeanV3> bigCategorys;
        private List<EquipmentBeanV3> famousBrand;

        public List<EquipmentBeanV3> getBigCategorys() {
            return bigCategorys;
        }

        public void setBigCategorys(List<EquipmentBeanV3> bigCategorys) {
            this.bigCategorys = bigCategorys;
        }

        public List<EquipmentBeanV3> getFamousBrand() {
            return famousBrand;
        }

        public void setFamousBrand(List<EquipmentBeanV3> famousBrand) {
            this.famousBrand = famousBrand;
        }
    }
}
