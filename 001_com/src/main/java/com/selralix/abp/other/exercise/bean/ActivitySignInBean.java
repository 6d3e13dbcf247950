package com.selralix.abp.other.exercise.bean;

public class ActivitySignInBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String proid;

        public String getProid() {
            return proid;
        }
    }
}
