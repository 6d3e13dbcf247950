/*
 * Holds one user's record for adding customer service: the user, merchant and shop numbers, the
 * merchant and shop names, a shop photo string and a modal flag. All of these are plain fields
 * with getters and setters.
 */
package com.selralix.abp.message.chat.model;

public class IMAddCsModel {
    /**
     * 用户id
     */
    private long userNo;
    /**
     * 商户id
     */
    private long csMerchantNo;
    /**
     * 商户名称
     */
    private String csMerchantName;
    /**
     * 卖场id
     */
    private long csShopNo;
    /**
     * 卖场名称
     */
    private String csShopName;
    /**
     * 卖场照片
     */
    private String csShopPhoto;
    /**
     * 是否已经是客服
     */
    private int modal;

    /**
     * modal is an int, not a boolean, and nothing here limits it to 0 or 1, so callers decide
     * which values mean the user is already customer service.
     */
    public int getModal() {
        return modal;
    }

    public void setModal(int modal) {
        this.modal = modal;
    }

    /**
     * The three numbers are longs and read as 0 when unset, while the three strings read as null.
     */
    public long getUserNo() {
        return userNo;
    }

    public void setUserNo(long userNo) {
        this.userNo = userNo;
    }

    public long getCsMerchantNo() {
        return csMerchantNo;
    }

    public void setCsMerchantNo(long csMerchantNo) {
        this.csMerchantNo = csMerchantNo;
    }

    public String getCsMerchantName() {
        return csMerchantName;
    }

    public void setCsMerchantName(String csMerchantName) {
        this.csMerchantName = csMerchantName;
    }

    public long getCsShopNo() {
        return csShopNo;
    }

    public void setCsShopNo(long csShopNo) {
        this.csShopNo = csShopNo;
    }

    public String getCsShopName() {
        return csShopName;
    }

    public void setCsShopName(String csShopName) {
        this.csShopName = csShopName;
    }

    public String getCsShopPhoto() {
        return csShopPhoto;
    }

    public void setCsShopPhoto(String csShopPhoto) {
        this.csShopPhoto = csShopPhoto;
    }
}
