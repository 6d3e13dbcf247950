package com.selralix.abp.mall;

import com.google.gson.annotations.SerializedName;

/**
 * A payment order the mall page hands to the app (getPaymentOrder): the pay channel (netpay "wepay" or "alipay"),
 * the order and bill numbers, title and prices, for WeChat the signed prepay fields and for Alipay the signed order string.
 */
public class OrderInfoBean {
    private String netpay;
    private String orderno;
    private String otherOrderno;
    private String billno;
    private String orderTitle;
    private float totalPrice;
    private float otherTotalPrice;
    private boolean defaultUsd;
    private String appid;
    private String partnerid;
    private String prepayid;
    @SerializedName("package")
    private String packageX;
    private String noncestr;
    private String timestamp;
    private String sign;
    private String orderString;

    public String getNetpay() {
        return netpay;
    }

    public String getOrderno() {
        return orderno;
    }

    public String getOtherOrderno() {
        return otherOrderno;
    }

    public String getBillno() {
        return billno;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public float getTotalPrice() {
        return totalPrice;
    }

    public float getOtherTotalPrice() {
        return otherTotalPrice;
    }

    public boolean getDefaultUsd() {
        return defaultUsd;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public String getOrderString() {
        return orderString;
    }
}
