package com.selralix.abp.find.fishfield.model;

/**
 * Answer of a sign-in at a place: the id of the place signed in at.
 */
public class SignRet {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String placeid;

        public String getPlaceid() {
            return placeid;
        }
    }
}
