/*
 * Models a response made of an integer code and one DataBean payload. The payload carries int
 * counters, one String name and two lists, one of UnidentifiedInfo and one of FlatPatternBean. All
 * members are plain fields behind getters and setters, and nothing computes or cross-checks them.
 */
package com.selralix.abp.other.fishwiki.model;

import java.io.Serializable;
import java.util.List;

public class FishDetaOneBean  {

    private int code;
    /**
     * Null unless set or filled from input, so callers must check it before reaching the payload.
     */
    private DataBean data;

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
     * Static nested class, so it can be created and Java-serialized without an enclosing
     * FishDetaOneBean. Serializing it succeeds only if both lists and their elements are
     * serializable too.
     */
    public static class DataBean implements Serializable{

        private int termlyImagesCount;
        private int termlyNo;
        private String termlyName;
        private int currentTermlyImagesCount;
        /**
         * identifiedCount and unidentifiedCount are stored values, not derived from
         * unidentifiedImages, so unidentifiedCount may differ from that list's size.
         */
        private int identifiedCount;
        private int membersCount;
        /**
         * This class never compares any of the image counts against minImagesCount.
         */
        private int minImagesCount;
        private int rewardStn;
        private int unidentifiedCount;
        /**
         * Getters hand back the stored list itself with no copy, so edits through a returned list
         * change this bean.
         */
        private List<UnidentifiedInfo> unidentifiedImages;
        private List<FlatPatternBean> flatPattern;

        public int getTermlyImagesCount() {
            return termlyImagesCount;
        }

        public void setTermlyImagesCount(int termlyImagesCount) {
            this.termlyImagesCount = termlyImagesCount;
        }

        public int getTermlyNo() {
            return termlyNo;
        }

        public void setTermlyNo(int termlyNo) {
            this.termlyNo = termlyNo;
        }

        public String getTermlyName() {
            return termlyName;
        }

        public void setTermlyName(String termlyName) {
            this.termlyName = termlyName;
        }

        public int getCurrentTermlyImagesCount() {
            return currentTermlyImagesCount;
        }

        public void setCurrentTermlyImagesCount(int currentTermlyImagesCount) {
            this.currentTermlyImagesCount = currentTermlyImagesCount;
        }

        public int getMembersCount() {
            return membersCount;
        }

        public void setMembersCount(int membersCount) {
            this.membersCount = membersCount;
        }

        public int getMinImagesCount() {
            return minImagesCount;
        }

        public void setMinImagesCount(int minImagesCount) {
            this.minImagesCount = minImagesCount;
        }

        public int getRewardStn() {
            return rewardStn;
        }

        public void setRewardStn(int rewardStn) {
            this.rewardStn = rewardStn;
        }

        public List<UnidentifiedInfo> getUnidentifiedImages() {
            return unidentifiedImages;
        }

        public void setUnidentifiedImages(List<UnidentifiedInfo> unidentifiedImages) {
            this.unidentifiedImages = unidentifiedImages;
        }

        public int getIdentifiedCount() {
            return identifiedCount;
        }

        public void setIdentifiedCount(int identifiedCount) {
            this.identifiedCount = identifiedCount;
        }

        public int getUnidentifiedCount() {
            return unidentifiedCount;
        }

        public void setUnidentifiedCount(int unidentifiedCount) {
            this.unidentifiedCount = unidentifiedCount;
        }

        public List<FlatPatternBean> getFlatPattern() {
            return flatPattern;
        }

        public void setFlatPattern(List<FlatPatternBean> flatPattern) {
            this.flatPattern = flatPattern;
        }
    }
}
