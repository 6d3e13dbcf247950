/*
 * Holds a response listing catch records, one per species: each entry has an image, a Latin name,
 * an optional custom name, a catch count and a maximum length as text. Nothing here sorts, merges
 * or validates entries, and the getters return the stored references.
 */
package com.selralix.abp.my.personal.model;

import java.util.List;

public class UserCatchrecordsBean {

    private int code;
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

    public static class DataBean {

        private String image;
        private String fishLatin;
        /**
         * Stays null when absent; choosing between this and fishLatin for display is left to
         * callers.
         */
        private String customFishName;
        private int catchCounts;
        /**
         * Kept as a String, like maxLength in FishSpeciesBean, so numeric comparisons need parsing
         * first.
         */
        private String maxLength;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getFishLatin() {
            return fishLatin;
        }

        public void setFishLatin(String fishLatin) {
            this.fishLatin = fishLatin;
        }

        public String getCustomFishName() {
            return customFishName;
        }

        public void setCustomFishName(String customFishName) {
            this.customFishName = customFishName;
        }

        public int getCatchCounts() {
            return catchCounts;
        }

        public void setCatchCounts(int catchCounts) {
            this.catchCounts = catchCounts;
        }

        public String getMaxLength() {
            return maxLength;
        }

        public void setMaxLength(String maxLength) {
            this.maxLength = maxLength;
        }
    }
}
