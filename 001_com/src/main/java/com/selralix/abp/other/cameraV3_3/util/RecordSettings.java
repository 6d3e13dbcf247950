package com.selralix.abp.other.cameraV3_3.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;

import com.fenvirio.util.FilesKt;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.util.Loger;
import com.qiniu.pili.droid.shortvideo.PLCameraSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Recorder settings the shooting screens choose from by index, where recordings go, and the
 * thumbnails and cover pictures made from them.
 */
public class RecordSettings {

    public static final PLCameraSetting.CAMERA_PREVIEW_SIZE_RATIO[] PREVIEW_SIZE_RATIO_ARRAY = {
            PLCameraSetting.CAMERA_PREVIEW_SIZE_RATIO.RATIO_4_3,
            PLCameraSetting.CAMERA_PREVIEW_SIZE_RATIO.RATIO_16_9
    };

    public static final PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL[] PREVIEW_SIZE_LEVEL_ARRAY = PLCameraSetting.CAMERA_PREVIEW_SIZE_LEVEL.values();

    public static final PLVideoEncodeSetting.VIDEO_ENCODING_SIZE_LEVEL[] ENCODING_SIZE_LEVEL_ARRAY = PLVideoEncodeSetting.VIDEO_ENCODING_SIZE_LEVEL.values();

    /** Bits per second. */
    public static final int[] ENCODING_BITRATE_LEVEL_ARRAY = {
            500 * 1000, 800 * 1000, 1000 * 1000, 1200 * 1000, 1600 * 1000, 2000 * 1000, 2500 * 1000, 4000 * 1000, 8000 * 1000
    };

    public static final int[] AUDIO_CHANNEL_NUM_ARRAY = {1, 2};

    public static final double[] RECORD_SPEED_ARRAY = {0.5, 0.75, 1, 1.5, 2};

    public static final String VIDEO_STORAGE_DIR = FilesKt.getVIDEO_STORAGE_DIR();

    public static final String RECORD_FILE_PATH = FilesKt.getRECORD_FILE_PATH();

    /** The first frame of a video; null when it cannot be read. */
    public static Bitmap getVideoThumbnail(String path) {
        return getVideoThumbnail(path, 0);
    }

    /** The frame of a video at the given time in microseconds; null when it cannot be read. */
    public static Bitmap getVideoThumbnail(String path, long timeUs) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime(timeUs);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
            }
        }
    }

    /** The newest video of the album, or null when there is none. */
    public static LocalMedia getThumb(Context context) {
        String[] columns = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC")) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            LocalMedia media = new LocalMedia();
            media.setPath(cursor.getString(0));
            media.setDuration(cursor.getLong(1));
            return media;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Saves a cover picture, scaled to the given width, as JPEG under the thumbnail folder and returns its path. */
    public static String savePic(Bitmap bitmap, int width) {
        Bitmap scaled = bitmap.getWidth() == width ? bitmap
                : Bitmap.createScaledBitmap(bitmap, width, bitmap.getHeight() * width / bitmap.getWidth(), true);
        File dir = new File(FilesKt.getVIDEO_THUMBNAIL());
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + "VideoThumbnail.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** Logs the files the recorder left in a folder, with their sizes. */
    public static void findFile(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            Loger.i("RecordSettings", file.getAbsolutePath() + " " + file.length());
        }
    }

    /** Deletes a file, or a folder with everything in it. */
    public static void deleteFile(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
