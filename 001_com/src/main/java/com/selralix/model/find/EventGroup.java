/*
 * Describes a group as a serializable bean: identity and name, creator, type and join settings,
 * notice, description, photos, a delete flag and a member list. Each GroupMember wraps one
 * GroupUser holding contact fields. Both nested types are inner classes, so they can only be
 * created through an EventGroup instance. All accessors store and return values directly, with no
 * checks or copying.
 */
package com.selralix.model.find;

import java.io.Serializable;
import java.util.ArrayList;

public class EventGroup implements Serializable {
    private String position;
    private int groupNo;
    private String groupType;
    private int createUser;
    private String groupName;
    /**
     * Exposed through getIsDelete and setIsDelete, so the bean-style property name is isDelete.
     */
    private boolean isDelete;
    private long createTime;
    private int joinType;
    private String notice;
    /**
     * The photo array itself is shared with whoever called setPhoto or getPhoto.
     */
    private String[] photo;
    private String description;
    private String id;
    /**
     * Stays null until setGroupMember is called, so code that iterates getGroupMember must handle
     * null.
     */
    private ArrayList<GroupMember> groupMember;

    public void setPosition(String position) {
        this.position = position;
    }

    public void setGroupNo(int groupNo) {
        this.groupNo = groupNo;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public void setCreateUser(int createUser) {
        this.createUser = createUser;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setJoinType(int joinType) {
        this.joinType = joinType;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setPhoto(String[] photo) {
        this.photo = photo;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPosition() {
        return position;
    }

    public int getGroupNo() {
        return groupNo;
    }

    public String getGroupType() {
        return groupType;
    }

    public int getCreateUser() {
        return createUser;
    }

    public String getGroupName() {
        return groupName;
    }

    public boolean getIsDelete() {
        return isDelete;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getJoinType() {
        return joinType;
    }

    public String getNotice() {
        return notice;
    }

    public String[] getPhoto() {
        return photo;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }


    public ArrayList<GroupMember> getGroupMember() {
        return groupMember;
    }

    public void setGroupMember(ArrayList<GroupMember> groupMember) {
        this.groupMember = groupMember;
    }

    /**
     * Inner class, so new instances need an enclosing EventGroup (outer.new GroupMember()), and
     * serializing one also writes that EventGroup; GroupUser behaves the same way.
     */
    public class GroupMember implements Serializable {

        private static final long serialVersionUID = 1L;
        private GroupUser user;

        public GroupUser getUser() {
            return user;
        }

        public void setUser(GroupUser user) {
            this.user = user;
        }


    }

    public class GroupUser implements Serializable {

        private static final long serialVersionUID = 1L;
        /**
         * The field name SC is kept as it stands; setSC assigns it without this because the
         * parameter sC differs in case.
         */
        private String SC;
        private String mobile;
        private String avatar;

        public String getSC() {
            return SC;
        }

        public void setSC(String sC) {
            SC = sC;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }


}
