package com.selralix.model.im;

public class GroupEvent {
    private long createTime;
    private String group;
    private String posterId;
    private String type;
    private String user;

    public long getCreateTime() {
        return createTime;
    }

    public String getGroup() {
        return group;
    }

    public String getPosterId() {
        return posterId;
    }

    public String getType() {
        return type;
    }

    public String getUser() {
        return user;
    }
}
