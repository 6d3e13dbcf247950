package com.selralix.abp.message.chat.model;

import java.util.List;

public class ChatCsMsg {
    private int code;
    private List<ChatMsg> data;

    public int getCode() {
        return code;
    }

    public List<ChatMsg> getData() {
        return data;
    }

    public static class ChatMsg {
        private String msgid;
        private long fromuser;
        private long targetuser;
        private String content;
        private int type;
        private long createtime;
        private long shopno;
        private ChatUser fromUser;
        private ChatUser targetUser;

        public String getMsgid() {
            return msgid;
        }

        public long getFromuser() {
            return fromuser;
        }

        public long getTargetuser() {
            return targetuser;
        }

        public String getContent() {
            return content;
        }

        public int getType() {
            return type;
        }

        public long getCreatetime() {
            return createtime;
        }

        public long getShopno() {
            return shopno;
        }

        public ChatUser getFromUser() {
            return fromUser;
        }

        public ChatUser getTargetUser() {
            return targetUser;
        }
    }

    public static class ChatUser {
        private String avatar;
        private String nickname;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
