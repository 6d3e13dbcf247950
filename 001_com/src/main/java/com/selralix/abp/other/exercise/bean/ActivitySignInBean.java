package com.selralix.abp.other.exercise.bean;

public class ActivitySignInBean {
    private int code;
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

    public static class DataBean {
        private String proid;

        public String getProid() {
            return proid;
        }

        public void setProid(String proid) {
            this.proid = proid;
        }
    }
}
