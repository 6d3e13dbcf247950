package com.selralix.model.find;

import com.selralix.model.Poster;
import java.io.Serializable;
import java.util.ArrayList;

public class EventDetail implements Serializable {
    private int actBadScore;
    private int actGoodScore;
    private int activityCounts;
    private ArrayList<ActivityUsers> activityUsers;
    private String address;
    private String contacts;
    private String cost;
    private long endDate;
    private int evaluated;
    private int flag;
    private Gender gender;
    private String goodCount;
    private Group group;
    private String groupMembers;
    private String id;
    private String[] imageIds;
    private int isJoin;
    private int maxCount;
    private String name;
    private String position;
    private Poster poster;
    private String[] reportUsers;
    private long startDate;
    private String summary;
    private String telphone;
    private String rCounts;
    private boolean inGroup;

    public int getActBadScore() {
        return actBadScore;
    }

    public int getActGoodScore() {
        return actGoodScore;
    }

    public int getActivityCounts() {
        return activityCounts;
    }

    public ArrayList<ActivityUsers> getActivityUsers() {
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

    public long getEndDate() {
        return endDate;
    }

    public int getEvaluated() {
        return evaluated;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public Gender getGender() {
        return gender;
    }

    public String getGoodCount() {
        return goodCount;
    }

    public Group getGroup() {
        return group;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    /** Points the event at the chat group with this id; its name stays unset until given. */
    public void setGroup(String groupId) {
        this.group = new Group();
        this.group.id = groupId;
    }

    public String getGroupMembers() {
        return groupMembers;
    }

    public String getId() {
        return id;
    }

    public String[] getImageIds() {
        return imageIds;
    }

    public int getIsJoin() {
        return isJoin;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public String getName() {
        return name;
    }

    public String getPosition() {
        return position;
    }

    public Poster getPoster() {
        return poster;
    }

    public String[] getReportUsers() {
        return reportUsers;
    }

    public long getStartDate() {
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

    /**
     * Number of men and women who joined.
     */
    public static class Gender implements Serializable {
        private int male;
        private int female;

        public int getMale() {
            return male;
        }

        public int getFemale() {
            return female;
        }
    }

    /**
     * The event's chat group.
     */
    public static class Group implements Serializable {
        private String id;
        private String groupName;

        public String getId() {
            return id;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }
    }

    public static class ActivityUsers implements Serializable {
        private String contacts;
        private String telphone;
        private Poster user;

        public String getContacts() {
            return contacts;
        }

        public String getTelphone() {
            return telphone;
        }

        public Poster getUser() {
            return user;
        }
    }
}
