/*
 * Mutable data holder that groups string fields and one nested Options object. Each field is read
 * and written through plain accessors that store and return the value unchanged, with no
 * validation or conversion. Fields stay null until set, and no state is shared between instances.
 */
package com.selralix.abp.message.push.model;

public class MSgFishField {

    /**
     * These fields have no access modifier, so other classes in this package can read and write
     * them directly, bypassing the setters.
     */
    String storiesType;
    /**
     * Independent of the catchrecordid held in Options; setting either one leaves the other
     * unchanged.
     */
    String catchrecordid;
    String storiesid;
    /**
     * Independent of Options.type, so the two may hold different values.
     */
    String type;
    String passivereviewid;

    /**
     * Null until setOptions is called. getOptions then returns that same reference, so changes
     * made through it are seen by this object.
     */
    Options options;
    String nickname;
    String avatar;

    String shopno;
    String activityno;

    String fishLatin;

    String userno;

    public String getType() {
        return type;
    }


    public void setType(String type) {
        this.type = type;
    }

    public Options getOptions() {
        return options;
    }

    public void setOptions(Options options) {
        this.options = options;
    }

    public String getPassivereviewid() {
        return passivereviewid;
    }

    public void setPassivereviewid(String passivereviewid) {
        this.passivereviewid = passivereviewid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }




    public String getStoriesType() {
        return storiesType;
    }

    public void setStoriesType(String storiesType) {
        this.storiesType = storiesType;
    }

    public String getStoriesid() {
        return storiesid;
    }

    public void setStoriesid(String storiesid) {
        this.storiesid = storiesid;
    }

    public String getShopno() {
        return shopno;
    }

    public void setShopno(String shopno) {
        this.shopno = shopno;
    }

    public String getActivityno() {
        return activityno;
    }

    public void setActivityno(String activityno) {
        this.activityno = activityno;
    }

    public String getUserno() {
        return userno;
    }

    public void setUserno(String userno) {
        this.userno = userno;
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

    public String getCatchrecordid() {
        return catchrecordid;
    }

    public void setCatchrecordid(String catchrecordid) {
        this.catchrecordid = catchrecordid;
    }


    /**
     * Non-static inner class, so creating one needs an enclosing MSgFishField instance, written as
     * outer.new Options() from outside the outer class.
     */
    public class Options {
        /**
         * Private here, unlike the outer class's fields, so access goes only through these
         * accessors.
         */
        private String catchrecordid;
        private String userPropno;
        private String type;
        public String getCatchrecordid() {
            return catchrecordid;
        }

        public void setCatchrecordid(String catchrecordid) {
            this.catchrecordid = catchrecordid;
        }

        public String getUserPropno() {
            return userPropno;
        }

        public void setUserPropno(String userPropno) {
            this.userPropno = userPropno;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
