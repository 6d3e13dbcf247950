package com.selralix.abp.message.chat.model;

import java.util.List;

/**
 * An angler near the user as the nearby list of the server gives it: who (number, name, avatar),
 * where (poslocation, a geohash), when last seen (ms), and whether the user follows (subscribed = 1)
 * or is a friend of them (isFriend = 1).
 */
public class NearUser {
    private long userno;
    private String nickname;
    private String avatar;
    private String poslocation;
    private long lastVisitTime;
    private int subscribed;
    private int isFriend;

    public long getUserno() {
        return userno;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPoslocation() {
        return poslocation;
    }

    public long getLastVisitTime() {
        return lastVisitTime;
    }

    public int getSubscribed() {
        return subscribed;
    }

    public void setSubscribed(int subscribed) {
        this.subscribed = subscribed;
    }

    public int getIsFriend() {
        return isFriend;
    }

    /** The server's answer: a result code (0 = good) and the anglers found. */
    public static class NearUserBean {
        private int code;
        private List<NearUser> data;

        public int getCode() {
            return code;
        }

        public List<NearUser> getData() {
            return data;
        }
    }
}
