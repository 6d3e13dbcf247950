/*
 * Holds a result made of an int code and a list of author entries. Each DataBean keeps one
 * author's user number, nickname, hasc, avatar, subscription value, last use time, fan and
 * magazine counts, plus an optional nested SignAuthorInfoBean with its own avatar and a Name
 * description.
 */
package com.selralix.abp.news.main.bean;

import com.selralix.db.publicDB.model.Name;

import java.util.List;

public class SignedAuthorBean {

    /**
     * Stored as given; nothing here maps a code value to success or failure.
     */
    private int code;
    /**
     * Null until setData is called; the list reference itself is kept, so callers share it.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One author entry in data; every field starts at zero or null until its setter runs.
     */
    public static class DataBean {

        private long userno;
        private String nickname;
        private String hasc;
        private String avatar;
        /**
         * An int, not a boolean, so any value can be stored; this class gives none of them a
         * meaning.
         */
        private int subscribed;
        private long lastUseTime;
        /**
         * May be null when it was never set; read its getters only after a null check.
         */
        private SignAuthorInfoBean signAuthorInfo;
        private int fansCount;
        private int magazineCount;

        public long getUserno() {
            return userno;
        }

        public void setUserno(long userno) {
            this.userno = userno;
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

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getSubscribed() {
            return subscribed;
        }

        public void setSubscribed(int subscribed) {
            this.subscribed = subscribed;
        }

        public long getLastUseTime() {
            return lastUseTime;
        }

        public void setLastUseTime(long lastUseTime) {
            this.lastUseTime = lastUseTime;
        }

        public SignAuthorInfoBean getSignAuthorInfo() {
            return signAuthorInfo;
        }

        public void setSignAuthorInfo(SignAuthorInfoBean signAuthorInfo) {
            this.signAuthorInfo = signAuthorInfo;
        }

        public int getFansCount() {
            return fansCount;
        }

        public void setFansCount(int fansCount) {
            this.fansCount = fansCount;
        }

        public int getMagazineCount() {
            return magazineCount;
        }

        public void setMagazineCount(int magazineCount) {
            this.magazineCount = magazineCount;
        }

        /**
         * Holds an avatar separate from the entry's own avatar, plus a description of the Name
         * model type.
         */
        public static class SignAuthorInfoBean {

            private String avatar;
            private Name desc;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public Name getDesc() {
                return desc;
            }

        }
    }
}
