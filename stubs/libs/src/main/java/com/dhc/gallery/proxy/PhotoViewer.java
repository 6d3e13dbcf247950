// Stands in for GalleryPicker (com.dhc.gallery) proxy.PhotoViewer: the full-screen photo viewer's state. Plain
// stand-in: it never opens, so it is never visible.
package com.dhc.gallery.proxy;

import android.app.Activity;

public class PhotoViewer {

    private static final PhotoViewer INSTANCE = new PhotoViewer();
    private Activity parentActivity;
    private boolean visible;

    public static PhotoViewer getInstance() {
        return INSTANCE;
    }

    public void setParentActivity(Activity activity) {
        parentActivity = activity;
    }

    public boolean isVisible() {
        return visible;
    }

    public void closePhoto(boolean animated, boolean fromEditMode) {
        visible = false;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void destroyPhotoViewer() {
        visible = false;
        parentActivity = null;
    }
}
