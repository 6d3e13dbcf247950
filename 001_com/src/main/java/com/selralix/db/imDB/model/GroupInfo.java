/*
 * Holds one group chat's settings as a serializable bean: identity and ownership numbers,
 * capacity, join and audit rules, notice text with its editor and time, photo, location strings,
 * and address-book and invite flags. Nothing is computed or checked, and any value is stored as
 * given. Each field is read and written through its own getter and setter, or set all at once by
 * the full constructor, and toString prints every field. Any rule on value ranges must be enforced
 * by the callers that fill and read the object.
 */
package com.selralix.db.imDB.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure. Adding,
 * removing or retyping a field changes that value, and bytes written under the old structure then
 * fail to deserialize.
 */
public class GroupInfo implements Serializable{
    /**
     * id is a boxed Long and stays null when the no-argument constructor is used. The primitive
     * numbers below start at 0 instead, so for them an unset value cannot be told apart from zero.
     */
    private Long id;
    private long groupNo;                                        //群号
    private String groupName;                                    //群名称
    /**
     * Nothing here links createUserNo to ownerUserNo or owner; each of the three is set on its
     * own.
     */
    private long createUserNo;                                    //建群成员
    private long ownerUserNo;                                    //群主成员
    private long createTime;
    private int type;//0 普通群 1国家 2出海包团群  3品类群
    private int maxMember;//群容量
    private int auditType;//入群审核方式  0无需验证 1需要验证
    private int joinType;//谁可以加群 0所有人可以加群 1限定群人邀请  2已经答案问题  3直接不让加群
    private String condition;//筛选条件
    private String position;//群定位 (地址定位地址)

    private String groupDescription;                            //群简介
    private String groupNotice;                                //群公告
    private long groupNoticeUserNo;                            //群公告最后修改者
    private long groupNoticeTime;                                //群公告修改时间
    private String groupPhoto;

    public String getGroupAddress() {
        return groupAddress;
    }

    public void setGroupAddress(String groupAddress) {
        this.groupAddress = groupAddress;
    }

    /**
     * groupAddress is declared below its accessors, which has no effect on behaviour; the full
     * constructor assigns it last, from its final parameter.
     */
    private String groupAddress;//定位群地址（市名称 动态字符串）
    /**
     * owner is a second owner number beside ownerUserNo, and the class copies no value between
     * them, so whichever one a reader expects has to be set explicitly.
     */
    private long owner;


    private int saveAddressBook;
    private int inviteType;//群邀请方式  0直接拉人 1发邀请链接


    public int getInviteType() {
        return inviteType;
    }

    public void setInviteType(int inviteType) {
        this.inviteType = inviteType;
    }

    public int getSaveAddressBook() {
        return saveAddressBook;
    }

    public void setSaveAddressBook(int saveAddressBook) {
        this.saveAddressBook = saveAddressBook;
    }

    public long getOwner() {
        return owner;
    }

    public void setOwner(long owner) {
        this.owner = owner;
    }


    /**
     * Leaves every reference field null and every primitive at 0, so a group built this way
     * reports groupNo 0 and type 0 until its setters run.
     */
    public GroupInfo() {
    }

    /**
     * Sets only the row id; every other field keeps the defaults of the no-argument constructor.
     */
    public GroupInfo(Long id) {
        this.id = id;
    }

    /**
     * Parameters follow field order except that owner, saveAddressBook, inviteType and
     * groupAddress come last. Many adjacent arguments share a type (long, int or String), so
     * swapping two of them still compiles and stores the values in the wrong fields.
     */
    public GroupInfo(Long id, long  groupNo,String groupName,long createUserNo,long ownerUserNo,long createTime,int type, int maxMember
            ,int auditType,int joinType, String condition,String position, String groupDescription, String groupNotice, long groupNoticeUserNo,
                     long groupNoticeTime,String groupPhoto,long owner,int saveAddressBook,int inviteType,String groupAddress) {
        this.id = id;
        this.groupNo = groupNo;
        this.groupName=groupName;
        this.createUserNo=createUserNo;
        this.ownerUserNo=ownerUserNo;
        this.createTime=createTime;
        this.type=type;
        this.maxMember=maxMember;
        this.auditType=auditType;
        this.joinType=joinType;
        this.condition=condition;
        this.position=position;
        this.groupDescription = groupDescription;
        this.groupNotice = groupNotice;
        this.groupNoticeUserNo = groupNoticeUserNo;
        this.groupNoticeTime = groupNoticeTime;
        this.groupPhoto = groupPhoto;
        this.owner = owner;
        this.saveAddressBook = saveAddressBook;
        this.inviteType = inviteType;
        this.groupAddress = groupAddress;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(long groupNo) {
        this.groupNo = groupNo;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public long getCreateUserNo() {
        return createUserNo;
    }

    public void setCreateUserNo(long createUserNo) {
        this.createUserNo = createUserNo;
    }

    public long getOwnerUserNo() {
        return ownerUserNo;
    }

    public void setOwnerUserNo(long ownerUserNo) {
        this.ownerUserNo = ownerUserNo;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMaxMember() {
        return maxMember;
    }

    public void setMaxMember(int maxMember) {
        this.maxMember = maxMember;
    }

    public int getAuditType() {
        return auditType;
    }

    public void setAuditType(int auditType) {
        this.auditType = auditType;
    }

    public int getJoinType() {
        return joinType;
    }

    public void setJoinType(int joinType) {
        this.joinType = joinType;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getGroupDescription() {
        return groupDescription;
    }

    public void setGroupDescription(String groupDescription) {
        this.groupDescription = groupDescription;
    }

    public String getGroupNotice() {
        return groupNotice;
    }

    public void setGroupNotice(String groupNotice) {
        this.groupNotice = groupNotice;
    }

    public long getGroupNoticeUserNo() {
        return groupNoticeUserNo;
    }

    public void setGroupNoticeUserNo(long groupNoticeUserNo) {
        this.groupNoticeUserNo = groupNoticeUserNo;
    }

    public long getGroupNoticeTime() {
        return groupNoticeTime;
    }

    public void setGroupNoticeTime(long groupNoticeTime) {
        this.groupNoticeTime = groupNoticeTime;
    }
    public String getGroupPhoto() {
        return groupPhoto;
    }

    public void setGroupPhoto(String groupPhoto) {
        this.groupPhoto = groupPhoto;
    }
    /**
     * Prints all twenty-one fields, though not in declaration order. String values are wrapped in
     * single quotes, so a null string prints as 'null' and reads the same as the literal text
     * null.
     */
    @Override
    public String toString() {
        return "GroupInfo{" +
                "id=" + id +
                ", groupNo=" + groupNo +
                ", position='" + position + '\'' +
                ", createUserNo=" + createUserNo +
                ", createTime=" + createTime +
                ", groupName='" + groupName + '\'' +
                ", auditType=" + auditType +
                ", inviteType=" + inviteType +
                ", ownerUserNo=" + ownerUserNo +
                ", joinType=" + joinType +
                ", type=" + type +
                ", maxMember=" + maxMember  +
                ", condition='" + condition + '\'' +
                ", groupDescription='" + groupDescription + '\'' +
                ", groupNotice='" + groupNotice + '\'' +
                ", groupNoticeUserNo=" + groupNoticeUserNo +
                ", groupNoticeTime=" + groupNoticeTime +
                ", groupPhoto='" + groupPhoto + '\'' +
                ", groupAddress='" + groupAddress + '\'' +
                ", owner=" + owner +
                ", saveAddressBook=" + saveAddressBook +
                '}';
    }
}
