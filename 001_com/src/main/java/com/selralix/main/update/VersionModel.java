package com.selralix.main.update;

public class VersionModel {
    private String data;

    public String getData() {
        return data;
    }

    public static class DataBean {
    }
}
