/*
 * A Serializable record of one story, with its author, location, timing, recommendation, like,
 * view and review data, media, and board and theme names. It holds much the same fields as
 * MagazineModel's SubDataBean, but several types differ: userno, recommendedTime and
 * recommendedExpireTime are long, summary is a String, tags an Object, videos a VideosEntity and
 * lastZanUser a LastZanUser. Accessors read and write fields directly, and toString prints most of
 * them.
 */
package com.selralix.abp.other.magazine.model;

import com.selralix.abp.news.magazine.model.LastZanUser;
import com.selralix.abp.news.magazine.model.VideosEntity;
import java.io.Serializable;
import java.util.List;

/**
 * Every non-null reference field is serialized with the entity, so VideosEntity, LastZanUser, the
 * images list and any value stored in an Object field must be Serializable at run time.
 */
public class SubdataEntity implements Serializable {
    /**
     * AddressBean declares no fields, so this field only records whether such an object is
     * present.
     */
    private AddressBean address;
    private String storiesid;
    /**
     * A long here, so user numbers above Integer.MAX_VALUE fit, unlike the int userno in
     * SubDataBean.
     */
    private long userno;
    private String language;
    private String title;
    /**
     * Public as well as exposed through getVideos and setVideos, so code may write it directly and
     * both paths see the same value.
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
     * A primitive long, so it reads 0 until set and can never be null, unlike the Object field
     * areaRecommendTime.
     */
    private long recommendedTime;
    private long recommendedExpireTime;
    private int viewCount;
    private int reviewCount;
    private int zanCount;
    private int isZaned;
    private LastZanUser lastZanUser;
    private String cover;
    private String summary;
    private List<String> images;
    private int type;
    /**
     * Typed Object, so callers must cast it before use; this class does not fix the value's shape.
     */
    private Object tags;
    private int originalType;
    private int isTop;
    private int areaRecommend;
    /**
     * recommendedHasc, areaRecommendHasc and areaRecommendTime are untyped Objects, returned as
     * stored and possibly null.
     */
    private Object recommendedHasc;
    private Object areaRecommendHasc;
    private Object areaRecommendTime;
    private int subscribed;//收藏
    /**
     * imageCount is kept apart from images; nothing here keeps it in step with the list's size.
     */
    private int imageCount;

    /**
     * The accessors for boardName and themeName come before the fields they use; Java allows
     * members in any order.
     */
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
     * Both names are set only through their setters and are left out of toString.
     */
    private String boardName;
    private String themeName;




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


    /**
     * Returns the stored list reference or null; setImages keeps the caller's list without copying
     * it.
     */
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

    /**
     * Returns the stored LastZanUser or null; nothing here keeps it in step with zanCount or
     * isZaned.
     */
    public LastZanUser getLastZanUser() {
        return lastZanUser;
    }

    public void setLastZanUser(LastZanUser lastZanUser) {
        this.lastZanUser = lastZanUser;
    }

    /**
     * summary is a String here, so it needs no cast.
     */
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

    /**
     * Prints 24 of the 36 fields, from storiesid to type; address, tags, originalType, isTop,
     * areaRecommend, the two Hasc fields, areaRecommendTime, subscribed, imageCount, boardName and
     * themeName are omitted. String fields are quoted, so a null title prints as title='null',
     * while a null videos prints as videos=null.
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
     * Returns the raw Object; unlike SubDataBean's getTags, it is not typed as a list of strings.
     */
    public Object getTags() {
        return tags;
    }

    public void setTags(Object tags) {
        this.tags = tags;
    }

    public int getOriginalType() {
        return originalType;
    }

    public void setOriginalType(int originalType) {
        this.originalType = originalType;
    }

    /**
     * isTop, areaRecommend, originalType and subscribed are ints stored as given, with no range
     * check.
     */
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

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    /**
     * An empty nested class distinct from MagazineModel's own AddressBean; the two types are not
     * interchangeable.
     */
    public static class AddressBean implements Serializable{
    }
}
