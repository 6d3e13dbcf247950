/*
 * Holds one event record as a serializable bean: start, end and creation times, descriptive text,
 * location, participant limits and counts, rating tallies, contact details, cost and an optional
 * group. Every accessor stores or returns the value as given with no checks, so a null array or a
 * minCount above maxCount is kept unchanged. The nested Group is an inner class, so each Group is
 * bound to an Event instance; setGroup(String) builds one from just an id. toString reports only a
 * subset of the fields.
 */
package com.selralix.model.find;

import com.selralix.model.Poster;

import java.io.Serializable;
import java.util.Arrays;

public class Event implements Serializable {
    /**
     * Fixed serialization id; changing it makes previously serialized Event data fail to
     * deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private Poster poster;
    private String userno;
    /**
     * endDate, startDate and createTime are plain longs with no unit or ordering enforced; nothing
     * checks that startDate comes before endDate.
     */
    private long endDate;
    private long startDate;
    private String summary;
    private String name;
    private String position;
    private String appid;
    private int isJoin;
    private int flag;
    private long createTime;
    private int minCount;
    /**
     * The explicit zero matches the int default, so an Event that never gets a maximum reports 0
     * from getMaxCount.
     */
    private int maxCount = 0;
    private int type;
    private String id;
    private Group group;
    private String[] reportUsers; //--报名用户
    private String[] imageIds;
    /**
     * lat and lng are stored independently of position, and nothing keeps them consistent with it
     * or within coordinate ranges.
     */
    private double lat;
    private double lng;
    private String contacts;//--联系人
    private String telphone;//--电话
    private int rCounts;
    private int activityCounts;
    private String address;
    private int goodCount;     //点赞数量
    private int evaluated;

    private String cost;  //费用

    public Poster getPoster() {
        return poster;
    }

    public void setPoster(Poster poster) {
        this.poster = poster;
    }

    public int getEvaluated() {
        return evaluated;
    }

    public void setEvaluated(int evaluated) {
        this.evaluated = evaluated;
    }

    public int getActGoodScore() {
        return actGoodScore;
    }

    public void setActGoodScore(int actGoodScore) {
        this.actGoodScore = actGoodScore;
    }

    public int getActBadScore() {
        return actBadScore;
    }

    public void setActBadScore(int actBadScore) {
        this.actBadScore = actBadScore;
    }

    /**
     * These two fields are declared after the accessors that use them, which has no effect on
     * behaviour; both start at 0.
     */
    private int actGoodScore;     //好评数量
    private int actBadScore; //差评数量

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setUserno(String userno) {
        this.userno = userno;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setIsJoin(int isJoin) {
        this.isJoin = isJoin;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setMinCount(int minCount) {
        this.minCount = minCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserno() {
        return userno;
    }

    public long getEndDate() {
        return endDate;
    }

    public long getStartDate() {
        return startDate;
    }

    public String getSummary() {
        return summary;
    }

    public String getName() {
        return name;
    }

    public String getPosition() {
        return position;
    }

    public String getAppid() {
        return appid;
    }

    public int getIsJoin() {
        return isJoin;
    }

    public int getFlag() {
        return flag;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getMinCount() {
        return minCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String[] getReportUsers() {
        return reportUsers;
    }

    /**
     * The array reference is stored and returned as is, so changes a caller makes through it show
     * up in this Event; imageIds is shared the same way.
     */
    public void setReportUsers(String[] reportUsers) {
        this.reportUsers = reportUsers;
    }


    public String[] getImageIds() {
        return imageIds;
    }

    public void setImageIds(String[] imageIds) {
        this.imageIds = imageIds;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public int getActivityCounts() {
        return activityCounts;
    }

    public void setActivityCounts(int activityCounts) {
        this.activityCounts = activityCounts;
    }

    public int getrCounts() {
        return rCounts;
    }

    public void setrCounts(int rCounts) {
        this.rCounts = rCounts;
    }

    public int getGoodCount() {
        return goodCount;
    }

    public void setGoodCount(int goodCount) {
        this.goodCount = goodCount;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    /**
     * Inner (non-static) class, so creating a Group needs an enclosing Event, as setGroup(String)
     * does with new Group(). Serializing a Group also writes out that enclosing Event.
     */
    public class Group implements Serializable {
        private static final long serialVersionUID = 1L;
        private String id;
        private String groupName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }
    }

    public Group getGroup() {
        return group;
    }

    public void setGroup(Group group) {
        this.group = group;
    }


    @Override
    public String toString() {
        // Arrays.toString prints a null array as "null". Group defines no toString, so group is
        // printed through the inherited Object.toString.
        return "Event [poster=" + poster
                + ", userno=" + userno
                + ", endDate=" + endDate + ", startDate=" + startDate
                + ", summary=" + summary + ", name=" + name + ", position=" + position + ", appid=" + appid + ", isJoin=" + isJoin
                + ", flag=" + flag + ", createTime=" + createTime + ", minCount=" + minCount
                + ", maxCount=" + maxCount + ", type=" + type + ", id=" + id + ", group=" + group
                + ", reportUsers=" + Arrays.toString(reportUsers)
                + ", images=" + Arrays.toString(imageIds)
                + ", lat=" + lat +
                ", lng=" + lng +
                "]";
    }

    /**
     * Replaces any existing group with a new one that carries only the id, so groupName stays
     * null; for example, setGroup("g1") followed by getGroup().getGroupName() returns null.
     * Because this overload sits beside setGroup(Group), a bare setGroup(null) is ambiguous and
     * does not compile without a cast.
     */
    public void setGroup(String id) {
        Group group = new Group();
        group.setId(id);
        this.group = group;
    }


    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }
}
