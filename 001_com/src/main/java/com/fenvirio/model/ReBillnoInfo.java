package com.fenvirio.model;

import com.google.gson.annotations.SerializedName;

/**
 * A WeChat pay order as the server signs it (appid, partnerid, prepayid, package, noncestr,
 * timestamp, sign) with the app's bill number.
 */
public class ReBillnoInfo {
    private String appid;
    private String billno;
    private String partnerid;
    private String prepayid;
    @SerializedName("package")
    private String packageX;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getBillno() {
        return billno;
    }

    public void setBillno(String billno) {
        this.billno = billno;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getPackageX() {
        return packageX;
    }

    public void setPackageX(String packageX) {
        this.packageX = packageX;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    @Override
    public String toString() {
        return "ReBillnoInfo{appid='" + appid + "', billno='" + billno + "', partnerid='" + partnerid
                + "', prepayid='" + prepayid + "', package='" + packageX + "', noncestr='" + noncestr
                + "', timestamp='" + timestamp + "'}";
    }
}
