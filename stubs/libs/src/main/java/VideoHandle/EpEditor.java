// Stands in for EpMedia (VideoHandle) EpEditor as the app's copy had it (ffmpeg engine). Plain stand-in: it does not
// transcode; compressVideo copies the source to the destination on a worker thread and reports progress 1 and success
// (failure when the copy fails).
package VideoHandle;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class EpEditor {

    public void compressVideo(final String srcPath, final String dstPath, final OnEditorListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new FileInputStream(srcPath); OutputStream out = new FileOutputStream(dstPath)) {
                    byte[] buffer = new byte[64 * 1024];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } catch (IOException e) {
                    listener.onFailure();
                    return;
                }
                listener.onProgress(1f);
                listener.onSuccess();
            }
        }, "EpEditor").start();
    }
}
