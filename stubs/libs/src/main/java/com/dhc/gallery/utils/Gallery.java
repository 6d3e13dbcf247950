// Stands in for GalleryPicker (com.dhc.gallery) Gallery: keeps the application context.
package com.dhc.gallery.utils;

import android.app.Application;
import android.content.Context;

public class Gallery {

    public static volatile Context applicationContext;

    public static void init(Application application) {
        applicationContext = application;
    }
}
