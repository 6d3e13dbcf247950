package com.selralix.abp.find.fishfield.model;

import java.io.Serializable;
import java.util.List;

/**
 * Ranking of a fishing field: one DataBean per fish species, each with the longest catches.
 */
public class FishFieldRankModel {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One species of the field. myRanking is the user's own place (0 when not ranked).
     */
    public static class DataBean implements Serializable {

        private String fishLatin;
        private String fishName;
        private int myRanking;
        private List<TopThreeBean> topThree;

        public String getFishLatin() {
            return fishLatin;
        }

        public String getFishName() {
            return fishName;
        }

        public void setFishName(String fishName) {
            this.fishName = fishName;
        }

        public int getMyRanking() {
            return myRanking;
        }

        public List<TopThreeBean> getTopThree() {
            return topThree;
        }

        /**
         * One ranked catch: the angler and the fish (length, photo, catch time in milliseconds).
         */
        public static class TopThreeBean implements Serializable {

            private long userno;
            private String nickname;
            private String avatar;
            private String userHasc;
            private float length;
            private String logo;
            private long catchTime;

            public long getUserno() {
                return userno;
            }

            public String getNickname() {
                return nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getUserHasc() {
                return userHasc;
            }

            public float getLength() {
                return length;
            }

            public String getLogo() {
                return logo;
            }

            public long getCatchTime() {
                return catchTime;
            }
        }
    }
}
