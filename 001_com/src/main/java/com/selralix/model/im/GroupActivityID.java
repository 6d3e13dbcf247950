package com.selralix.model.im;

public class GroupActivityID {
    private String activity;

    public String getActivity() {
        return activity;
    }
}
