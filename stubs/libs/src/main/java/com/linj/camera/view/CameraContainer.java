// Stands in for the linj camera module (com.linj.camera) CameraContainer: the camera preview with flash and facing
// settings. Plain stand-in (camera device): an empty black view; takePicture takes no picture.
package com.linj.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CameraContainer extends FrameLayout {

    public interface TakePictureListener {
        void onTakePictureEnd(String bmPath);

        void onAnimtionEnd(Bitmap bm, boolean isVideo);
    }

    private CameraView.FlashMode flashMode = CameraView.FlashMode.OFF;
    private boolean isFrontCamera;
    private String rootPath;

    public CameraContainer(Context context) {
        this(context, null);
    }

    public CameraContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
    }

    public CameraView.FlashMode getFlashMode() {
        return flashMode;
    }

    public void setFlashMode(CameraView.FlashMode flashMode) {
        this.flashMode = flashMode;
    }

    public boolean ismIsFrontCamera() {
        return isFrontCamera;
    }

    public void switchCamera() {
        isFrontCamera = !isFrontCamera;
    }

    public void takePicture(TakePictureListener listener) {
    }
}
