package com.selralix.model;

public class Merchandise {
    private String amount;
    private String cny;
    private String proid;
    private String proname;
    private String remark;
    private String usd;
    private String currency;
    private String netpay;
    private String proarray;

    public String getAmount() {
        return amount;
    }

    public String getCny() {
        return cny;
    }

    public String getProid() {
        return proid;
    }

    public String getProname() {
        return proname;
    }

    public String getRemark() {
        return remark;
    }

    public String getUsd() {
        return usd;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setNetpay(String netpay) {
        this.netpay = netpay;
    }

    public void setProarray(String proarray) {
        this.proarray = proarray;
    }

    public static class Product {
    }
}
