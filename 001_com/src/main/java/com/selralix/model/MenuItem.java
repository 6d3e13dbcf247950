package com.selralix.model;

import android.content.Intent;

public class MenuItem {
    private Intent intent;
    private String title;

    public Intent getIntent() {
        return intent;
    }

    public String getTitle() {
        return title;
    }
}
