package com.selralix.abp.my.setting.model;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the share-platforms request: the platforms the user has authorized for sharing, each
 * with when its authorization expires.
 */
public class SaveShareModel implements Serializable {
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
        private PlatformInfoEntity platformInfo;

        public PlatformInfoEntity getPlatformInfo() {
            return platformInfo;
        }

        public void setPlatformInfo(PlatformInfoEntity platformInfo) {
            this.platformInfo = platformInfo;
        }

        public static class PlatformInfoEntity implements Serializable {
            private long expiresTime;

            public long getExpiresTime() {
                return expiresTime;
            }

            public void setExpiresTime(long expiresTime) {
                this.expiresTime = expiresTime;
            }
        }
    }
}
