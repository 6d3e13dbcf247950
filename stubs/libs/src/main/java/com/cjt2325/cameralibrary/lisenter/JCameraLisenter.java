// Stands in for CameraView 1.1.x (com.cjt2325.cameralibrary) lisenter.JCameraLisenter.
package com.cjt2325.cameralibrary.lisenter;

import android.graphics.Bitmap;

public interface JCameraLisenter {
    void captureSuccess(Bitmap bitmap);

    void recordSuccess(String url, Bitmap firstFrame);

    void quit();
}
