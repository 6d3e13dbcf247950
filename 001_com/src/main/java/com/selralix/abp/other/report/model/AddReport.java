package com.selralix.abp.other.report.model;

public class AddReport {
    private int code;

    public int getCode() {
        return code;
    }
}
