package com.selralix.abp.other.fishwiki.model;

import java.io.Serializable;

public class PublicHasc {
    private int code;
    private DataEntity data;

    public int getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity implements Serializable {
        private String hasc;
        private String fishName;

        public String getHasc() {
            return hasc;
        }

        public String getFishName() {
            return fishName;
        }

        public void setFishName(String fishName) {
            this.fishName = fishName;
        }
    }
}
