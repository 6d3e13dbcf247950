package com.selralix.service;

public class NotificationCenter {

    private static NotificationCenter instance;

    public static NotificationCenter getDefaultCenter() {
        if (instance == null) {
            instance = new NotificationCenter();
        }
        return instance;
    }
}
