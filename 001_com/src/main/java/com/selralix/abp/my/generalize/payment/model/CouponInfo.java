package com.selralix.abp.my.generalize.payment.model;

public class CouponInfo {
    private long couponno;
    private String name;
    private float minusAmount;
    private String currency;

    public long getCouponno() {
        return couponno;
    }

    public String getName() {
        return name;
    }

    public float getMinusAmount() {
        return minusAmount;
    }

    public String getCurrency() {
        return currency;
    }
}
