/*
 * A request parameter holding a list of ProarrayParam entries, an optional coupon number and a
 * service id. All three fields start as null.
 */
package com.selralix.abp.other.mall.model;

import java.util.List;

public class ProductsParam {

    /**
     * Package-private, unlike couponno and serviceId, so classes in this package can reach it
     * directly.
     */
    List<ProarrayParam> proarray;
    private String couponno;

    public List<ProarrayParam> getProarray() {
        return proarray;
    }

    public void setProarray(List<ProarrayParam> proarray) {
        this.proarray = proarray;
    }


    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    private String serviceId;

    public String getCouponno() {
        return couponno;
    }

    public void setCouponno(String couponno) {
        this.couponno = couponno;
    }

    /**
     * Prints only proarray; couponno and serviceId never appear in the output.
     */
    @Override
    public String toString() {
        return "ProductsParam{" +
                "proarray=" + proarray +
                '}';
    }
}
