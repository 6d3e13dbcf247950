/*
 * Carries one incoming group chat message: sender, group number, type, text, time, target ids and
 * sender display data. gInfoToChatRecord turns it into a ChatRecord.
 */
package com.selralix.db.imDB.model;

public class ChatGroupInfo {

    private String msgId;
    private long from;
    private String fromNickname;
    private long groupNo;
    private int msgType;
    private String message;
    private long chatTime;
    /**
     * C-style array declaration, the same as long[] target.
     */
    private long target[];
    private String fromPhoto;
    private String fromGroupUseNickname;//在当前群的用户昵称

    /**
     * Builds a new ChatRecord from this object's fields. fromNickname and fromPhoto are passed to
     * the group-specific setters setGroupFromNickname and setGroupFromPhoto.
     */
    public ChatRecord gInfoToChatRecord() {
        ChatRecord cR = new ChatRecord();
        cR.setGroupNo(groupNo);
        cR.setMessage(message);
        cR.setMsgId(msgId);
        cR.setMsgType(msgType);
        cR.setFrom(from);
        cR.setChatTime(chatTime);
        cR.setTarget(target);
        cR.setGroupFromNickname(fromNickname);
        cR.setGroupFromPhoto(fromPhoto);
        cR.setFromGroupUseNickname(fromGroupUseNickname);
        return cR;
    }

    /**
     * Returns the stored array itself, so changes made by the caller show up in this object.
     */
    public long[] getTarget() {
        return target;
    }

    /**
     * Stores the reference it is given without copying the array.
     */
    public void setTarget(long[] target) {
        this.target = target;
    }

    public long getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(long groupNo) {
        this.groupNo = groupNo;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getFromPhoto() {
        return fromPhoto;
    }

    public void setFromPhoto(String fromPhoto) {
        this.fromPhoto = fromPhoto;
    }

    public String getFromGroupUseNickname() {
        return fromGroupUseNickname;
    }

    public void setFromGroupUseNickname(String fromGroupUseNickname) {
        this.fromGroupUseNickname = fromGroupUseNickname;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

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

    public long getChatTime() {
        return chatTime;
    }

    public void setChatTime(long chatTime) {
        this.chatTime = chatTime;
    }

}
