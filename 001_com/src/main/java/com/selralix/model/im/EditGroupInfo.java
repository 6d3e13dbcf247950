package com.selralix.model.im;

import java.io.Serializable;

public class EditGroupInfo implements Serializable {
    private String groupId;
    private String groupIntro;
    private int groupPermission;
    private String newGroupName;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupIntro() {
        return groupIntro;
    }

    public int getGroupPermission() {
        return groupPermission;
    }

    public String getNewGroupName() {
        return newGroupName;
    }

    public void setNewGroupName(String newGroupName) {
        this.newGroupName = newGroupName;
    }
}
