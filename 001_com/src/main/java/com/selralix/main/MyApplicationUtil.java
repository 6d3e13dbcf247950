package com.selralix.main;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.selralix.service.MyApplicaton;

/**
 * Sets up, for the current Application, what the older parts of the app (reached through
 * MyApplicaton) rely on: the Universal Image Loader they display their images with, and Fresco, which the
 * SimpleDraweeViews of the lists load theirs with.
 */
public class MyApplicationUtil {

    private final Context context;

    public MyApplicationUtil(Context context) {
        this.context = context;
    }

    public void init() {
        MyApplicaton.initImageLoader(context);
        Fresco.initialize(context);
    }
}
