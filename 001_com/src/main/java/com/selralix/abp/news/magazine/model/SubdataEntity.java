/*
 * Serializable bean for one story entry with author, location, counts, media and recommendation
 * fields. It shares many names with MagazineModel.DataBean.SubDataBean but types several of them
 * differently: userno and the recommendation times are long, videos is a VideosEntity, summary is
 * a String and tags is an Object. It holds no logic beyond getters, setters and a toString that
 * prints part of its state.
 */
package com.selralix.abp.news.magazine.model;

import java.io.Serializable;
import java.util.List;

public class SubdataEntity implements Serializable {

    private String storiesid;
    /**
     * A long here while SubDataBean uses int for the same name, so copying from this class into
     * that one needs a narrowing cast.
     */
    private long userno;
    private String language;
    private String title;
    /**
     * Public, unlike every other field, so code can read or replace it directly as well as through
     * getVideos and setVideos.
     */
    public VideosEntity videos;
    private String hasc;
    private String poslocation;
    private int status;
    private String device;
    private long createtime;
    private int recommended;
    private String nickname;
    private String avatar;
    /**
     * Both recommendation times are long and default to 0 when never set; SubDataBean keeps the
     * same names as Object.
     */
    private long recommendedTime;
    private long recommendedExpireTime;
    private int viewCount;
    private int reviewCount;
    private String cover;
    private String boardName;
    private String themeName;

    public String getBoardName() {
        return boardName;
    }

    public void setBoardName(String boardName) {
        this.boardName = boardName;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    /**
     * Null until set; the stored list itself is returned, so changes made to it show up in this
     * entity.
     */
    private List<String> images;
    private int type;
    private int zanCount;
    private int isZaned;
    /**
     * Serializing this entity writes lastZanUser and videos too, so LastZanUser and VideosEntity
     * must be Serializable or writing fails with NotSerializableException.
     */
    private LastZanUser lastZanUser;
    /**
     * A String here but an Object in SubDataBean, so values moved between the two need a type
     * check.
     */
    private String summary;
    private int subscribed;
    /**
     * Kept apart from images; nothing here ties it to images.size().
     */
    private int imageCount;
    /**
     * Typed Object, while SubDataBean uses List<String>; callers must check the runtime type
     * before casting.
     */
    private Object tags;

    public int getOriginalType() {
        return originalType;
    }

    public void setOriginalType(int originalType) {
        this.originalType = originalType;
    }

    private int originalType;
    /**
     * Refers to this class's own nested AddressBean, a different type from MagazineModel's
     * AddressBean even though both are empty, so one cannot be assigned to the other.
     */
    private AddressBean address;
    private int isTop;
    private int areaRecommend;
    /**
     * Object-typed; serialization requires whatever value is stored in these three to be
     * Serializable.
     */
    private Object recommendedHasc;
    private Object areaRecommendHasc;
    private Object areaRecommendTime;

    public String getStoriesid() {
        return storiesid;
    }

    public void setStoriesid(String storiesid) {
        this.storiesid = storiesid;
    }

    public long getUserno() {
        return userno;
    }

    public void setUserno(long userno) {
        this.userno = userno;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public VideosEntity getVideos() {
        return videos;
    }

    public void setVideos(VideosEntity videos) {
        this.videos = videos;
    }

    public String getHasc() {
        return hasc;
    }

    public void setHasc(String hasc) {
        this.hasc = hasc;
    }

    public String getPoslocation() {
        return poslocation;
    }

    public void setPoslocation(String poslocation) {
        this.poslocation = poslocation;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public int getRecommended() {
        return recommended;
    }

    public void setRecommended(int recommended) {
        this.recommended = recommended;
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

    public long getRecommendedTime() {
        return recommendedTime;
    }

    public void setRecommendedTime(long recommendedTime) {
        this.recommendedTime = recommendedTime;
    }

    public long getRecommendedExpireTime() {
        return recommendedExpireTime;
    }

    public void setRecommendedExpireTime(long recommendedExpireTime) {
        this.recommendedExpireTime = recommendedExpireTime;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public void setReviewCount(int reviewCount) {
        this.reviewCount = reviewCount;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getZanCount() {
        return zanCount;
    }

    public void setZanCount(int zanCount) {
        this.zanCount = zanCount;
    }

    public int getIsZaned() {
        return isZaned;
    }

    public void setIsZaned(int isZaned) {
        this.isZaned = isZaned;
    }

    public LastZanUser getLastZanUser() {
        return lastZanUser;
    }

    public void setLastZanUser(LastZanUser lastZanUser) {
        this.lastZanUser = lastZanUser;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getSubscribed() {
        return subscribed;
    }

    public void setSubscribed(int subscribed) {
        this.subscribed = subscribed;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    /**
     * Leaves out boardName, themeName, subscribed, imageCount, tags, originalType, address, isTop
     * and the area and recommendation hasc fields; videos and lastZanUser print through their own
     * toString, and a null summary prints as 'null' inside quotes.
     */
    @Override
    public String toString() {
        return "SubdataEntity{" +
                "storiesid='" + storiesid + '\'' +
                ", userno=" + userno +
                ", language='" + language + '\'' +
                ", title='" + title + '\'' +
                ", videos=" + videos +
                ", hasc='" + hasc + '\'' +
                ", poslocation='" + poslocation + '\'' +
                ", status=" + status +
                ", device='" + device + '\'' +
                ", createtime=" + createtime +
                ", recommended=" + recommended +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", recommendedTime=" + recommendedTime +
                ", recommendedExpireTime=" + recommendedExpireTime +
                ", viewCount=" + viewCount +
                ", reviewCount=" + reviewCount +
                ", zanCount=" + zanCount +
                ", isZaned=" + isZaned +
                ", lastZanUser=" + lastZanUser +
                ", cover='" + cover + '\'' +
                ", summary='" + summary + '\'' +
                ", images=" + images +
                ", type=" + type +
                '}';
    }

    public AddressBean getAddress() {
        return address;
    }

    public void setAddress(AddressBean address) {
        this.address = address;
    }

    /**
     * Returns whatever was stored, with no cast or copy, and null if nothing was set.
     */
    public Object getTags() {
        return tags;
    }

    public void setTags(Object tags) {
        this.tags = tags;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public int getAreaRecommend() {
        return areaRecommend;
    }

    public void setAreaRecommend(int areaRecommend) {
        this.areaRecommend = areaRecommend;
    }

    public Object getRecommendedHasc() {
        return recommendedHasc;
    }

    public void setRecommendedHasc(Object recommendedHasc) {
        this.recommendedHasc = recommendedHasc;
    }

    public Object getAreaRecommendHasc() {
        return areaRecommendHasc;
    }

    public void setAreaRecommendHasc(Object areaRecommendHasc) {
        this.areaRecommendHasc = areaRecommendHasc;
    }

    public Object getAreaRecommendTime() {
        return areaRecommendTime;
    }

    public void setAreaRecommendTime(Object areaRecommendTime) {
        this.areaRecommendTime = areaRecommendTime;
    }

    /**
     * Declares no members, so an instance carries no data beyond being present or null.
     */
    public static class AddressBean implements Serializable {

    }
}
