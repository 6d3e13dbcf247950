package com.fenvirio.utils;

import android.text.TextUtils;
import android.util.Log;

import com.fenvirio.util.FilesKt;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Small text caches (channel lists, feeds) kept as files under the app's cache folder
 * (CACHE_ROOT + OTHER_FILE), one file per key.
 */
public class FileUtils {

    private static final String TAG = "FileUtils";

    private static File cacheFile(String key) {
        return new File(FilesKt.getCACHE_ROOT() + FilesKt.OTHER_FILE, key);
    }

    /** Writes text under the key, replacing what was there, and tells whether it was written. Null text or key writes nothing. */
    public static boolean addFile(String text, String key) {
        if (text == null || TextUtils.isEmpty(key)) {
            return false;
        }
        File file = cacheFile(key);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            Log.e(TAG, "addFile: cannot create " + dir);
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            Log.e(TAG, "addFile: " + e);
            return false;
        }
    }

    /** The text stored under the key, or "" when there is none. */
    public static String readSDFile(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        File file = cacheFile(key);
        if (!file.isFile()) {
            return "";
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(bytes, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.e(TAG, "readSDFile: " + e);
            return "";
        }
    }
}
