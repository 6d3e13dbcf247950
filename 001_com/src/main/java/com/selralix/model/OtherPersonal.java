package com.selralix.model;

import com.selralix.model.im.OfficialNews;

import java.util.List;

public class OtherPersonal {
    private int activityCounts;
    private ActivityInfo activityInfo;
    private String avatar;
    private String backimg;
    private String birthday;
    private List<Equip> equips;
    private int equipsCount;
    private int fans;
    private Follower follow;
    private int follows;
    private String gender;
    private int glamour;
    private int groupCounts;
    public List<Group> groups;
    private int joinCount;
    private LastCourse lastCourse;
    private List<LastTopic> lastTopic;
    private String location;
    private String mobilePrefix;
    private int msgReceive;
    private String nickname;
    private List<OfficialNews> officeNewRS;
    private List<Photo> photos;
    private String progressCounts;
    private Pub pub;
    private String SC;
    private String sign;
    private List<String> tagImgs;
    private int topicCounts;
    private String unino;
    private String userEmail;
    private int userType;
    private String userno;

    public int getActivityCounts() {
        return activityCounts;
    }

    public ActivityInfo getActivityInfo() {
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

    public List<Equip> getEquips() {
        return equips;
    }

    public int getEquipsCount() {
        return equipsCount;
    }

    public int getFans() {
        return fans;
    }

    public Follower getFollow() {
        return follow;
    }

    public int getFollows() {
        return follows;
    }

    public String getGender() {
        return gender;
    }

    public int getGlamour() {
        return glamour;
    }

    public int getGroupCounts() {
        return groupCounts;
    }

    public List<Group> getGroups() {
        return groups;
    }

    public int getJoinCount() {
        return joinCount;
    }

    public LastCourse getLastCourse() {
        return lastCourse;
    }

    public List<LastTopic> getLastTopic() {
        return lastTopic;
    }

    public String getLocation() {
        return location;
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

    public List<OfficialNews> getOfficeNewRS() {
        return officeNewRS;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public String getProgressCounts() {
        return progressCounts;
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

    public List<String> getTagImgs() {
        return tagImgs;
    }

    public int getTopicCounts() {
        return topicCounts;
    }

    public String getUnino() {
        return unino;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public int getUserType() {
        return userType;
    }

    public String getUserno() {
        return userno;
    }

    public static class ActivityInfo {
        private int goodCount;
        private LastActivity lastActivity;
        private int rCounts;

        public int getGoodCount() {
            return goodCount;
        }

        public LastActivity getLastActivity() {
            return lastActivity;
        }

        public int getrCounts() {
            return rCounts;
        }
    }

    public static class Group {
        private String groupName;
        private String id;
        private String[] photos;

        public String getGroupName() {
            return groupName;
        }

        public String getId() {
            return id;
        }

        public String[] getPhotos() {
            return photos;
        }
    }

    public static class LastActivity {
        private long endDate;
        private String id;
        private String[] imageIds;
        private String name;
        private Poster poster;
        private long startDate;

        public long getEndDate() {
            return endDate;
        }

        public String getId() {
            return id;
        }

        public String[] getImageIds() {
            return imageIds;
        }

        public String getName() {
            return name;
        }

        public Poster getPoster() {
            return poster;
        }

        public long getStartDate() {
            return startDate;
        }
    }

    public static class LastCourse {
        private String content;
        private String createTime;
        private String grecmdtime;
        private String id;
        private String[] images;
        private int topicCounts;
        private int upCounts;
        private int vCounts;

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getGrecmdtime() {
            return grecmdtime;
        }

        public String getId() {
            return id;
        }

        public String[] getImages() {
            return images;
        }

        public int getTopicCounts() {
            return topicCounts;
        }

        public int getUpCounts() {
            return upCounts;
        }

        public int getvCounts() {
            return vCounts;
        }
    }

    public static class LastTopic extends LastTopicInfo {
    }

    public static class Photo {
        private String imageId;

        public String getImageId() {
            return imageId;
        }
    }
}
