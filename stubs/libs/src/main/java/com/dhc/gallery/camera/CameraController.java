// Stands in for GalleryPicker (com.dhc.gallery) camera.CameraController: the camera device. Plain stand-in: no
// camera is found, so it never becomes initialised and takes no pictures or videos.
package com.dhc.gallery.camera;

import android.graphics.Bitmap;

import java.io.File;

public class CameraController {

    public interface VideoTakeCallback {
        void onFinishVideoRecording(Bitmap thumb);
    }

    private static final CameraController INSTANCE = new CameraController();

    public static CameraController getInstance() {
        return INSTANCE;
    }

    public void initCamera() {
    }

    public boolean isCameraInitied() {
        return false;
    }

    /** @return whether a picture is being taken (never, here) */
    public boolean takePicture(File path, CameraSession session, Runnable callback) {
        return false;
    }

    public void recordVideo(CameraSession session, File path, VideoTakeCallback callback, Runnable onVideoStartRecord,
                            boolean mirror) {
    }

    public void stopVideoRecording(CameraSession session, boolean abandon) {
    }

    public void startPreview(CameraSession session) {
    }
}
