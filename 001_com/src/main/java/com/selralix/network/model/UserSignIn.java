package com.selralix.network.model;

public class UserSignIn {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int serialSignInCount;

        public int getSerialSignInCount() {
            return serialSignInCount;
        }
    }
}
