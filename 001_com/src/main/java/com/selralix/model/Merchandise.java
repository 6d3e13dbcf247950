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

    public void setAmount(String amount) {
        this.amount = amount;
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

    public void setRemark(String remark) {
        this.remark = remark;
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

    public class Product {
        private String count;
        private String imgurl;
        private String proid;

        public void setCount(String count) {
            this.count = count;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public void setProid(String proid) {
            this.proid = proid;
        }
    }
}
