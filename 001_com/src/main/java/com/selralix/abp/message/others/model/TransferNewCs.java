/*
 * Carries the data for moving a conversation from the account in oldCs to the one in newCs. It
 * holds the shop number, the old and new account numbers and the receiving user in target. It also
 * holds photo and nickname strings for the new account, the shop and the receiver. Every field is
 * a plain value with a getter and setter and no checks, so an unset long id reads as 0 and an
 * unset string as null.
 */
package com.selralix.abp.message.others.model;

public class TransferNewCs {

    private long csShopNo;//门店
    private long oldCs;//原来聊天
    private long newCs;//新聊天
    private long target;//接收者
    /**
     * Display photo and nickname of the account whose number is in newCs.
     */
    private String newCsPhoto;
    private String newCsNickname;
    private String csShopPhoto;//门店
    private String csShopName;//门店
    /**
     * Display photo and nickname of the user whose number is in target.
     */
    private String targetPhoto;
    private String targetNickname;

    public long getCsShopNo() {
        return csShopNo;
    }

    public void setCsShopNo(long csShopNo) {
        this.csShopNo = csShopNo;
    }

    public long getOldCs() {
        return oldCs;
    }

    public void setOldCs(long oldCs) {
        this.oldCs = oldCs;
    }

    public String getNewCsNickname() {
        return newCsNickname;
    }

    public void setNewCsNickname(String newCsNickname) {
        this.newCsNickname = newCsNickname;
    }

    public String getCsShopPhoto() {
        return csShopPhoto;
    }

    public void setCsShopPhoto(String csShopPhoto) {
        this.csShopPhoto = csShopPhoto;
    }

    public long getNewCs() {
        return newCs;
    }

    public void setNewCs(long newCs) {
        this.newCs = newCs;
    }

    public String getCsShopName() {
        return csShopName;
    }

    public void setCsShopName(String csShopName) {
        this.csShopName = csShopName;
    }

    public long getTarget() {
        return target;
    }

    public void setTarget(long target) {
        this.target = target;
    }

    public String getTargetPhoto() {
        return targetPhoto;
    }

    public void setTargetPhoto(String targetPhoto) {
        this.targetPhoto = targetPhoto;
    }

    public String getNewCsPhoto() {
        return newCsPhoto;
    }

    public void setNewCsPhoto(String newCsPhoto) {
        this.newCsPhoto = newCsPhoto;
    }

    public String getTargetNickname() {
        return targetNickname;
    }

    public void setTargetNickname(String targetNickname) {
        this.targetNickname = targetNickname;
    }
}
