package com.selralix.abp.my.merchants.model;

import java.io.Serializable;

/**
 * Answer of a shop application: the shop as saved.
 */
public class StroreSussModel implements Serializable {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private long shopno;
        private String name;
        private String address;
        private String mobile;
        private int status;

        public long getShopno() {
            return shopno;
        }

        public void setShopno(long shopno) {
            this.shopno = shopno;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
