package com.selralix.abp.my.personal.model;

import java.io.Serializable;
import java.util.List;

/**
 * A coupon a shop creates: amounts, counts, validity and where it applies.
 */
public class CouponBean implements Serializable {
    private String name;
    private String currency;
    private int minAmount;
    private int minusAmount;
    private int counts;
    private int userMaxCounts;
    private List<Integer> categorys;
    private int useType;
    private int onLine;
    private List<String> couponShopnos;
    private String startGetTime;
    private String endGetTime;
    private String startUseTime;
    private String endUseTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public int getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(int minAmount) {
        this.minAmount = minAmount;
    }

    public int getMinusAmount() {
        return minusAmount;
    }

    public void setMinusAmount(int minusAmount) {
        this.minusAmount = minusAmount;
    }

    public int getCounts() {
        return counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public int getUserMaxCounts() {
        return userMaxCounts;
    }

    public void setUserMaxCounts(int userMaxCounts) {
        this.userMaxCounts = userMaxCounts;
    }

    public List<Integer> getCategorys() {
        return categorys;
    }

    public void setCategorys(List<Integer> categorys) {
        this.categorys = categorys;
    }

    public int getUseType() {
        return useType;
    }

    public void setUseType(int useType) {
        this.useType = useType;
    }

    public int getOnLine() {
        return onLine;
    }

    public void setOnLine(int onLine) {
        this.onLine = onLine;
    }

    public List<String> getCouponShopnos() {
        return couponShopnos;
    }

    public void setCouponShopnos(List<String> couponShopnos) {
        this.couponShopnos = couponShopnos;
    }

    public String getStartGetTime() {
        return startGetTime;
    }

    public void setStartGetTime(String startGetTime) {
        this.startGetTime = startGetTime;
    }

    public String getEndGetTime() {
        return endGetTime;
    }

    public void setEndGetTime(String endGetTime) {
        this.endGetTime = endGetTime;
    }

    public String getStartUseTime() {
        return startUseTime;
    }

    public void setStartUseTime(String startUseTime) {
        this.startUseTime = startUseTime;
    }

    public String getEndUseTime() {
        return endUseTime;
    }

    public void setEndUseTime(String endUseTime) {
        this.endUseTime = endUseTime;
    }
}
