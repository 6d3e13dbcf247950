package com.selralix.model.find;

public class EventDetail {
    private String actBadScore;
    private String actGoodScore;
    private String activityCounts;
    private String activityUsers;
    private String address;
    private String contacts;
    private String cost;
    private String endDate;
    private String evaluated;
    private int flag;
    private String gender;
    private String goodCount;
    private String group;
    private String groupMembers;
    private String id;
    private String imageIds;
    private String isJoin;
    private String maxCount;
    private String name;
    private String position;
    private String poster;
    private String reportUsers;
    private String startDate;
    private String summary;
    private String telphone;
    private String rCounts;
    private boolean inGroup;

    public String getActBadScore() {
        return actBadScore;
    }

    public String getActGoodScore() {
        return actGoodScore;
    }

    public String getActivityCounts() {
        return activityCounts;
    }

    public String getActivityUsers() {
        return activityUsers;
    }

    public String getAddress() {
        return address;
    }

    public String getContacts() {
        return contacts;
    }

    public String getCost() {
        return cost;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getEvaluated() {
        return evaluated;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getGender() {
        return gender;
    }

    public String getGoodCount() {
        return goodCount;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getGroupMembers() {
        return groupMembers;
    }

    public String getId() {
        return id;
    }

    public String getImageIds() {
        return imageIds;
    }

    public String getIsJoin() {
        return isJoin;
    }

    public String getMaxCount() {
        return maxCount;
    }

    public String getName() {
        return name;
    }

    public String getPosition() {
        return position;
    }

    public String getPoster() {
        return poster;
    }

    public String getReportUsers() {
        return reportUsers;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getSummary() {
        return summary;
    }

    public String getTelphone() {
        return telphone;
    }

    public String getrCounts() {
        return rCounts;
    }

    public boolean isInGroup() {
        return inGroup;
    }

    public void setInGroup(boolean inGroup) {
        this.inGroup = inGroup;
    }

    public static class ActivityUsers {
    }
}
