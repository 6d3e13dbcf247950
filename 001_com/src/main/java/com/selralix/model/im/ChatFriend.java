/*
 * Models one entry in a chat list: owner and sender, a type byte, creation time, the latest
 * ChatRecord, an unread counter, isAt and isCach flags, group images and a lististop value, with a
 * FriendInfo and a GroupInfo slot attached. Each field is set independently, and nothing ties type
 * to which of friendInfo or groupInfo is filled.
 */
package com.selralix.model.im;

import java.io.Serializable;

public class ChatFriend implements Serializable {
    private static final long serialVersionUID = 1L;

    private String sender;//发送者
    /**
     * owner is public, so it can be changed without going through setOwner.
     */
    public long owner;//所有者
    private byte type;//聊天组类型
    private long createdtime;
    private boolean isAt;
    /**
     * groupImgaes and chatRecord, like friendInfo and groupInfo further down, have package access.
     */
    String[] groupImgaes;
    ChatRecord chatRecord;//最近一条消息
    private long unread;//未读消息计数
    private boolean isCach;
    /**
     * Starts at 0, the same as the long default.
     */
    private long lististop = 0;

    public long getLististop() {
        return lististop;
    }

    public void setLististop(long lististop) {
        this.lististop = lististop;
    }

    public boolean isCach() {
        return isCach;
    }

    /**
     * The boolean accessor pairs isCach/setCach and isAt/setAt give the bean property names cach
     * and at.
     */
    public void setCach(boolean isCach) {
        this.isCach = isCach;
    }

    FriendInfo friendInfo;
    GroupInfo groupInfo;

    public FriendInfo getFriendInfo() {
        return friendInfo;
    }

    public void setFriendInfo(FriendInfo friendInfo) {
        this.friendInfo = friendInfo;
    }

    public GroupInfo getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    public String[] getGroupImgaes() {
        return groupImgaes;
    }

    public void setGroupImgaes(String[] groupImgaes) {
        this.groupImgaes = groupImgaes;
    }

    public boolean isAt() {
        return isAt;
    }

    public void setAt(boolean isAt) {
        this.isAt = isAt;
    }

    public ChatRecord getChatRecord() {
        return chatRecord;
    }

    public void setChatRecord(ChatRecord chatRecord) {
        this.chatRecord = chatRecord;
    }

    public long getUnread() {
        return unread;
    }

    public void setUnread(long unread) {
        this.unread = unread;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public long getOwner() {
        return owner;
    }

    public void setOwner(long owner) {
        this.owner = owner;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public long getCreatedtime() {
        return createdtime;
    }

    public void setCreatedtime(long createdtime) {
        this.createdtime = createdtime;
    }


    @Override
    public String toString() {
        // Prints only sender, owner, type and createdtime.
        return "ChatFriend [sender=" + sender + ", owner=" + owner + ", type=" + type + ", createdtime=" + createdtime + "]";
    }

}
