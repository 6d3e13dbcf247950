package com.selralix.abp.other.qr.model;

import java.io.Serializable;

/**
 * What a merchant's QR code screen shows and encodes: the shop's logo, name, type, number, referral code and
 * owner, and which code it is (qrType 0 = the shop code).
 */
public class MerQrInfo implements Serializable {

    private String logo;
    private String name;
    private int type;
    private String shopno;
    private String referralCode;
    private long userno;
    private int qrType;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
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

    public long getUserno() {
        return userno;
    }

    public void setUserno(long userno) {
        this.userno = userno;
    }

    public int getQrType() {
        return qrType;
    }

    public void setQrType(int qrType) {
        this.qrType = qrType;
    }
}
