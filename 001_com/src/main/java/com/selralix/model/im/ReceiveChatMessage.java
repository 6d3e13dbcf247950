package com.selralix.model.im;

public class ReceiveChatMessage {
    private String chatTime;
    private String from;
    private String fromName;
    private String fromPhoto;
    private String groupId;
    private String msg;
    private String msgId;
    private String msgType;
    private String target;

    public String getChatTime() {
        return chatTime;
    }

    public String getFrom() {
        return from;
    }

    public String getFromName() {
        return fromName;
    }

    public String getFromPhoto() {
        return fromPhoto;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getMsg() {
        return msg;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getTarget() {
        return target;
    }
}
