package com.selralix.model;

public class Group {
    private String addr;
    private String createName;
    private Long createTime;
    private long createUser;
    private int currentMumber;
    private String description;
    private String groupName;
    private int groupNo;
    private String id;
    private int isJoin;
    private int joinType;
    private int maxMember;
    private String notice;
    private String[] photo;
    private String photos;
    private double[] position;
    private String positionCV;

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getCreateName() {
        return createName;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public long getCreateUser() {
        return createUser;
    }

    public int getCurrentMumber() {
        return currentMumber;
    }

    public String getDescription() {
        return description;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getGroupNo() {
        return groupNo;
    }

    public String getId() {
        return id;
    }

    public int getIsJoin() {
        return isJoin;
    }

    public int getJoinType() {
        return joinType;
    }

    public int getMaxMember() {
        return maxMember;
    }

    public String getNotice() {
        return notice;
    }

    public String[] getPhoto() {
        return photo;
    }

    public String getPhotos() {
        return photos;
    }

    public double[] getPosition() {
        return position;
    }

    public String getPositionCV() {
        return positionCV;
    }
}
