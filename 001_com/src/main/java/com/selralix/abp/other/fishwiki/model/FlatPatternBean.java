/*
 * Holds one entry's display data (image, location strings, nickname and avatar), its approve and
 * oppose counts, and three identifiers. All are plain fields with getters and setters.
 */
package com.selralix.abp.other.fishwiki.model;

import java.io.Serializable;

public class FlatPatternBean implements Serializable {

    private String image;
    /**
     * createtime, catchrecordid and userno are primitive longs, so an unset value reads as 0
     * rather than null, unlike the boxed Long ids in CatchRecord.
     */
    private long createtime;
    private String poslocation;
    private String address;
    private String nickname;
    private String avatar;
    /**
     * approveUserCount and opposeUserCount are kept separately. Nothing here computes a net score
     * or keeps either count non-negative.
     */
    private int approveUserCount;
    private int opposeUserCount;

    /**
     * storiesid is a String while catchrecordid and userno are numbers, so comparing it with
     * numeric ids needs a conversion.
     */
    private String storiesid;
    private long catchrecordid;
    private long userno;

    public String getStoriesid() {
        return storiesid;
    }

    public void setStoriesid(String storiesid) {
        this.storiesid = storiesid;
    }

    public long getCatchrecordid() {
        return catchrecordid;
    }

    public void setCatchrecordid(long catchrecordid) {
        this.catchrecordid = catchrecordid;
    }

    public long getUserno() {
        return userno;
    }

    public void setUserno(long userno) {
        this.userno = userno;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public String getPoslocation() {
        return poslocation;
    }

    public void setPoslocation(String poslocation) {
        this.poslocation = poslocation;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getApproveUserCount() {
        return approveUserCount;
    }

    public void setApproveUserCount(int approveUserCount) {
        this.approveUserCount = approveUserCount;
    }

    public int getOpposeUserCount() {
        return opposeUserCount;
    }

    public void setOpposeUserCount(int opposeUserCount) {
        this.opposeUserCount = opposeUserCount;
    }
}
