package com.selralix.abp.my.personal.model;

import java.io.Serializable;
import java.util.List;

/**
 * Coupons the user holds.
 */
public class MyCouponBean implements Serializable {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String userCouponno;
        private long userno;
        private String name;
        private int type;
        private String shopNames;
        private int onLine;
        private String currency;
        private int minAmount;
        private int minusAmount;
        private String useRange;
        private long startUseTime;
        private long endUseTime;

        public String getUserCouponno() {
            return userCouponno;
        }

        public void setUserCouponno(String userCouponno) {
            this.userCouponno = userCouponno;
        }

        public long getUserno() {
            return userno;
        }

        public void setUserno(long userno) {
            this.userno = userno;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getShopNames() {
            return shopNames;
        }

        public void setShopNames(String shopNames) {
            this.shopNames = shopNames;
        }

        public int getOnLine() {
            return onLine;
        }

        public void setOnLine(int onLine) {
            this.onLine = onLine;
        }

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public int getMinAmount() {
            return minAmount;
        }

        public void setMinAmount(int minAmount) {
            this.minAmount = minAmount;
        }

        public int getMinusAmount() {
            return minusAmount;
        }

        public void setMinusAmount(int minusAmount) {
            this.minusAmount = minusAmount;
        }

        public String getUseRange() {
            return useRange;
        }

        public void setUseRange(String useRange) {
            this.useRange = useRange;
        }

        public long getStartUseTime() {
            return startUseTime;
        }

        public void setStartUseTime(long startUseTime) {
            this.startUseTime = startUseTime;
        }

        public long getEndUseTime() {
            return endUseTime;
        }

        public void setEndUseTime(long endUseTime) {
            this.endUseTime = endUseTime;
        }
    }
}
