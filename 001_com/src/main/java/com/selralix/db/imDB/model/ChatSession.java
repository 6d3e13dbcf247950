/*
 * Serializable holder for one chat session entry: the other party's identity, a message type,
 * text, count and time, an owner, a chat type and background, customer-service merchant and shop
 * details, a list item type and a working flag. It has no logic of its own. Every member is a
 * plain field with a getter and setter, filled either through the full constructor or field by
 * field.
 */
package com.selralix.db.imDB.model;

import java.io.Serializable;

//会话数据库
public class ChatSession implements Serializable {

    /**
     * Most identity and message fields are boxed (Long, Integer), so they read null until set.
     * Callers that unbox getChatType, getMsgCount and the like get a NullPointerException on an
     * object built with the no-argument or id-only constructor.
     */
    private Long id;

    private Long createTime;
    private Long topTime;
    //对方id
    private Long fromNumber;
    //对方昵称
    private String fromName;
    private String fromPhoto;
    private Integer msgType;
    private String msgText;
    private Integer msgCount;
    private Long owner;
    private Integer chatType;
    private String chatBg;

    //客服中心商户编号
    private long csMerchantNo;

    /**
     * The customer-service numbers are primitives, so an unset shop or merchant number reads 0
     * rather than null.
     */
    private String csMerchantName;
    //客服中心店铺编号
    private long csShopNo;
    //客服中心店铺名称
    private String csShopName;
    //店铺头像
    private String csShopPhoto;


    /**
     * Not a constructor parameter: it stays 0 unless setItemType is called, so a session built
     * through the full constructor has itemType 0.
     */
    private int itemType;
    /**
     * Stored as given by the constructor or setWorking; the class applies no range check.
     */
    private int working;

    /**
     * Primitive, unlike createTime and topTime, so a missing message time reads 0, not null.
     */
    private long msgTime=0;//消息时间


    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }


    public int getWorking() {
        return working;
    }

    public void setWorking(int working) {
        this.working = working;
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

    public ChatSession() {
    }

    public ChatSession(Long id) {
        this.id = id;
    }

    /**
     * Takes every field except itemType, in declaration order. The boxed arguments such as msgText
     * and msgCount may be null and are stored without checks.
     */
    public ChatSession(Long id, Long createTime, Long topTime, Long fromNumber,
            String fromName, String fromPhoto, Integer msgType, String msgText,
            Integer msgCount, Long owner, Integer chatType, String chatBg,
            long csMerchantNo, String csMerchantName, long csShopNo,
            String csShopName, String csShopPhoto, int working, long msgTime) {
        this.id = id;
        this.createTime = createTime;
        this.topTime = topTime;
        this.fromNumber = fromNumber;
        this.fromName = fromName;
        this.fromPhoto = fromPhoto;
        this.msgType = msgType;
        this.msgText = msgText;
        this.msgCount = msgCount;
        this.owner = owner;
        this.chatType = chatType;
        this.chatBg = chatBg;
        this.csMerchantNo = csMerchantNo;
        this.csMerchantName = csMerchantName;
        this.csShopNo = csShopNo;
        this.csShopName = csShopName;
        this.csShopPhoto = csShopPhoto;
        this.working = working;
        this.msgTime = msgTime;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getTopTime() {
        return this.topTime;
    }

    public void setTopTime(Long topTime) {
        this.topTime = topTime;
    }

    public Long getFromNumber() {
        return this.fromNumber;
    }

    public void setFromNumber(Long fromNumber) {
        this.fromNumber = fromNumber;
    }

    public String getFromName() {
        return this.fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getFromPhoto() {
        return this.fromPhoto;
    }

    public void setFromPhoto(String fromPhoto) {
        this.fromPhoto = fromPhoto;
    }

    public Integer getMsgType() {
        return this.msgType;
    }

    public void setMsgType(Integer msgType) {
        this.msgType = msgType;
    }

    public String getMsgText() {
        return this.msgText;
    }

    public void setMsgText(String msgText) {
        this.msgText = msgText;
    }

    public Integer getMsgCount() {
        return this.msgCount;
    }

    public void setMsgCount(Integer msgCount) {
        this.msgCount = msgCount;
    }

    public Long getOwner() {
        return this.owner;
    }

    public void setOwner(Long owner) {
        this.owner = owner;
    }

    public String getChatBg() {
        return chatBg;
    }

    public void setChatBg(String chatBg) {
        this.chatBg = chatBg;
    }

    public Integer getChatType() {
        return this.chatType;
    }

    public void setChatType(Integer chatType) {
        this.chatType = chatType;
    }

}
