package com.selralix.abp.other.qr.model;

public class ShopnoByReferralBean {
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

    public static class DataBean {
        private long shopno;

        public long getShopno() {
            return shopno;
        }

        public void setShopno(long shopno) {
            this.shopno = shopno;
        }
    }
}
