package com.selralix.abp.message.chat.model;

import java.util.List;

public class ChatCsMsg {
    private int code;
    private List<ChatMsg> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<ChatMsg> getData() {
        return data;
    }

    public void setData(List<ChatMsg> data) {
        this.data = data;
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

        public void setMsgid(String msgid) {
            this.msgid = msgid;
        }

        public long getFromuser() {
            return fromuser;
        }

        public void setFromuser(long fromuser) {
            this.fromuser = fromuser;
        }

        public long getTargetuser() {
            return targetuser;
        }

        public void setTargetuser(long targetuser) {
            this.targetuser = targetuser;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public long getCreatetime() {
            return createtime;
        }

        public void setCreatetime(long createtime) {
            this.createtime = createtime;
        }

        public long getShopno() {
            return shopno;
        }

        public void setShopno(long shopno) {
            this.shopno = shopno;
        }

        public ChatUser getFromUser() {
            return fromUser;
        }

        public void setFromUser(ChatUser fromUser) {
            this.fromUser = fromUser;
        }

        public ChatUser getTargetUser() {
            return targetUser;
        }

        public void setTargetUser(ChatUser targetUser) {
            this.targetUser = targetUser;
        }
    }

    public static class ChatUser {
        private String avatar;
        private String nickname;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }
}
