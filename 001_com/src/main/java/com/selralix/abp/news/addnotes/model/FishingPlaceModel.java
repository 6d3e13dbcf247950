/*
 * Serializable model for a set of places: an int code next to a list of DataBean entries, each
 * describing one place with its name, location strings, counts and display state. Every member is
 * a plain getter or setter. Nothing validates or derives values, and the list starts null until
 * setData runs.
 */
package com.selralix.abp.news.addnotes.model;

import java.io.Serializable;
import java.util.ArrayList;

public class FishingPlaceModel implements Serializable{

    /**
     * Defaults to 0 until set; nothing here checks it before data is read.
     */
    private int code;
    /**
     * Held as the caller's ArrayList; getData returns that same list, so changes made through it
     * affect this model.
     */
    private ArrayList<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested and Serializable, so each entry serializes with the list and holds no
     * reference to an outer model.
     */
    public static class DataBean implements Serializable {

        private int id;
        private String name;
        private String hasc;
        private String type;
        private double area;
        /**
         * Location is kept as a single String plus a geohash; no parsing or check ties the two
         * together.
         */
        private String latlng;
        private String geohash;
        private String enname;
        private String language;
        /**
         * An int, unlike the boolean waters beside it, so any int value can be stored.
         */
        private int unlocked;
        private boolean waters;
        /**
         * Typed Object, so any value can sit here; readers must check its runtime type before
         * casting, and it serializes only if that value is Serializable.
         */
        private Object remarkname;
        private int fishSpeciesCount;
        private int enterUsersCount;
        /**
         * A long defaulting to 0 until set.
         */
        private long lastSignInTime;
        private String imageUrl;
        /**
         * An int here, while CatchRecordModel keeps mapType as a String.
         */
        private int mapType;
        /**
         * Stored next to geohash as a separate value; setting one never updates the other.
         */
        private String curGeohash;
        /**
         * A double defaulting to 0.0; nothing here computes it from the geohash fields.
         */
        private double distance;
        /**
         * Plain int set by callers; defaults to 0.
         */
        private int selectPos;

        public int getSelectPos() {
            return selectPos;
        }

        public void setSelectPos(int selectPos) {
            this.selectPos = selectPos;
        }

        public int getMapType() {
            return mapType;
        }

        public void setMapType(int mapType) {
            this.mapType = mapType;
        }

        public String getCurGeohash() {
            return curGeohash;
        }

        public void setCurGeohash(String curGeohash) {
            this.curGeohash = curGeohash;
        }

        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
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

        public String getLatlng() {
            return latlng;
        }

        public void setLatlng(String latlng) {
            this.latlng = latlng;
        }

        public String getGeohash() {
            return geohash;
        }

        public void setGeohash(String geohash) {
            this.geohash = geohash;
        }

        public String getEnname() {
            return enname;
        }

        public void setEnname(String enname) {
            this.enname = enname;
        }

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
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

        public int getFishSpeciesCount() {
            return fishSpeciesCount;
        }

        public void setFishSpeciesCount(int fishSpeciesCount) {
            this.fishSpeciesCount = fishSpeciesCount;
        }

        public int getEnterUsersCount() {
            return enterUsersCount;
        }

        public void setEnterUsersCount(int enterUsersCount) {
            this.enterUsersCount = enterUsersCount;
        }

        public long getLastSignInTime() {
            return lastSignInTime;
        }

        public void setLastSignInTime(long lastSignInTime) {
            this.lastSignInTime = lastSignInTime;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
