package com.selralix.library.payModule.pay;

/**
 * What is being paid: order numbers, title, amounts and the kind of order.
 */
public class OrderInfo {

    /** Bill number the server made for this payment. */
    private String billno;
    private String orderno;
    /** Order number of the additional order paid together with this one. */
    private String otherOrderno;
    private String orderTitle;
    private String orderDesc;
    private float totalPrice;
    /** Price in the other currency (CNY when the order is in USD). */
    private float otherTotalPrice;
    private int type;
    /** Whether the order is priced in USD. */
    private boolean defaultUsd;
    /** The mall order this payment is for, when there is one. */
    private com.selralix.abp.other.mall.model.OrderInfoModel orderInfo;

    public String getBillno() {
        return billno;
    }

    public void setBillno(String billno) {
        this.billno = billno;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getOtherOrderno() {
        return otherOrderno;
    }

    public void setOtherOrderno(String otherOrderno) {
        this.otherOrderno = otherOrderno;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }

    public String getOrderDesc() {
        return orderDesc;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }

    public float getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(float totalPrice) {
        this.totalPrice = totalPrice;
    }

    public float getOtherTotalPrice() {
        return otherTotalPrice;
    }

    public void setOtherTotalPrice(float otherTotalPrice) {
        this.otherTotalPrice = otherTotalPrice;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isDefaultUsd() {
        return defaultUsd;
    }

    public void setDefaultUsd(boolean defaultUsd) {
        this.defaultUsd = defaultUsd;
    }

    public com.selralix.abp.other.mall.model.OrderInfoModel getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(com.selralix.abp.other.mall.model.OrderInfoModel orderInfo) {
        this.orderInfo = orderInfo;
    }

    @Override
    public String toString() {
        return "OrderInfo{billno=" + billno + ", orderno=" + orderno + ", otherOrderno=" + otherOrderno
                + ", title=" + orderTitle + ", totalPrice=" + totalPrice + ", otherTotalPrice=" + otherTotalPrice
                + ", type=" + type + ", defaultUsd=" + defaultUsd + "}";
    }
}
