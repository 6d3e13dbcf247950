/*
 * Copies media chosen from a picker URI into the app's cache directory and reads basic metadata
 * from it. For images, the MIME type is resolved, an extension is taken from the provider's
 * display name or that type, and the bytes are copied into the "catches_image" folder and wrapped
 * in a LocalMedia that keeps the source URI as its old path. Videos use their own duration reader
 * and a copy into "catches_video", and all copies stream through an 8 KB buffer.
 */
package com.fenvirio.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class YQFileUriUtils {

    public static final String CATCHES_IMAGE = "catches_image";
    public static final String CATCHES_VIDEO = "catches_video";
    private static final String TAG = YQFileUriUtils.class.getSimpleName();


    /**
     * Returns the cache subdirectory named dirName, creating it when absent; returns null only
     * when it is missing and mkdirs fails.
     */
    public static File getCacheFile(Context context, String dirName) {
        File file = new File(context.getCacheDir(), dirName);
        if (!file.exists()) {
            boolean mkdirs = file.mkdirs();
            if (!mkdirs) {
                return null;
            }
        }
        return file;
    }

    /**
     * Returns null when the copy cannot be made or an IOException occurs; the size comes from the
     * copied file rather than the provider. Runtime exceptions, such as ones from the display-name
     * query, are not caught here.
     */
    public static LocalMedia createLocalMediaFromPickerUri(Context context, Uri uri) {
        try {
            String mimeType = getPickerMimeType(context, uri);
            File cacheFile = copyPickerUriToCache(context, uri, mimeType);
            if (cacheFile == null) {
                return null;
            }
            LocalMedia localMedia = new LocalMedia(
                    cacheFile.getName(),
                    cacheFile.getAbsolutePath(),
                    0,
                    1,
                    mimeType);
            localMedia.setOldPath(uri.toString());
            localMedia.setSize(cacheFile.length());
            return localMedia;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static File copyPickerUriToCache(Context context, Uri uri, String mimeType) throws IOException {
        File cacheDir = new File(context.getCacheDir(), CATCHES_IMAGE);
        if (!cacheDir.exists()) {
            boolean isSuccess = cacheDir.mkdirs();
            if (!isSuccess) {
                return null;
            }
        }

        // createTempFile inserts a unique part between prefix and suffix, so repeated picks of
        // files with the same name do not collide.
        File cacheFile = File.createTempFile(CATCHES_IMAGE + "_", "." + getImageExtension(context, uri, mimeType), cacheDir);
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri);
             FileOutputStream outputStream = new FileOutputStream(cacheFile)) {
            if (inputStream == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
        }
        return cacheFile;
    }

    private static String getPickerMimeType(Context context, Uri uri) {
        String mimeType = context.getContentResolver().getType(uri);
        // Falls back to "image/jpeg" when the resolver reports no type, so the extension lookup
        // and LocalMedia always receive a non-empty MIME type.
        return TextUtils.isEmpty(mimeType) ? "image/jpeg" : mimeType;
    }

    private static String getImageExtension(Context context, Uri uri, String mimeType) {
        String displayName = getPickerDisplayName(context, uri);
        if (!TextUtils.isEmpty(displayName)) {
            int dotIndex = displayName.lastIndexOf('.');
            // Only a dot followed by at least one character counts: "IMG_1.png" gives "png", while
            // "photo." or "photo" fall through to the MIME lookup, where "image/png" maps to "png"
            // and an unmapped type to "jpg".
            if (dotIndex >= 0 && dotIndex < displayName.length() - 1) {
                return displayName.substring(dotIndex + 1);
            }
        }
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        return TextUtils.isEmpty(extension) ? "jpg" : extension;
    }

    /**
     * Queries only DISPLAY_NAME and returns null when there is no cursor, no row or no such
     * column.
     */
    private static String getPickerDisplayName(Context context, Uri uri) {
        try (android.database.Cursor cursor = context.getContentResolver().query(uri,
                new String[]{android.provider.MediaStore.MediaColumns.DISPLAY_NAME},
                null,
                null,
                null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(android.provider.MediaStore.MediaColumns.DISPLAY_NAME);
                if (columnIndex >= 0) {
                    return cursor.getString(columnIndex);
                }
            }
        }
        return null;
    }

    /**
     * Returns the duration metadata, which MediaMetadataRetriever reports in milliseconds, or -1
     * when it is absent, unparsable or the source cannot be opened; NumberFormatException is a
     * RuntimeException, so it also yields -1.
     */
    public static long getPickedVideoDuration(Context context, Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            String durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return TextUtils.isEmpty(durationText) ? -1 : Long.parseLong(durationText);
        } catch (RuntimeException e) {
            Log.e(TAG, "read picked video duration failed", e);
            return -1;
        } finally {
            // Guarded so a failure while freeing the retriever cannot replace the value already
            // being returned.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public static File copyPickedVideoToCache(Context context, Uri uri) throws IOException {
        File cacheDir = new File(context.getCacheDir(), CATCHES_VIDEO);
        if (!cacheDir.exists()) {
            boolean isSuccess = cacheDir.mkdirs();
            if (!isSuccess) {
                return null;
            }
        }

        // The name uses the current time in milliseconds, so two copies made within the same
        // millisecond with the same extension share a path and the later one overwrites the
        // earlier.
        File cacheFile = new File(cacheDir, CATCHES_VIDEO + "_" + System.currentTimeMillis() + "." + getPickedVideoExtension(context, uri));
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri);
             FileOutputStream outputStream = new FileOutputStream(cacheFile)) {
            // Unlike the image copy, a missing stream becomes an IOException rather than a null
            // result; callers must handle both this and the null from a failed mkdirs.
            if (inputStream == null) {
                throw new IOException("Open picked video input stream failed");
            }
            byte[] buffer = new byte[8192];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
            outputStream.flush();
        }
        return cacheFile;
    }

    private static String getPickedVideoExtension(Context context, Uri uri) {
        String displayName = getPickedVideoDisplayName(context, uri);
        if (!TextUtils.isEmpty(displayName)) {
            int dotIndex = displayName.lastIndexOf('.');
            if (dotIndex >= 0 && dotIndex < displayName.length() - 1) {
                return displayName.substring(dotIndex + 1);
            }
        }

        // Reached when the display name has no usable extension; "mp4" is used when the type has
        // no mapped extension.
        String mimeType = context.getContentResolver().getType(uri);
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        return TextUtils.isEmpty(extension) ? "mp4" : extension;
    }

    private static String getPickedVideoDisplayName(Context context, Uri uri) {
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return uri.getLastPathSegment();
        }
        try (android.database.Cursor cursor = context.getContentResolver().query(uri,
                new String[]{android.provider.MediaStore.MediaColumns.DISPLAY_NAME},
                null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(android.provider.MediaStore.MediaColumns.DISPLAY_NAME);
                if (columnIndex >= 0) return cursor.getString(columnIndex);
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "read picked video display name failed", e);
        }
        return null;
    }

}
