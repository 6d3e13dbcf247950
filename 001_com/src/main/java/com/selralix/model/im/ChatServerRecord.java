package com.selralix.model.im;

public class ChatServerRecord {
    private String chatTime;
    private String chatUid;
    private String content;
    private String from;
    private String groupInfo;
    private String msgType;
    private String target;
    private String user;

    public String getChatTime() {
        return chatTime;
    }

    public String getChatUid() {
        return chatUid;
    }

    public String getContent() {
        return content;
    }

    public String getFrom() {
        return from;
    }

    public String getGroupInfo() {
        return groupInfo;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getTarget() {
        return target;
    }

    public String getUser() {
        return user;
    }

    public static class User {
    }
}
