package com.selralix.model;

public class Group {
    private String addr;
    private String createName;
    private String createTime;
    private String createUser;
    private String currentMumber;
    private String description;
    private String groupName;
    private String groupNo;
    private String id;
    private String isJoin;
    private String joinType;
    private String maxMember;
    private String notice;
    private String photo;
    private String photos;
    private String position;
    private String positionCV;

    public String getAddr() {
        return addr;
    }

    public String getCreateName() {
        return createName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public String getCurrentMumber() {
        return currentMumber;
    }

    public String getDescription() {
        return description;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupNo() {
        return groupNo;
    }

    public String getId() {
        return id;
    }

    public String getIsJoin() {
        return isJoin;
    }

    public String getJoinType() {
        return joinType;
    }

    public String getMaxMember() {
        return maxMember;
    }

    public String getNotice() {
        return notice;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPhotos() {
        return photos;
    }

    public String getPosition() {
        return position;
    }

    public String getPositionCV() {
        return positionCV;
    }
}
