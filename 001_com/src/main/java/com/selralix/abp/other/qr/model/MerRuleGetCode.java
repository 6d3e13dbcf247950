package com.selralix.abp.other.qr.model;

public class MerRuleGetCode {
    private int code;

    public int getCode() {
        return code;
    }
}
