package com.selralix.model.im;

import com.selralix.model.Group;
import com.selralix.model.Poster;

public class GroupEvent {
    private long createTime;
    private Group group;
    private String posterId;
    private String type;
    private Poster user;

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

    public Poster getUser() {
        return user;
    }
}
