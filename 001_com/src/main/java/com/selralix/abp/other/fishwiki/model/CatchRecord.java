/*
 * Holds one catch record read from JSON with Gson. Each field carries @SerializedName naming its
 * key, and the nested user key fills an inner User. Plain getters and setters read and replace the
 * values. No method computes or validates anything, so nulls, zeros and mismatches between related
 * fields such as userno and user.userno pass through unchanged.
 */
package com.selralix.abp.other.fishwiki.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure. Adding,
 * removing or retyping a field changes it, and bytes written by Java serialization before such a
 * change no longer read back.
 */
public class CatchRecord implements Serializable {

    @SerializedName("catchrecordid")
    private Long catchrecordid;
    @SerializedName("userno")
    private Long userno;
    @SerializedName("method")
    private String method;
    /**
     * Primitive fields such as length and weight stay at 0.0f when the JSON lacks the key, so a
     * real zero cannot be told apart from a missing value. The boxed Long ids and times stay null
     * instead.
     */
    @SerializedName("length")
    private float length;
    @SerializedName("placeid")
    private Long placeid;
    @SerializedName("placename")
    private String placename;
    @SerializedName("images")
    private List<String> images;
    /**
     * Declared as Object, so Gson builds its natural types for whatever arrives: a JSON array
     * becomes a List, an object becomes a Map, and every number becomes a Double. For example,
     * [12, 34] reads back as 12.0 and 34.0. The same holds for friends and friendsUserno, so
     * callers must check the runtime type before casting.
     */
    @SerializedName("videos")
    private Object videos;
    /**
     * enable, isNewFish, isRelease and caStatus are plain ints taken as given. Nothing here limits
     * them to 0 and 1, and an absent key leaves 0.
     */
    @SerializedName("enable")
    private int enable;
    /**
     * Boxed Long, so unboxing getCreatetime() into a long throws NullPointerException when the key
     * was absent. The same applies to catchTime, caTime and updateTime.
     */
    @SerializedName("createtime")
    private Long createtime;
    @SerializedName("weight")
    private float weight;
    @SerializedName("bait")
    private String bait;
    @SerializedName("logo")
    private String logo;
    @SerializedName("hasc")
    private String hasc;
    @SerializedName("friends")
    private Object friends;
    /**
     * Arrives as a String while caStatus is an int, so comparing the two needs an explicit
     * conversion.
     */
    @SerializedName("oldCaStatus")
    private String oldCaStatus;
    @SerializedName("isNewFish")
    private int isNewFish;
    @SerializedName("tidalLevel")
    private int tidalLevel;
    @SerializedName("tidalRange")
    private int tidalRange;
    @SerializedName("fishLatin")
    private String fishLatin;
    @SerializedName("spotGeohash")
    private String spotGeohash;
    @SerializedName("catchTime")
    private Long catchTime;
    @SerializedName("originImg")
    private String originImg;
    @SerializedName("friendsUserno")
    private Object friendsUserno;
    @SerializedName("caStatus")
    private int caStatus;
    @SerializedName("caTime")
    private Long caTime;
    @SerializedName("updateTime")
    private Long updateTime;
    @SerializedName("isRelease")
    private int isRelease;
    @SerializedName("poslocation")
    private String poslocation;
    /**
     * Filled from the nested user object and null when the JSON has none, so check it before
     * reading nickname or avatar.
     */
    @SerializedName("user")
    private User user;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Object getFriendsUserno() {
        return friendsUserno;
    }

    public void setFriendsUserno(Object friendsUserno) {
        this.friendsUserno = friendsUserno;
    }

    public String getPoslocation() {
        return poslocation;
    }

    public void setPoslocation(String poslocation) {
        this.poslocation = poslocation;
    }

    public Long getCatchrecordid() {
        return catchrecordid;
    }

    public void setCatchrecordid(Long catchrecordid) {
        this.catchrecordid = catchrecordid;
    }

    public Long getUserno() {
        return userno;
    }

    public void setUserno(Long userno) {
        this.userno = userno;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public float getLength() {
        return length;
    }

    public void setLength(float length) {
        this.length = length;
    }

    public Long getPlaceid() {
        return placeid;
    }

    public void setPlaceid(Long placeid) {
        this.placeid = placeid;
    }

    public String getPlacename() {
        return placename;
    }

    public void setPlacename(String placename) {
        this.placename = placename;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this record. It
     * is null when the images key was absent.
     */
    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public Long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(Long createtime) {
        this.createtime = createtime;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public String getBait() {
        return bait;
    }

    public void setBait(String bait) {
        this.bait = bait;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getHasc() {
        return hasc;
    }

    public void setHasc(String hasc) {
        this.hasc = hasc;
    }

    public Object getVideos() {
        return videos;
    }

    public void setVideos(Object videos) {
        this.videos = videos;
    }

    public Object getFriends() {
        return friends;
    }

    public void setFriends(Object friends) {
        this.friends = friends;
    }

    public String getOldCaStatus() {
        return oldCaStatus;
    }

    public void setOldCaStatus(String oldCaStatus) {
        this.oldCaStatus = oldCaStatus;
    }

    public int getIsNewFish() {
        return isNewFish;
    }

    public void setIsNewFish(int isNewFish) {
        this.isNewFish = isNewFish;
    }

    public int getTidalLevel() {
        return tidalLevel;
    }

    public void setTidalLevel(int tidalLevel) {
        this.tidalLevel = tidalLevel;
    }

    public int getTidalRange() {
        return tidalRange;
    }

    public void setTidalRange(int tidalRange) {
        this.tidalRange = tidalRange;
    }

    public String getFishLatin() {
        return fishLatin;
    }

    public void setFishLatin(String fishLatin) {
        this.fishLatin = fishLatin;
    }

    public String getSpotGeohash() {
        return spotGeohash;
    }

    public void setSpotGeohash(String spotGeohash) {
        this.spotGeohash = spotGeohash;
    }

    public Long getCatchTime() {
        return catchTime;
    }

    public void setCatchTime(Long catchTime) {
        this.catchTime = catchTime;
    }

    public String getOriginImg() {
        return originImg;
    }

    public void setOriginImg(String originImg) {
        this.originImg = originImg;
    }


    public void setFriendsUserno(Objects friendsUserno) {
        this.friendsUserno = friendsUserno;
    }

    public int getCaStatus() {
        return caStatus;
    }

    public void setCaStatus(int caStatus) {
        this.caStatus = caStatus;
    }

    public Long getCaTime() {
        return caTime;
    }

    public void setCaTime(Long caTime) {
        this.caTime = caTime;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public int getIsRelease() {
        return isRelease;
    }

    public void setIsRelease(int isRelease) {
        this.isRelease = isRelease;
    }

    /**
     * Non-static inner class, so plain Java code can only create it through an enclosing instance,
     * as in record.new User(). Each such User keeps a reference to that CatchRecord, which Java
     * serialization then writes along with it.
     */
    public class User implements Serializable{
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("hasc")
        private String hasc;
        /**
         * This userno and CatchRecord.userno come from separate keys, and nothing keeps them
         * equal.
         */
        @SerializedName("userno")
        private Long userno;

        public Long getUserno() {
            return userno;
        }

        public void setUserno(Long userno) {
            this.userno = userno;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHasc() {
            return hasc;
        }

        public void setHasc(String hasc) {
            this.hasc = hasc;
        }
    }
}
