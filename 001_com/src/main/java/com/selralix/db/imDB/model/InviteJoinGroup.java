package com.selralix.db.imDB.model;

public class InviteJoinGroup {
    private long from;
    private String fromNickname;
    private String fromPhoto;
    private String groupName;
    private long groupNo;
    private String groupPhoto;
    private long owner;
    private int state;
    private long time;

    public long getFrom() {
        return from;
    }

    public void setFrom(long from) {
        this.from = from;
    }

    public String getFromNickname() {
        return fromNickname;
    }

    public void setFromNickname(String fromNickname) {
        this.fromNickname = fromNickname;
    }

    public String getFromPhoto() {
        return fromPhoto;
    }

    public void setFromPhoto(String fromPhoto) {
        this.fromPhoto = fromPhoto;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public long getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(long groupNo) {
        this.groupNo = groupNo;
    }

    public String getGroupPhoto() {
        return groupPhoto;
    }

    public void setGroupPhoto(String groupPhoto) {
        this.groupPhoto = groupPhoto;
    }

    public long getOwner() {
        return owner;
    }

    public void setOwner(long owner) {
        this.owner = owner;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }


    public InviteJoinGroup() {
    }

    public InviteJoinGroup(long owner, long from, String fromNickname, String fromPhoto, long groupNo, String groupName, String groupPhoto, long time, int state) {
        this.owner = owner;
        this.from = from;
        this.fromNickname = fromNickname;
        this.fromPhoto = fromPhoto;
        this.groupNo = groupNo;
        this.groupName = groupName;
        this.groupPhoto = groupPhoto;
        this.time = time;
        this.state = state;
    }
}
