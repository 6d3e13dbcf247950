package com.selralix.main.module;

public class CatchRecordSyncBean {
    private String code;
    private String data;

    public String getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
