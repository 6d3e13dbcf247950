// Stand-in for EpMedia (VideoHandle), an ffmpeg video editor whose native library cannot load under Robolectric: plain, every edit fails.
package VideoHandle;

public class EpEditor {
    /** No encoder: the listener hears onFailure. */
    public void compressVideo(String srcPath, String dstPath, OnEditorListener listener) {
        if (listener != null) {
            listener.onFailure();
        }
    }
}
