/*
 * Holds a serializable configuration read with Gson field names. It carries ad display switches
 * per placement, day counts per tier, and a map of category entries keyed by string. Getters
 * return the stored objects as they are, so a section missing from the data stays null.
 */
package com.selralix.abp.my.account.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class ConfigModel implements Serializable {

    /**
     * Public, like bigCategories, so it can be read directly as well as through the getter.
     */
    public ShowThirdAd showThirdAd;
    private TidalDaysEntity tidalDays;
    public Map<String, BigCategories> bigCategories;


    public TidalDaysEntity getTidalDays() {
        return tidalDays;
    }

    public ShowThirdAd getShowThirdAd() {
        return showThirdAd;
    }

    public void setShowThirdAd(ShowThirdAd showThirdAd) {
        this.showThirdAd = showThirdAd;
    }

    public Map<String, BigCategories> getBigCategories() {
        return bigCategories;
    }

    public void setBigCategories(Map<String, BigCategories> bigCategories) {
        this.bigCategories = bigCategories;
    }


    public void setTidalDays(TidalDaysEntity tidalDays) {
        this.tidalDays = tidalDays;
    }

    public static class ShowThirdAd implements Serializable {

        /**
         * Int switches, one per placement; each stays 0 when its key is absent from the data.
         */
        int startPage;//開屏
        int storiesList;//故事列表廣告
        int imageStories;//文章内的捕魚故事
        int videoStories;
        int value30800;
        int value;//栏目下广告位控制
        public int getStartPage() {
            return startPage;
        }

        public void setStartPage(int startPage) {
            this.startPage = startPage;
        }

        public int getStoriesList() {
            return storiesList;
        }

        public void setStoriesList(int storiesList) {
            this.storiesList = storiesList;
        }

        public int getImageStories() {
            return imageStories;
        }

        public void setImageStories(int imageStories) {
            this.imageStories = imageStories;
        }

        public int getVideoStories() {
            return videoStories;
        }

        public void setVideoStories(int videoStories) {
            this.videoStories = videoStories;
        }

        public int getValue30800() {
            return value30800;
        }

        public void setValue30800(int value30800) {
            this.value30800 = value30800;
        }
        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }


    public static class TidalDaysEntity implements Serializable {

        /**
         * The JSON key is default, a Java keyword, so the field is named defaultX and mapped by
         * the annotation.
         */
        @SerializedName("default")
        private int defaultX;
        /**
         * Like defaultX, these stay 0 when their keys are missing.
         */
        private int vip;
        private int superVip;

        public int getDefaultX() {
            return defaultX;
        }

        public void setDefaultX(int defaultX) {
            this.defaultX = defaultX;
        }

        public int getVip() {
            return vip;
        }

        public void setVip(int vip) {
            this.vip = vip;
        }

        public int getSuperVip() {
            return superVip;
        }

        public void setSuperVip(int superVip) {
            this.superVip = superVip;
        }
    }


}
