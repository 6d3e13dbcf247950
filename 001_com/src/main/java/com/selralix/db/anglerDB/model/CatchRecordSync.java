/*
 * Carries one catch record as a plain value object with fourteen fields, set together through the
 * full constructor or one by one through the setters. Nothing here reads a database or computes a
 * value; each getter returns its field unchanged and each setter replaces it. Ids, user number and
 * both times are primitive longs, so an unset value reads as 0, not null.
 */
package com.selralix.db.anglerDB.model;

public class CatchRecordSync {
    private long catchrecordid;
    private long userno;
    private float length;
    private float weight;
    private long createtime;
    private String storiesid;
    private String poslocation;
    private String hasc;
    private String logo;
    private int status;
    private String nickname;
    private String fishLatin;
    private long catchTime;
    private int isCollection;

    /**
     * Takes the fourteen values in the same order as the fields are declared and assigns each one
     * unchanged.
     */
    public CatchRecordSync(long catchrecordid, long userno, float length, float weight, long createtime, String storiesid, String poslocation, String hasc, String logo, int status, String nickname, String fishLatin, long catchTime, int isCollection) {
        this.catchrecordid = catchrecordid;
        this.userno = userno;
        this.length = length;
        this.weight = weight;
        this.createtime = createtime;
        this.storiesid = storiesid;
        this.poslocation = poslocation;
        this.hasc = hasc;
        this.logo = logo;
        this.status = status;
        this.nickname = nickname;
        this.fishLatin = fishLatin;
        this.catchTime = catchTime;
        this.isCollection = isCollection;
    }

    /**
     * Leaves every numeric field at 0 and every String field null until a setter runs.
     */
    public CatchRecordSync() {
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

    /**
     * Length and weight are float, so they carry fractional values; this class stores them with no
     * unit or rounding.
     */
    public float getLength() {
        return length;
    }

    public void setLength(float length) {
        this.length = length;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public String getStoriesid() {
        return storiesid;
    }

    public void setStoriesid(String storiesid) {
        this.storiesid = storiesid;
    }

    public String getPoslocation() {
        return poslocation;
    }

    public void setPoslocation(String poslocation) {
        this.poslocation = poslocation;
    }

    public String getHasc() {
        return hasc;
    }

    public void setHasc(String hasc) {
        this.hasc = hasc;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getFishLatin() {
        return fishLatin;
    }

    public void setFishLatin(String fishLatin) {
        this.fishLatin = fishLatin;
    }

    public long getCatchTime() {
        return catchTime;
    }

    public void setCatchTime(long catchTime) {
        this.catchTime = catchTime;
    }

    /**
     * isCollection is an int, not a boolean; this class attaches no meaning to any value.
     */
    public int getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
    }
}
