/*
 * Represents one chat message as a serializable bean: sender, receiver and owner, a target string,
 * a group id, content and its translation, type, state, read and play flags, a timestamp, sender
 * display data, a local path and a progress length. Accessors are plain with no checks. The only
 * fields with non-default starting values are date, at 0L, and isplay, at 2.
 */
package com.selralix.model.im;

import java.io.Serializable;

public class ChatRecord implements Serializable {
    private static final long serialVersionUID = 1L;
    private String msgId;//消息ID
    /**
     * sender, receiver and owner are longs, while target and groupid are Strings, so matching one
     * kind against the other needs a conversion.
     */
    private long sender;//发送者
    private long receiver;//接收者
    private long owner;//所有者
    private String msgContent;//消息内容
    /**
     * A boxed Long starting at 0L, so getDate returns non-null until setDate(null) is called.
     * After that, assigning getDate() to a long throws a NullPointerException on unboxing.
     */
    private Long date = 0L;//接收时间
    private byte msgType;//消息类型
    private byte state;//消息状态
    private byte isread;//消息读取状态
    /**
     * Starts at 2 rather than 0, while the other byte flags, such as isread and state, start at 0.
     */
    private byte isplay = 2;// 视频，录音是否播放
    private String groupid;//群聊Id
    private byte type;//单聊或群聊消息
    private String headPortraits;//头像地址
    private String userName;//用户姓名名称
    private String localPath;//本地路径
    private int progressLength;//音，视频，进度显示长度
    private String msgContentTranslate;//消息翻译

    public String getMsgContentTranslate() {
        return msgContentTranslate;
    }

    public void setMsgContentTranslate(String msgContentTranslate) {
        this.msgContentTranslate = msgContentTranslate;
    }

    public long getSender() {
        return sender;
    }

    public void setSender(long sender) {
        this.sender = sender;
    }

    public long getReceiver() {
        return receiver;
    }

    public void setReceiver(long receiver) {
        this.receiver = receiver;
    }

    public long getOwner() {
        return owner;
    }

    public void setOwner(long owner) {
        this.owner = owner;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    /**
     * Declared among the accessors, which has no effect on behaviour; it starts null.
     */
    private String target;


    public int getProgressLength() {
        return progressLength;
    }

    public void setProgressLength(int progressLength) {
        this.progressLength = progressLength;
    }


    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public byte getIsplay() {
        return isplay;
    }

    public void setIsplay(byte isplay) {
        this.isplay = isplay;
    }


    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getHeadPortraits() {
        return headPortraits;
    }

    public void setHeadPortraits(String headPortraits) {
        this.headPortraits = headPortraits;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public byte getMsgType() {
        return msgType;
    }

    public void setMsgType(byte msgType) {
        this.msgType = msgType;
    }

    public byte getState() {
        return state;
    }

    public void setState(byte state) {
        this.state = state;
    }

    public byte getIsread() {
        return isread;
    }

    public void setIsread(byte isread) {
        this.isread = isread;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Covers every field except msgContentTranslate; a null date prints as "null".
        return "ChatRecord [msgId=" + msgId + ", sender=" + sender + ", receiver=" + receiver + ", msgContent=" + msgContent + ", date=" + date + ", msgType=" + msgType + ", state=" + state + ", owner=" + owner + ", isread=" + isread + ", isplay="
                + isplay + ", groupid=" + groupid + ", type=" + type + "," + " headPortraits=" + headPortraits + ", userName="
                + userName + ", localPath=" + localPath + ", progressLength=" + progressLength + ", target=" + target + "]";
    }


}
