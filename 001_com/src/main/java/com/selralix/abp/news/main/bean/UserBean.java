package com.selralix.abp.news.main.bean;

/**
 * A user in a likes list. subscribed is 1 when the viewer follows this user; createtime (of the
 * like) is the paging cursor.
 */
public class UserBean {
    private long userno;
    private String nickname;
    private String avatar;
    private int subscribed;
    private long createtime;

    public long getUserno() {
        return userno;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getSubscribed() {
        return subscribed;
    }

    public void setSubscribed(int subscribed) {
        this.subscribed = subscribed;
    }

    public long getCreatetime() {
        return createtime;
    }
}
