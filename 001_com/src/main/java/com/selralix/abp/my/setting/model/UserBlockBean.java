package com.selralix.abp.my.setting.model;

import java.io.Serializable;
import java.util.List;

/**
 * The users and posts the signed-in user has blocked.
 */
public class UserBlockBean implements Serializable {
    private int code;
    private List<DataEntity> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public static class DataEntity implements Serializable {
        private int type;
        private String targetNo;
        private String targetData;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTargetNo() {
            return targetNo;
        }

        public void setTargetNo(String targetNo) {
            this.targetNo = targetNo;
        }

        public String getTargetData() {
            return targetData;
        }

        public void setTargetData(String targetData) {
            this.targetData = targetData;
        }
    }
}
