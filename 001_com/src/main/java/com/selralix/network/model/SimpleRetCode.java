package com.selralix.network.model;

public class SimpleRetCode {
    private String code;

    public String getCode() {
        return code;
    }
}
