package com.selralix.network.model;

public class UserSignIn {
    private String code;
    private String data;

    public String getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
