/*
 * Holds a review result as a status code plus a nested DataBean carrying the review's fields, all
 * reached through plain getters and setters that store and return values unchanged. DataBean
 * groups identifiers, content, author display fields and counters. Several of its fields are typed
 * as Object, so any assigned value comes back as is. There is no validation and no derived value;
 * every field keeps its Java default, 0 or null, until set.
 */
package com.selralix.abp.news.main.adapter;

public class ReviewStoriesBean {

    /**
     * Null until setData is called, so callers reading review fields must check it first.
     */
    private DataBean data;
    /**
     * Defaults to 0 when never set; the class gives no meaning to particular values.
     */
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so instances can be created without an enclosing ReviewStoriesBean.
     */
    public static class DataBean {

        /**
         * Held as a long, unlike the int user numbers below, so values beyond the int range still
         * fit.
         */
        private long reviewid;
        private int userno;
        private int type;
        /**
         * Kept as a String, so comparisons need equals rather than ==, and it can be null when
         * unset.
         */
        private String storiesid;
        /**
         * Typed as Object, like passiveuserno, poslocation, firstreviewid, passiveusernoNickname
         * and relationUsers. Any value is accepted and returned unchanged, so a reader must test
         * its type and cast it before use, and must expect null when it was never set.
         */
        private Object passivereviewid;
        private Object passiveuserno;
        /**
         * Stored exactly as given; trimming, empty checks and escaping are left to whoever
         * displays it.
         */
        private String content;
        private int status;
        private Object poslocation;
        private String device;
        /**
         * A long with no unit fixed by this class; the getter returns the raw number.
         */
        private long createtime;
        private Object firstreviewid;
        private String nickname;
        private String avatar;
        /**
         * Like reviewCount, this counter defaults to 0, so an unset count reads the same as a real
         * zero.
         */
        private int zanCount;
        private int reviewCount;
        private Object passiveusernoNickname;
        /**
         * Kept separate from userno and type above; setting one pair never changes the other.
         */
        private int storiesUserno;
        private int storiesType;
        private Object relationUsers;

        public long getReviewid() {
            return reviewid;
        }

        public void setReviewid(long reviewid) {
            this.reviewid = reviewid;
        }

        public int getUserno() {
            return userno;
        }

        public void setUserno(int userno) {
            this.userno = userno;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getStoriesid() {
            return storiesid;
        }

        public void setStoriesid(String storiesid) {
            this.storiesid = storiesid;
        }

        public Object getPassivereviewid() {
            return passivereviewid;
        }

        public void setPassivereviewid(Object passivereviewid) {
            this.passivereviewid = passivereviewid;
        }

        public Object getPassiveuserno() {
            return passiveuserno;
        }

        public void setPassiveuserno(Object passiveuserno) {
            this.passiveuserno = passiveuserno;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public Object getPoslocation() {
            return poslocation;
        }

        public void setPoslocation(Object poslocation) {
            this.poslocation = poslocation;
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

        public Object getFirstreviewid() {
            return firstreviewid;
        }

        public void setFirstreviewid(Object firstreviewid) {
            this.firstreviewid = firstreviewid;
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

        public int getZanCount() {
            return zanCount;
        }

        public void setZanCount(int zanCount) {
            this.zanCount = zanCount;
        }

        public int getReviewCount() {
            return reviewCount;
        }

        public void setReviewCount(int reviewCount) {
            this.reviewCount = reviewCount;
        }

        public Object getPassiveusernoNickname() {
            return passiveusernoNickname;
        }

        public void setPassiveusernoNickname(Object passiveusernoNickname) {
            this.passiveusernoNickname = passiveusernoNickname;
        }

        public int getStoriesUserno() {
            return storiesUserno;
        }

        public void setStoriesUserno(int storiesUserno) {
            this.storiesUserno = storiesUserno;
        }

        public int getStoriesType() {
            return storiesType;
        }

        public void setStoriesType(int storiesType) {
            this.storiesType = storiesType;
        }

        public Object getRelationUsers() {
            return relationUsers;
        }

        public void setRelationUsers(Object relationUsers) {
            this.relationUsers = relationUsers;
        }
    }
}
