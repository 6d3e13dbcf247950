package com.selralix.model;

public class MenuItem {
    private String intent;
    private String title;

    public String getIntent() {
        return intent;
    }

    public String getTitle() {
        return title;
    }
}
