package com.selralix.abp.other.fishwiki.model;

public class HotWordRes {
    private int code;

    public int getCode() {
        return code;
    }
}
