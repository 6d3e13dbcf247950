package com.selralix.network.model;

public class UserSignIn {
    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
