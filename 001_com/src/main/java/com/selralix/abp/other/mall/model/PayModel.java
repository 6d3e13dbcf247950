/*
 * Carries a payment request: the amount, net-pay channel, currency and payment method, plus a
 * trade number set separately. Only getters, setters and toString are defined.
 */
package com.selralix.abp.other.mall.model;

import java.io.Serializable;

public class PayModel implements Serializable{
    /**
     * These fields are package-private, so classes in this package can read and write them without
     * going through the accessors.
     */
    String tradeno;
    Float amount;
    String netpay;
    String currency;
    String payment;

    public PayModel() {

    }

    /**
     * Fills every field except tradeno, which stays null until setTradeno is called.
     */
    public PayModel(Float amount, String netpay, String currency, String payment) {
        this.amount = amount;
        this.netpay = netpay;
        this.currency = currency;
        this.payment = payment;
    }

    public String getTradeno() {
        return tradeno;
    }

    public void setTradeno(String tradeno) {
        this.tradeno = tradeno;
    }

    public Float getAmount() {
        return amount;
    }

    public void setAmount(Float amount) {
        this.amount = amount;
    }

    public String getNetpay() {
        return netpay;
    }

    public void setNetpay(String netpay) {
        this.netpay = netpay;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    /**
     * Leaves out tradeno, and a null amount prints as null.
     */
    @Override
    public String toString() {
        return "PayModel{" +
                "amount=" + amount +
                ", netpay='" + netpay + '\'' +
                ", currency='" + currency + '\'' +
                ", payment='" + payment + '\'' +
                '}';
    }
}
