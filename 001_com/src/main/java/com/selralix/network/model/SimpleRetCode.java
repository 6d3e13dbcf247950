package com.selralix.network.model;

public class SimpleRetCode {
    private int code;

    public int getCode() {
        return code;
    }
}
