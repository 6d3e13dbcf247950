// Stand-in for Qiniu PLDroidShortVideo (com.qiniu.pili.droid.shortvideo), a native recorder/editor: plain, no camera opens and nothing records, captures or saves.
package com.qiniu.pili.droid.shortvideo;

import android.opengl.GLSurfaceView;

/** No camera and no encoder: nothing is recorded, captured or saved. */
public class PLShortVideoRecorder {
    private static final int ERROR_NO_VIDEO = -1;

    private PLRecordStateListener recordStateListener;
    private PLFocusListener focusListener;

    public void setRecordStateListener(PLRecordStateListener listener) {
        this.recordStateListener = listener;
    }

    public void setFocusListener(PLFocusListener listener) {
        this.focusListener = listener;
    }

    public void prepare(GLSurfaceView preview, PLCameraSetting cameraSetting, PLMicrophoneSetting microphoneSetting,
                        PLVideoEncodeSetting videoEncodeSetting, PLAudioEncodeSetting audioEncodeSetting,
                        PLFaceBeautySetting faceBeautySetting, PLRecordSetting recordSetting) {
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }

    public void setRecordSpeed(double speed) {
    }

    public boolean manualFocus(int indicatorWidth, int indicatorHeight, int focusX, int focusY) {
        return false;
    }

    public void setFlashEnabled(boolean enabled) {
    }

    public void switchCamera() {
    }

    public boolean beginSection() {
        return false;
    }

    public boolean endSection() {
        return false;
    }

    public boolean deleteLastSection() {
        return false;
    }

    public boolean deleteAllSections() {
        return false;
    }

    public void concatSections(PLVideoSaveListener listener) {
        if (listener != null) {
            listener.onSaveVideoFailed(ERROR_NO_VIDEO);
        }
    }

    /** Nothing is captured: the listener hears a null frame. */
    public void captureFrame(PLCaptureFrameListener listener) {
        if (listener != null) {
            listener.onFrameCaptured(null);
        }
    }
}
