/*
 * Mutable holder for an order's stn trade: an amount, a trade number and integer CNY and USD
 * rates, which PayUtil reads to compute the gold-coin figure it shows after payment.
 */
package com.selralix.abp.other.mall.model;

public class StnTrade {
    private long amount;
    private String tradeno;
    /**
     * PayUtil divides amount by this rate as a float, so an amount of 500 with a rate of 100 gives
     * 5.0 gold coins.
     */
    private int cnyRate;
    private int usdRate;

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public String getTradeno() {
        return tradeno;
    }

    public void setTradeno(String tradeno) {
        this.tradeno = tradeno;
    }

    public int getCnyRate() {
        return cnyRate;
    }

    public void setCnyRate(int cnyRate) {
        this.cnyRate = cnyRate;
    }

    public int getUsdRate() {
        return usdRate;
    }

    public void setUsdRate(int usdRate) {
        this.usdRate = usdRate;
    }
}
