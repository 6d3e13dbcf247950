package com.selralix.pay;

public class OrderInfo {
    private String billno;

    public String getBillno() {
        return billno;
    }
}
