package com.selralix.model;

public class MyInformation {
    private String avatar;
    private String backimg;
    private String birthday;
    private int fans;
    private int follows;
    private int gender;
    private int glamour;
    private String id;
    private int ispush;
    private String location;
    private String mobile;
    private String mobilePrefix;
    private int msgReceive;
    private String nickname;
    private int nickname_days;
    private Pub pub;
    private String SC;
    private String sign;
    private String[] tagImgs;
    private String userEmail;
    private String userno;
    private Option option;

    public String getAvatar() {
        return avatar;
    }

    public String getBackimg() {
        return backimg;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getFans() {
        return fans;
    }

    public int getFollows() {
        return follows;
    }

    public int getGender() {
        return gender;
    }

    public int getGlamour() {
        return glamour;
    }

    public String getId() {
        return id;
    }

    public int getIspush() {
        return ispush;
    }

    public String getLocation() {
        return location;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMobilePrefix() {
        return mobilePrefix;
    }

    public int getMsgReceive() {
        return msgReceive;
    }

    public String getNickname() {
        return nickname;
    }

    public int getNickname_days() {
        return nickname_days;
    }

    public Pub getPub() {
        return pub;
    }

    public String getSC() {
        return SC;
    }

    public String getSign() {
        return sign;
    }

    public String[] getTagImgs() {
        return tagImgs;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getUserno() {
        return userno;
    }

    public Option getOption() {
        return option;
    }

    public static class Option {
        private Range topic;
        private Range news;

        public Range getTopic() {
            return topic;
        }

        public Range getNews() {
            return news;
        }

        public static class Range {
            private int distance;

            public int getDistance() {
                return distance;
            }

            public void setDistance(int distance) {
                this.distance = distance;
            }
        }
    }
}
