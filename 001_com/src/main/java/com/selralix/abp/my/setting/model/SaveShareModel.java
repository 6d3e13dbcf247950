package com.selralix.abp.my.setting.model;

import java.io.Serializable;

/**
 * Answer of the share-platforms request.
 */
public class SaveShareModel implements Serializable {
    private int code;
    private DataEntity data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity implements Serializable {
        private String platformInfo;

        public String getPlatformInfo() {
            return platformInfo;
        }

        public void setPlatformInfo(String platformInfo) {
            this.platformInfo = platformInfo;
        }
    }
}
