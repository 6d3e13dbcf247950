package com.selralix.model.im;

import com.selralix.model.Group;

public class GroupEvent {
    private long createTime;
    private Group group;
    private String posterId;
    private String type;
    private String user;

    public long getCreateTime() {
        return createTime;
    }

    public Group getGroup() {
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
