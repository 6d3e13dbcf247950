/*
 * Describes a merchant chat contact by linking a user number to a merchant and a shop, with names,
 * avatar and logos for display. It implements Serializable, so instances can be passed wherever
 * Java serialization is used. It has no behaviour beyond constructors, accessors and toString.
 */
package com.selralix.db.imDB.model;

import java.io.Serializable;

public class ChatMerchantInfo implements Serializable {
    /**
     * Every numeric field uses a boxed type, so it can hold null, meaning not set, which is
     * different from 0.
     */
    private Long id;
    private Long userno;
    private Long merchantno;
    private Long shopno;
    /**
     * Integer with no range check; what its values mean is decided by callers.
     */
    private Integer working;
    private String avatar;
    private String nickname;
    private String shopName;
    private String merchantName;
    private String shopLogo;
    private String merchantLogo;
    /**
     * Leaves every field null, including id.
     */
    public ChatMerchantInfo() {
    }

    /**
     * Sets only id; every other field stays null until a setter or the full constructor fills it.
     */
    public ChatMerchantInfo(Long id) {
        this.id = id;
    }

    /**
     * Assigns all eleven fields in declaration order, and null is accepted for any of them.
     */
    public ChatMerchantInfo(Long id, Long userno, Long merchantno, Long shopno, Integer working, String avatar, String nickname, String shopName, String merchantName, String shopLogo, String merchantLogo) {
        this.id = id;
        this.userno = userno;
        this.merchantno = merchantno;
        this.shopno = shopno;
        this.working = working;
        this.avatar = avatar;
        this.nickname = nickname;
        this.shopName = shopName;
        this.merchantName = merchantName;
        this.shopLogo = shopLogo;
        this.merchantLogo = merchantLogo;
    }

    /**
     * Returns the boxed id as is. Unboxing it to a long while it is null throws
     * NullPointerException.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserno() {
        return userno;
    }

    public void setUserno(Long userno) {
        this.userno = userno;
    }

    public Long getMerchantno() {
        return merchantno;
    }

    public void setMerchantno(Long merchantno) {
        this.merchantno = merchantno;
    }

    public Long getShopno() {
        return shopno;
    }

    public void setShopno(Long shopno) {
        this.shopno = shopno;
    }

    /**
     * The same unboxing rule as getId applies to working when it has not been set.
     */
    public Integer getWorking() {
        return working;
    }

    public void setWorking(Integer working) {
        this.working = working;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public String getMerchantLogo() {
        return merchantLogo;
    }

    public void setMerchantLogo(String merchantLogo) {
        this.merchantLogo = merchantLogo;
    }

    /**
     * Prints all eleven fields. Numbers appear as is, so unset ones print as null, and Strings
     * appear in single quotes.
     */
    @Override
    public String toString() {
        return "ChatMerchantInfo{" +
                "id=" + id +
                ", userno=" + userno +
                ", merchantno=" + merchantno +
                ", shopno=" + shopno +
                ", working=" + working +
                ", avatar='" + avatar + '\'' +
                ", nickname='" + nickname + '\'' +
                ", shopName='" + shopName + '\'' +
                ", merchantName='" + merchantName + '\'' +
                ", shopLogo='" + shopLogo + '\'' +
                ", merchantLogo='" + merchantLogo + '\'' +
                '}';
    }
}
