package com.selralix.abp.my.generalize.payment.model;

/**
 * One entry of the "proarray" sent to price an order: product id and count.
 */
public class DiscountBean {
    private String proid;
    private int counts;

    public void setProid(String proid) {
        this.proid = proid;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }
}
