package com.selralix.db.imDB.model;

public class OfflineMod {
    private int flag;
    private String from;
    private String fromNickname;
    private String fromPhoto;
    private String reason;
    private int type;
    private long owner;
    private long time;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getFrom() {
        return from;
    }

    public String getFromNickname() {
        return fromNickname;
    }

    public String getFromPhoto() {
        return fromPhoto;
    }

    public String getReason() {
        return reason;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setOwner(long owner) {
        this.owner = owner;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
