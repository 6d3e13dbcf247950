/*
 * Serializable bean holding one product record: long ids and times, name, url and image strings,
 * and two prices kept as boxed Float. It has no logic; each field is read and written only through
 * its getter and setter.
 */
package com.selralix.abp.news.magazine.model;

import java.io.Serializable;

public class ProductsData implements Serializable {
    /**
     * Long fields default to 0 when never set, and callers cannot tell that apart from a stored 0.
     */
    private long id;
    private String name;
    private String url;
    private long userno;
    private long shopno;
    /**
     * Boxed Float, so a price can be null; unboxing a null price into a float throws
     * NullPointerException.
     */
    private Float cny;
    private Float usd;
    private long createtime;
    private long bigCategoryId;
    private long equipmentId;
    private String thirdLogo;
    private String shopShowImg;
    /**
     * Declared long despite the name, so it holds a number rather than text, and defaults to 0.
     */
    private long shopName;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getUserno() {
        return userno;
    }

    public void setUserno(long userno) {
        this.userno = userno;
    }

    public long getShopno() {
        return shopno;
    }

    public void setShopno(long shopno) {
        this.shopno = shopno;
    }

    public Float getCny() {
        return cny;
    }

    public void setCny(Float cny) {
        this.cny = cny;
    }

    public Float getUsd() {
        return usd;
    }

    public void setUsd(Float usd) {
        this.usd = usd;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public long getBigCategoryId() {
        return bigCategoryId;
    }

    public void setBigCategoryId(long bigCategoryId) {
        this.bigCategoryId = bigCategoryId;
    }

    public long getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(long equipmentId) {
        this.equipmentId = equipmentId;
    }

    public String getThirdLogo() {
        return thirdLogo;
    }

    public void setThirdLogo(String thirdLogo) {
        this.thirdLogo = thirdLogo;
    }

    public String getShopShowImg() {
        return shopShowImg;
    }

    public void setShopShowImg(String shopShowImg) {
        this.shopShowImg = shopShowImg;
    }

    public long getShopName() {
        return shopName;
    }

    public void setShopName(long shopName) {
        this.shopName = shopName;
    }
}
