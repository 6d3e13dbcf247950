package com.selralix.db.anglerDB.model;

public class RelationUserBean {
    private String avatar;
    private String nickname;
    private String userno;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserno() {
        return userno;
    }
}
