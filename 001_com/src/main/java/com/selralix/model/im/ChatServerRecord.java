package com.selralix.model.im;

public class ChatServerRecord {
    private Long chatTime;
    private String chatUid;
    private String content;
    private long from;
    private String groupInfo;
    private byte msgType;
    private long target;
    private User user;

    public Long getChatTime() {
        return chatTime;
    }

    public String getChatUid() {
        return chatUid;
    }

    public String getContent() {
        return content;
    }

    public long getFrom() {
        return from;
    }

    public String getGroupInfo() {
        return groupInfo;
    }

    public byte getMsgType() {
        return msgType;
    }

    public long getTarget() {
        return target;
    }

    public User getUser() {
        return user;
    }

    public static class User {
        private long userno;
        private String nickname;
        private String avatar;

        public long getUserno() {
            return userno;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
