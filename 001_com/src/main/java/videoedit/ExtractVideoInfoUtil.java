package videoedit;

import android.media.MediaMetadataRetriever;

import java.io.IOException;

/** Reads facts of a local video; release it when done. */
public class ExtractVideoInfoUtil {

    private final MediaMetadataRetriever retriever = new MediaMetadataRetriever();

    /** Throws IllegalArgumentException when the path is not a readable video. */
    public ExtractVideoInfoUtil(String path) {
        retriever.setDataSource(path);
    }

    /** Length of the video in milliseconds, as the text the player reports. */
    public String getVideoLength() {
        return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
    }

    public void release() {
        try {
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
