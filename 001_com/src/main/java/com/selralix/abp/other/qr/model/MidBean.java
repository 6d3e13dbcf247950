/*
 * Holds a shop number and a referral code as a plain mutable bean, each field read and written
 * through its own getter and setter.
 */
package com.selralix.abp.other.qr.model;

public class MidBean {

    String shopno;
    String referralCode;

    public String getShopno() {
        return shopno;
    }

    public void setShopno(String shopno) {
        this.shopno = shopno;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }
}
