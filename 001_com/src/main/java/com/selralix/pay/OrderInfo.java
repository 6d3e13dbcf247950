package com.selralix.pay;

public class OrderInfo {
    private String billno;
    private String orderDesc;
    private String orderTitle;
    private String price;

    public String getBillno() {
        return billno;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
