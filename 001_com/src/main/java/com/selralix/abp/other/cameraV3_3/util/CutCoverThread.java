/*
 * Runs in the background to take count evenly spaced frames from a video between startPos and
 * endPos. It scales each frame to width extractW and stores it in a shared map keyed by timestamp.
 * When the loop ends it posts MSG_SAVE_SUCCESS to the handler, which tells the caller the map is
 * filled. Setting stop ends extraction early.
 */
package com.selralix.abp.other.cameraV3_3.util;

import java.io.IOException;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selralix.util.Loger;

import java.util.Map;

public class CutCoverThread extends Thread {
    String videoPath;
    Handler mHandler;
    long startPos , endPos;
    int count ,extractW;

    public static final int MSG_SAVE_SUCCESS = 0;

    /**
     * Checked before each frame; when true the loop breaks.
     */
    boolean stop = false;
    /**
     * Written from this thread and meant to be read after MSG_SAVE_SUCCESS arrives. Entries can be
     * null when a frame could not be decoded.
     */
    Map<Long, Bitmap> longBitmapMap ;

    public CutCoverThread(String videoPath, Handler mHandler, long startPos, long endPos, int count, Map<Long, Bitmap> longBitmapMap, int extractW) {
        this.mHandler = mHandler;
        this.longBitmapMap = longBitmapMap;
        this.videoPath = videoPath;
        this.startPos = startPos;
        this.endPos = endPos;
        this.count = count;
        this.extractW = extractW;
    }

    @Override
    public void run() {
        super.run();
        // An IOException is only printed, and no message is sent in that case.
        try {
            getVideoThumbnailsInfoForEdit(videoPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public void getVideoThumbnailsInfoForEdit(String path) throws IOException {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
            media.setDataSource(path);
            // Step between frames. Example: start 0, end 9000000, count 10 gives a step of
            // 1000000, so frames fall at 0 through 9000000, both ends included. A count of 1
            // divides by zero and throws ArithmeticException.
            long temp = (endPos-startPos) / (count-1);
            for (long i =0;i < count;i++) {
                if (stop){
                    Log.d("ExtractFrame", "-------ok-stop-stop-->>>>>>>>>");
                    media.release();
                    break;
                }
                // Timestamps are in microseconds. OPTION_CLOSEST_SYNC picks the nearest key frame,
                // so the image can come from a slightly different time than its map key.
                Bitmap bitmap = media.getFrameAtTime(startPos + i * temp, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                longBitmapMap.put(startPos + i * temp, scaleImage(bitmap));
                Loger.e("CutCoverThread","=======121i["+ (startPos + i * temp)+"]");
            }
            media.release();
            // Posted after an early stop as well, so receiving it does not mean all count frames
            // exist.
            Message mess0 = mHandler.obtainMessage();
            mess0.what = MSG_SAVE_SUCCESS;
            mHandler.sendMessage(mess0);
    }


    private Bitmap scaleImage(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Scales width and height by the same factor to keep the aspect ratio. Example: 1080x1920
        // with extractW 108 gives 0.1, which makes 108x192.
        float scale = (float) extractW / width;
        matrix.postScale(scale, scale);
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        // Recycles the full-size frame straight after scaling to free its memory.
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return result;
    }




}
