package com.selralix.model.im;

import com.selralix.model.find.EventDetail;

public class GroupActivityID {
    private EventDetail activity;

    public EventDetail getActivity() {
        return activity;
    }
}
