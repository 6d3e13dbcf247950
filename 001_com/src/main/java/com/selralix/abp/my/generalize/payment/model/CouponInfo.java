package com.selralix.abp.my.generalize.payment.model;

public class CouponInfo {
    private long couponno;
    private long userCouponno;
    private String name;
    private float minusAmount;
    private String currency;

    public long getCouponno() {
        return couponno;
    }

    public void setCouponno(long couponno) {
        this.couponno = couponno;
    }

    public long getUserCouponno() {
        return userCouponno;
    }

    public void setUserCouponno(long userCouponno) {
        this.userCouponno = userCouponno;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getMinusAmount() {
        return minusAmount;
    }

    public void setMinusAmount(float minusAmount) {
        this.minusAmount = minusAmount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
