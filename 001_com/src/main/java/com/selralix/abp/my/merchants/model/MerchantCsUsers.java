package com.selralix.abp.my.merchants.model;

import java.util.List;

public class MerchantCsUsers {
    private int code;
    private List<DataEntity> data;

    public int getCode() {
        return code;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private long userno;
        private String nickname;
        private String avatar;
        private int isCs;

        public long getUserno() {
            return userno;
        }

        public void setUserno(long userno) {
            this.userno = userno;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getIsCs() {
            return isCs;
        }
    }
}
