/*
 * Holds an integer code and a list of place entries, each a flat set of fields close to those of
 * MapPointBean.DataBean.PlaceBean but typed differently: id is a long here, and enname, language,
 * lastSignInTime and imageUrl are plain Objects. The class keeps no logic; values pass in and out
 * through setters and getters unchanged, and it offers no conversion to or from PlaceBean.
 */
package com.selralix.abp.other.catchesMap.bean;

import java.util.List;

public class SearchFishPlaceBean {

    private int code;
    /**
     * Null until setData runs, and the stored list is the caller's own reference.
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
     * One search result; primitive fields read 0 or false and object fields read null until set.
     */
    public static class DataBean {

        /**
         * id is a long, wider than PlaceBean's int id, so copying it into a PlaceBean needs a
         * narrowing cast that changes any value above Integer.MAX_VALUE.
         */
        private long id;
        private String name;
        private String hasc;
        private String type;
        private double area;
        /**
         * enname, language, remarkname, lastSignInTime and imageUrl are Object, so a caller must
         * test the runtime type before casting, for example before treating lastSignInTime as a
         * number.
         */
        private Object enname;
        private Object language;
        private int unlocked;
        private boolean waters;
        private Object remarkname;
        /**
         * latlng and latlng1 are two separate Strings, and nothing here parses them or says how
         * they relate.
         */
        private String latlng;
        private String latlng1;
        /**
         * fishSpeciesCount, catchRecordCount and enterUsersCount are plain ints stored as given,
         * with no check against negative values.
         */
        private int fishSpeciesCount;
        private int catchRecordCount;
        private int enterUsersCount;
        private Object lastSignInTime;
        /**
         * isEnter and isIn are ints, not booleans, and read 0 when unset, which looks the same as
         * a stored 0.
         */
        private int isEnter;
        private Object imageUrl;
        private int isIn;


        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHasc() {
            return hasc;
        }

        public void setHasc(String hasc) {
            this.hasc = hasc;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public double getArea() {
            return area;
        }

        public void setArea(double area) {
            this.area = area;
        }

        public Object getEnname() {
            return enname;
        }

        public void setEnname(Object enname) {
            this.enname = enname;
        }

        public Object getLanguage() {
            return language;
        }

        public void setLanguage(Object language) {
            this.language = language;
        }

        public int getUnlocked() {
            return unlocked;
        }

        public void setUnlocked(int unlocked) {
            this.unlocked = unlocked;
        }

        public boolean isWaters() {
            return waters;
        }

        public void setWaters(boolean waters) {
            this.waters = waters;
        }

        public Object getRemarkname() {
            return remarkname;
        }

        public void setRemarkname(Object remarkname) {
            this.remarkname = remarkname;
        }

        public String getLatlng() {
            return latlng;
        }

        public void setLatlng(String latlng) {
            this.latlng = latlng;
        }

        public String getLatlng1() {
            return latlng1;
        }

        public void setLatlng1(String latlng1) {
            this.latlng1 = latlng1;
        }

        public int getFishSpeciesCount() {
            return fishSpeciesCount;
        }

        public void setFishSpeciesCount(int fishSpeciesCount) {
            this.fishSpeciesCount = fishSpeciesCount;
        }

        public int getCatchRecordCount() {
            return catchRecordCount;
        }

        public void setCatchRecordCount(int catchRecordCount) {
            this.catchRecordCount = catchRecordCount;
        }

        public int getEnterUsersCount() {
            return enterUsersCount;
        }

        public void setEnterUsersCount(int enterUsersCount) {
            this.enterUsersCount = enterUsersCount;
        }

        public Object getLastSignInTime() {
            return lastSignInTime;
        }

        public void setLastSignInTime(Object lastSignInTime) {
            this.lastSignInTime = lastSignInTime;
        }

        public int getIsEnter() {
            return isEnter;
        }

        public void setIsEnter(int isEnter) {
            this.isEnter = isEnter;
        }

        public Object getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(Object imageUrl) {
            this.imageUrl = imageUrl;
        }

        public int getIsIn() {
            return isIn;
        }

        public void setIsIn(int isIn) {
            this.isIn = isIn;
        }
    }
}
