// Stand-in for Qiniu PLDroidShortVideo (com.qiniu.pili.droid.shortvideo), a native recorder/editor: plain, no camera opens and nothing records, captures or saves.
package com.qiniu.pili.droid.shortvideo;

import android.opengl.GLSurfaceView;

/** No decoder and no encoder: nothing plays and saving fails. */
public class PLShortVideoEditor {
    private static final int ERROR_NO_VIDEO = -1;

    private PLVideoSaveListener saveListener;

    public PLShortVideoEditor(GLSurfaceView preview, PLVideoEditSetting setting) {
    }

    public void setVideoSaveListener(PLVideoSaveListener listener) {
        this.saveListener = listener;
    }

    public void setVideoPlayerListener(PLVideoPlayerListener listener) {
    }

    public void startPlayback() {
    }

    public void resumePlayback() {
    }

    public void pausePlayback() {
    }

    public void stopPlayback() {
    }

    public int getCurrentPosition() {
        return 0;
    }

    public void seekTo(int position) {
    }

    public void setAudioMixVolume(float fgVolume, float bgVolume) {
    }

    public void save() {
        if (saveListener != null) {
            saveListener.onSaveVideoFailed(ERROR_NO_VIDEO);
        }
    }
}
