// Stands in for GalleryPicker (com.dhc.gallery) camera.CameraView: the camera preview. Plain stand-in: an empty view
// with no session, never initialised.
package com.dhc.gallery.camera;

import android.content.Context;
import android.hardware.Camera;
import android.widget.FrameLayout;

public class CameraView extends FrameLayout {

    public interface CameraViewDelegate {
        void onCameraCreated(Camera camera);

        void onCameraInit();
    }

    public boolean isFrontface;
    private CameraViewDelegate delegate;

    public CameraView(Context context, boolean frontface) {
        super(context);
        isFrontface = frontface;
    }

    public void setDelegate(CameraViewDelegate delegate) {
        this.delegate = delegate;
    }

    public boolean isInitied() {
        return false;
    }

    public CameraSession getCameraSession() {
        return null;
    }

    public void initCamera(boolean front) {
        isFrontface = front;
    }

    public void switchCamera() {
        isFrontface = !isFrontface;
    }

    public void focusToPoint(int x, int y) {
    }

    public void destroy(boolean async, Runnable beforeDestroyRunnable) {
        if (beforeDestroyRunnable != null) {
            beforeDestroyRunnable.run();
        }
    }
}
