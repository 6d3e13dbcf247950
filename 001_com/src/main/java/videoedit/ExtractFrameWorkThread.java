package videoedit;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

/**
 * Takes thumbnailsCount frames spread evenly from startTime to endTime (ms) of a video, scales each
 * to extractW wide, saves it as PNG in the output folder and sends it to the handler as what 0
 * with a VideoEditInfo, in time order. stopExtract ends it after the frame in hand.
 */
public class ExtractFrameWorkThread extends Thread {

    public static final int MSG_SAVE_SUCCESS = 0;

    private final int extractW;
    private final Handler handler;
    private final String videoPath;
    private final String outPutFileDirPath;
    private final long startTime;
    private final long endTime;
    private final int thumbnailsCount;
    private volatile boolean stop;

    public ExtractFrameWorkThread(int extractW, Handler handler, String videoPath, String outPutFileDirPath,
                                  long startTime, long endTime, int thumbnailsCount) {
        this.extractW = extractW;
        this.handler = handler;
        this.videoPath = videoPath;
        this.outPutFileDirPath = outPutFileDirPath;
        this.startTime = startTime;
        this.endTime = endTime;
        this.thumbnailsCount = thumbnailsCount;
    }

    public void stopExtract() {
        stop = true;
    }

    @Override
    public void run() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            long step = thumbnailsCount > 1 ? (endTime - startTime) / (thumbnailsCount - 1) : 0;
            for (int i = 0; i < thumbnailsCount && !stop; i++) {
                long time = startTime + i * step;
                Bitmap frame = retriever.getFrameAtTime(time * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (frame == null) {
                    continue;
                }
                Bitmap scaled = Bitmap.createScaledBitmap(frame, extractW, frame.getHeight() * extractW / frame.getWidth(), true);
                String path = PictureUtils.saveImageToSDForEdit(scaled, outPutFileDirPath, System.currentTimeMillis() + "_" + time + ".png");
                if (scaled != frame) {
                    scaled.recycle();
                }
                frame.recycle();
                if (stop || path.isEmpty()) {
                    continue;
                }
                VideoEditInfo info = new VideoEditInfo();
                info.path = path;
                info.time = time;
                Message msg = handler.obtainMessage(MSG_SAVE_SUCCESS, info);
                handler.sendMessage(msg);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
