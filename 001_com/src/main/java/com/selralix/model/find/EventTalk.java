/*
 * Holds one chat message for an event as a serializable bean: group info text, time, content, ids,
 * a message type byte, a target, and the sender in two forms, a ChatServerRecord.User and a
 * Poster. Accessors store and return values unchanged.
 */
package com.selralix.model.find;

import com.selralix.model.Poster;
import com.selralix.model.im.ChatServerRecord;

import java.io.Serializable;

public class EventTalk implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * These fields have package access, so classes in com.selralix.model.find can read and write
     * them without the accessors.
     */
    String groupInfo;
    long chatTime;
    String content;
    String id;
    String chatUid;
    /**
     * Being a byte, msgType holds only -128 to 127, and an int argument needs a cast before it can
     * be passed to setMsgType.
     */
    byte msgType;
    long target;
    ChatServerRecord.User user;
    Poster from;

    public String getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(String groupInfo) {
        this.groupInfo = groupInfo;
    }

    public long getChatTime() {
        return chatTime;
    }

    public void setChatTime(long chatTime) {
        this.chatTime = chatTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChatUid() {
        return chatUid;
    }

    public void setChatUid(String chatUid) {
        this.chatUid = chatUid;
    }

    public byte getMsgType() {
        return msgType;
    }

    public void setMsgType(byte msgType) {
        this.msgType = msgType;
    }

    public ChatServerRecord.User getUser() {
        return user;
    }

    public void setUser(ChatServerRecord.User user) {
        this.user = user;
    }

    public long getTarget() {
        return target;
    }

    public void setTarget(long target) {
        this.target = target;
    }


    public Poster getFrom() {
        return from;
    }

    public void setFrom(Poster from) {
        this.from = from;
    }

    @Override
    public String toString() {
        // The output leaves out the user field.
        return "ChatServerRecord [groupInfo=" + groupInfo + ", chatTime=" + chatTime + ", content=" + content + ", id=" + id + ", chatUid=" + chatUid + ", msgType=" + msgType + ", target=" + target + "," + " from=" + from + "]";
    }

}
