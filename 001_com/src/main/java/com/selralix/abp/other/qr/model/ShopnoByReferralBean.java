package com.selralix.abp.other.qr.model;

public class ShopnoByReferralBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private long shopno;

        public long getShopno() {
            return shopno;
        }
    }
}
