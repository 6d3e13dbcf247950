package com.selralix.model;

public class OtherPersonal {
    private String activityCounts;
    private String activityInfo;
    private String avatar;
    private String backimg;
    private String birthday;
    private String equips;
    private String equipsCount;
    private String fans;
    private String follow;
    private String follows;
    private String gender;
    private String glamour;
    private String groupCounts;
    private String groups;
    private String joinCount;
    private String lastCourse;
    private String lastTopic;
    private String location;
    private String mobilePrefix;
    private String msgReceive;
    private String nickname;
    private String officeNewRS;
    private String photos;
    private String progressCounts;
    private String pub;
    private String SC;
    private String sign;
    private String tagImgs;
    private String topicCounts;
    private String unino;
    private String userEmail;
    private String userType;
    private String userno;

    public String getActivityCounts() {
        return activityCounts;
    }

    public String getActivityInfo() {
        return activityInfo;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBackimg() {
        return backimg;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getEquips() {
        return equips;
    }

    public String getEquipsCount() {
        return equipsCount;
    }

    public String getFans() {
        return fans;
    }

    public String getFollow() {
        return follow;
    }

    public String getFollows() {
        return follows;
    }

    public String getGender() {
        return gender;
    }

    public String getGlamour() {
        return glamour;
    }

    public String getGroupCounts() {
        return groupCounts;
    }

    public String getGroups() {
        return groups;
    }

    public String getJoinCount() {
        return joinCount;
    }

    public String getLastCourse() {
        return lastCourse;
    }

    public String getLastTopic() {
        return lastTopic;
    }

    public String getLocation() {
        return location;
    }

    public String getMobilePrefix() {
        return mobilePrefix;
    }

    public String getMsgReceive() {
        return msgReceive;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOfficeNewRS() {
        return officeNewRS;
    }

    public String getPhotos() {
        return photos;
    }

    public String getProgressCounts() {
        return progressCounts;
    }

    public String getPub() {
        return pub;
    }

    public String getSC() {
        return SC;
    }

    public String getSign() {
        return sign;
    }

    public String getTagImgs() {
        return tagImgs;
    }

    public String getTopicCounts() {
        return topicCounts;
    }

    public String getUnino() {
        return unino;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getUserType() {
        return userType;
    }

    public String getUserno() {
        return userno;
    }

    public static class ActivityInfo {
    }

    public static class Group {
    }

    public static class LastActivity {
    }

    public static class LastCourse {
    }

    public static class LastTopic {
    }

    public static class Photo {
    }
}
