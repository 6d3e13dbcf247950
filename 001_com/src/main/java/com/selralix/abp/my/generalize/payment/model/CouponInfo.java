package com.selralix.abp.my.generalize.payment.model;

import java.io.Serializable;

public class CouponInfo implements Serializable {
    private long couponno;
    private long userCouponno;
    private String name;
    private float minusAmount;
    private String currency;

    public long getCouponno() {
        return couponno;
    }

    public long getUserCouponno() {
        return userCouponno;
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
