package com.selralix.model.im;

public class ReceiveChatMessage {
    private Long chatTime;
    private long from;
    private String fromName;
    private String fromPhoto;
    private String groupId;
    private String msg;
    private String msgId;
    private byte msgType;
    private String target;

    public Long getChatTime() {
        return chatTime;
    }

    public long getFrom() {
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

    public byte getMsgType() {
        return msgType;
    }

    public String getTarget() {
        return target;
    }
}
