// Stand-in for EpMedia (VideoHandle), an ffmpeg video editor whose native library cannot load under Robolectric: plain, every edit fails.
package VideoHandle;

public interface OnEditorListener {
    void onSuccess();

    void onFailure();

    void onProgress(float progress);
}
