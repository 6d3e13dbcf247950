package com.selralix.abp.my.personal.model;

import java.io.Serializable;
import java.util.List;

/**
 * A shop's coupons as listed for its manager.
 */
public class CouponListBean implements Serializable {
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
        private long couponno;
        private String name;
        private String categoryName;
        private String currency;
        private int enable;
        private int status;
        private int type;
        private String minusAmount;
        private String minAmount;
        private int counts;
        private int getCounts;
        private int usedCounts;
        private long startUseTime;
        private long endUseTime;
        private int userMaxCounts;

        public long getCouponno() {
            return couponno;
        }

        public void setCouponno(long couponno) {
            this.couponno = couponno;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public int getEnable() {
            return enable;
        }

        public void setEnable(int enable) {
            this.enable = enable;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getMinusAmount() {
            return minusAmount;
        }

        public void setMinusAmount(String minusAmount) {
            this.minusAmount = minusAmount;
        }

        public String getMinAmount() {
            return minAmount;
        }

        public void setMinAmount(String minAmount) {
            this.minAmount = minAmount;
        }

        public int getCounts() {
            return counts;
        }

        public void setCounts(int counts) {
            this.counts = counts;
        }

        public int getGetCounts() {
            return getCounts;
        }

        public void setGetCounts(int getCounts) {
            this.getCounts = getCounts;
        }

        public int getUsedCounts() {
            return usedCounts;
        }

        public void setUsedCounts(int usedCounts) {
            this.usedCounts = usedCounts;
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

        public int getUserMaxCounts() {
            return userMaxCounts;
        }

        public void setUserMaxCounts(int userMaxCounts) {
            this.userMaxCounts = userMaxCounts;
        }
    }
}
