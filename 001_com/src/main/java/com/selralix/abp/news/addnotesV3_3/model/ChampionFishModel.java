/*
 * Holds one response of fish catch data: a count of fish species caught plus a list of per-catch
 * records, each with an id, place text, logo, fish name, catch count, weight, maximum length and
 * images. Both classes are plain getter and setter holders with no validation, so every field
 * keeps whatever the parser or caller puts in. The outer class and the nested DataBean both
 * implement Serializable, so the whole object, list included, can be written with Java
 * serialization.
 */
package com.selralix.abp.news.addnotesV3_3.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, together with the nested DataBean.
 */
public class ChampionFishModel implements Serializable {

    /**
     * Number of fish species caught, set as given with no check against the size of the record
     * list.
     */
    private int     fishSpeciesCount;// 钓过鱼种数量
    /**
     * The list of catch records, read and written through getData and setData rather than
     * accessors named after the field.
     */
    private List<DataBean> subData;

    /**
     * One catch record; it must stay Serializable because instances sit inside the outer object's
     * serialized list.
     */
    public static class DataBean implements Serializable {

        private long catchrecordid;
        private String                address;
        private String                poslocation;
        private String                logo;
        private String fishLatin; // 鱼名称
        private int                   catchCounts;//渔获数
        /**
         * Plain int with no unit stated in this code; setWeight stores it as given.
         */
        private int weight;
        /**
         * Maximum body length of the catch, as a float.
         */
        private float maxLength;//最大体长
        private String                originImg;
        /**
         * Image URLs for the record, held by reference: setImages stores the caller's list, so
         * later changes to that list show here.
         */
        private List<String>          images;

        public long getCatchrecordid() {
            return catchrecordid;
        }

        public void setCatchrecordid(long catchrecordid) {
            this.catchrecordid = catchrecordid;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPoslocation() {
            return poslocation;
        }

        public void setPoslocation(String poslocation) {
            this.poslocation = poslocation;
        }

        public String getFishLatin() {
            return fishLatin;
        }

        public void setFishLatin(String fishLatin) {
            this.fishLatin = fishLatin;
        }

        public int getCatchCounts() {
            return catchCounts;
        }

        public void setCatchCounts(int catchCounts) {
            this.catchCounts = catchCounts;
        }

        public float getMaxLength() {
            return maxLength;
        }

        public void setMaxLength(float maxLength) {
            this.maxLength = maxLength;
        }

        public String getOriginImg() {
            return originImg;
        }

        public void setOriginImg(String originImg) {
            this.originImg = originImg;
        }

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }
    }

    public int getFishSpeciesCount() {
        return fishSpeciesCount;
    }

    public void setFishSpeciesCount(int fishSpeciesCount) {
        this.fishSpeciesCount = fishSpeciesCount;
    }

    /**
     * Returns the subData list itself, which may be null until setData is called.
     */
    public List<DataBean> getData() {
        return subData;
    }

    public void setData(List<DataBean> subData) {
        this.subData = subData;
    }
}
