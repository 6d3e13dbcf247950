/*
 * Serializable holder pairing a list of coupon-class entries with an int position, both set only
 * through the constructor.
 */
package com.selralix.abp.my.merchants.shopRelated.utils;

import com.selralix.abp.my.personal.model.ClassCouponsBean;

import java.io.Serializable;
import java.util.List;

public class ClassCouponEvent implements Serializable {
    public List<ClassCouponsBean.DataBean> CouponList;
    public int pos;

    /**
     * Ordinary method, not a constructor, that returns CouponList.
     */
    public List<ClassCouponsBean.DataBean> ClassCouponEvent() {
        return CouponList;
    }

    public ClassCouponEvent(List<ClassCouponsBean.DataBean> CouponList, int pos) {
        this.CouponList = CouponList;
        this.pos = pos;
    }


}
