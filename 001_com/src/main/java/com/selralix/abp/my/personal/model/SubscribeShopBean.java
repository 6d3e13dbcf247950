package com.selralix.abp.my.personal.model;

import java.io.Serializable;

/**
 * Answer of following a shop.
 */
public class SubscribeShopBean implements Serializable {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private long shopno;
        private int status;

        public long getShopno() {
            return shopno;
        }

        public void setShopno(long shopno) {
            this.shopno = shopno;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
