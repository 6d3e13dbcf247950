/*
 * Holds one join-group application record in plain fields: the applicant, an optional inviter, the
 * approving admin, the target group, the handling state and the creation time. It has no logic
 * beyond constructors, accessors and toString.
 */
package com.selralix.db.imDB.model;

public class ApplyJoinGroupInfo {

    /**
     * The fields are package-private, so other classes in com.selralix.db.imDB.model can read and
     * write them directly without the accessors.
     */
    long owner;//用户编号
    /**
     * The ids are primitive longs, so an object built with the no-arg constructor has 0 in each of
     * them rather than null.
     */
    long applyId;//申请人
    String applyName;//申请人昵称
    String applyPhoto;//申请人头像
    String applyRemark;//申请人备注
    /**
     * The inviter fields are filled only through the full constructor or the setters; nothing in
     * this class requires them.
     */
    long inviteId;//邀請人
    String inviteName;//邀請人昵称
    String invitePhoto;//邀請人头像
    /**
     * The approver id, name and photo are independent values, and nothing here checks that they
     * describe the same person.
     */
    long approverId;//管理员
    String approverName;//管理员昵称
    String approverPhoto;//管理员头像
    /**
     * Plain int with no range check; its meaning is decided by the code that sets and reads it.
     */
    int approverType;//审批类型

    /**
     * approverTypeTemp is not a parameter of the full constructor, so it stays 0 until
     * setApproverTypeTemp is called. toString also leaves it out.
     */
    int approverTypeTemp;//申请类型 - 本地保存

    String approverRemark;//审批备注
    /**
     * The group id, name and photo have no comment of their own and are set like the other fields.
     */
    long groupId;
    String groupName;
    String groupPhoto;
    /**
     * Defaults to 0 when the no-arg constructor is used.
     */
    int state;//处理状态
    long creationTime;//申请时间


    /**
     * Copies all eighteen arguments in declaration order. approverTypeTemp is the only field not
     * set here.
     */
    public ApplyJoinGroupInfo(long owner, long applyId, String applyName, String applyPhoto, String applyRemark, long inviteId, String inviteName, String invitePhoto, long approverId, String approverName, String approverPhoto, int approverType, String approverRemark, long groupId, String groupName, String groupPhoto, int state, long creationTime) {
        this.owner = owner;
        this.applyId = applyId;
        this.applyName = applyName;
        this.applyPhoto = applyPhoto;
        this.applyRemark = applyRemark;
        this.inviteId = inviteId;
        this.inviteName = inviteName;
        this.invitePhoto = invitePhoto;
        this.approverId = approverId;
        this.approverName = approverName;
        this.approverPhoto = approverPhoto;
        this.approverType = approverType;
        this.approverRemark = approverRemark;
        this.groupId = groupId;
        this.groupName = groupName;
        this.groupPhoto = groupPhoto;
        this.state = state;
        this.creationTime = creationTime;
    }

    /**
     * Leaves every numeric field at 0 and every String at null; callers fill the object afterwards
     * through the setters.
     */
    public ApplyJoinGroupInfo() {
    }

    public long getOwner() {
        return owner;
    }

    public void setOwner(long owner) {
        this.owner = owner;
    }

    public long getApplyId() {
        return applyId;
    }

    public void setApplyId(long applyId) {
        this.applyId = applyId;
    }

    public String getApplyName() {
        return applyName;
    }

    public void setApplyName(String applyName) {
        this.applyName = applyName;
    }

    public String getApplyPhoto() {
        return applyPhoto;
    }

    public void setApplyPhoto(String applyPhoto) {
        this.applyPhoto = applyPhoto;
    }

    public String getApplyRemark() {
        return applyRemark;
    }

    public void setApplyRemark(String applyRemark) {
        this.applyRemark = applyRemark;
    }

    public long getInviteId() {
        return inviteId;
    }

    public void setInviteId(long inviteId) {
        this.inviteId = inviteId;
    }

    public String getInviteName() {
        return inviteName;
    }

    public void setInviteName(String inviteName) {
        this.inviteName = inviteName;
    }

    public String getInvitePhoto() {
        return invitePhoto;
    }

    public void setInvitePhoto(String invitePhoto) {
        this.invitePhoto = invitePhoto;
    }

    public long getApproverId() {
        return approverId;
    }

    public void setApproverId(long approverId) {
        this.approverId = approverId;
    }

    public String getApproverName() {
        return approverName;
    }

    public void setApproverName(String approverName) {
        this.approverName = approverName;
    }

    public String getApproverPhoto() {
        return approverPhoto;
    }

    public void setApproverPhoto(String approverPhoto) {
        this.approverPhoto = approverPhoto;
    }

    public int getApproverType() {
        return approverType;
    }

    public void setApproverType(int approverType) {
        this.approverType = approverType;
    }

    public String getApproverRemark() {
        return approverRemark;
    }

    public void setApproverRemark(String approverRemark) {
        this.approverRemark = approverRemark;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupPhoto() {
        return groupPhoto;
    }

    public void setGroupPhoto(String groupPhoto) {
        this.groupPhoto = groupPhoto;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(long creationTime) {
        this.creationTime = creationTime;
    }

    /**
     * This getter and its setter come after the others; they serve the field that the full
     * constructor skips.
     */
    public int getApproverTypeTemp() {
        return approverTypeTemp;
    }

    public void setApproverTypeTemp(int approverTypeTemp) {
        this.approverTypeTemp = approverTypeTemp;
    }

    /**
     * Prints every field except approverTypeTemp, with String values wrapped in single quotes, so
     * a null name prints as 'null'.
     */
    @Override
    public String toString() {
        return "ApplyJoinGroupInfo{" +
                "owner=" + owner +
                ", applyId=" + applyId +
                ", applyName='" + applyName + '\'' +
                ", applyPhoto='" + applyPhoto + '\'' +
                ", applyRemark='" + applyRemark + '\'' +
                ", inviteId=" + inviteId +
                ", inviteName='" + inviteName + '\'' +
                ", invitePhoto='" + invitePhoto + '\'' +
                ", approverId=" + approverId +
                ", approverName='" + approverName + '\'' +
                ", approverPhoto='" + approverPhoto + '\'' +
                ", approverType=" + approverType +
                ", approverRemark='" + approverRemark + '\'' +
                ", groupId=" + groupId +
                ", groupName='" + groupName + '\'' +
                ", groupPhoto='" + groupPhoto + '\'' +
                ", state=" + state +
                ", creationTime=" + creationTime +
                '}';
    }
}
