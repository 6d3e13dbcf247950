package com.selralix.abp.find.fishfield.model;

import java.util.List;

/**
 * Catch records of one species in a fishing field, newest first.
 */
public class FishFieldFishRecord {

    private int code;
    private List<DataEntity> data;

    public int getCode() {
        return code;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {

        private String logo;
        private float length;
        private long catchTime;
        private UserEntity user;

        public String getLogo() {
            return logo;
        }

        public float getLength() {
            return length;
        }

        public long getCatchTime() {
            return catchTime;
        }

        public UserEntity getUser() {
            return user;
        }

        public static class UserEntity {

            private String nickname;

            public String getNickname() {
                return nickname;
            }
        }
    }
}
