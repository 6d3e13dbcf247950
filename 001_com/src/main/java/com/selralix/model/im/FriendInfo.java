/*
 * Holds a contact's profile as a serializable bean and turns its stored position string into
 * coordinates. The raw position is set with setPosition and comes back unchanged only through
 * getPositionCV. getPosition and getPosition2 pass it to Geohash.decode and return a formatted
 * string or the decoded array. getPosition also logs through android.util.Log. The other fields
 * are plain values with no checks.
 */
package com.selralix.model.im;

import android.util.Log;

import com.selralix.util.Geohash;
import com.selralix.util.tool.StringUtil;

import java.io.Serializable;

public class FriendInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String sign;
    private byte isOnline;
    private String nickname;//昵称
    private String objectId;
    private long userId;
    private byte gender;
    private int shortUserId;
    private String photo;
    private String position;
    private String followerAlias;
    private String mobile;
    private int userType;
    private String userno;
    private String avatar;
    private String sortLetters;  //显示数据拼音的首字母
    private String sortName;
    private double distance;
    private long lastTime;

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getUserno() {
        return userno;
    }

    public void setUserno(String userno) {
        this.userno = userno;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public String getSortName() {
        return sortName;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    /**
     * Log tag used by getPosition. As a non-static, non-transient field, it is also part of each
     * serialized FriendInfo.
     */
    String tag = "FriendInfo";

    /**
     * Returns an empty string unless StringUtil.isStringNull(position) returns false and position
     * contains no space. Otherwise it trims the value, decodes it and writes the two decoded
     * numbers in reverse order: if decode returns {30.5, 114.2}, the result is "[114.2,30.5]". A
     * space anywhere gives the empty result, so "abc " yields "" even though trim would have
     * removed that space.
     */
    public String getPosition() {
        String tempString = "";
        if (!StringUtil.isStringNull(position)) {
            if (position.lastIndexOf(" ") == -1) {
                double[] latlon = Geohash.decode(position.trim());
                Log.i(tag, "position:" + position);
                tempString = "[" + latlon[1] + "," + latlon[0] + "]";
                Log.i(tag, "tempString:" + tempString);
            }
        }
        return tempString;
    }

    /**
     * Unlike getPosition, this skips the space check and the trim and passes position straight to
     * Geohash.decode. It returns null when StringUtil.isStringNull reports true, so callers must
     * check for null.
     */
    public double[] getPosition2() {
        double[] tempString = null;
        if (!StringUtil.isStringNull(position)) {
            tempString = Geohash.decode(position);
        }
        return tempString;
    }

    public String getPositionCV() {
        return position;
    }

    /**
     * getPosition does not return this value as stored; read it back with getPositionCV.
     */
    public void setPosition(String position) {
        this.position = position;
    }

    public String getFollowerAlias() {
        return followerAlias;
    }

    public void setFollowerAlias(String followerAlias) {
        this.followerAlias = followerAlias;
    }

    /**
     * Static accessor for the serialization id; it returns 1.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public byte getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(byte isOnline) {
        this.isOnline = isOnline;
    }

    public byte getGender() {
        return gender;
    }

    public void setGender(byte gender) {
        this.gender = gender;
    }

    public int getShortUserId() {
        return shortUserId;
    }

    public void setShortUserId(int shortUserId) {
        this.shortUserId = shortUserId;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    @Override
    public String toString() {
        // Leaves out userType, userno, avatar, sortLetters, sortName, distance, lastTime and tag,
        // and prints position raw rather than decoded.
        return "FriendInfo [sign=" + sign + ", isOnline=" + isOnline
                + ", nickname=" + nickname + ", objectId=" + objectId
                + ", userId=" + userId + ", gender=" + gender
                + ", shortUserId=" + shortUserId + ", photo=" + photo
                + ", position=" + position + ", followerAlias=" + followerAlias
                + ", mobile=" + mobile + "]";
    }

}
