// Stands in for CameraView 1.1.x (com.cjt2325.cameralibrary) lisenter.ErrorLisenter.
package com.cjt2325.cameralibrary.lisenter;

public interface ErrorLisenter {
    void onError();

    void AudioPermissionError();
}
