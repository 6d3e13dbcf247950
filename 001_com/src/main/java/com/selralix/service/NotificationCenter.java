package com.selralix.service;

public class NotificationCenter {
    private String defaultCenter;

    public String getDefaultCenter() {
        return defaultCenter;
    }
}
