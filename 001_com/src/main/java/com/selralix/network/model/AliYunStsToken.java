package com.selralix.network.model;

public class AliYunStsToken {
    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
