package com.selnoto.ease.utils;

import android.content.Context;

import java.io.File;

/**
 * Folders for the chat's received and recorded files, under the app's own files folder:
 * <files>/<appKey>/<userName>/{image,voice,video,file}. initDirs makes them once at start.
 */
public class PathUtil {
    private static PathUtil instance;

    private File imagePath;
    private File voicePath;
    private File videoPath;
    private File filePath;

    private PathUtil() {
    }

    public static synchronized PathUtil getInstance() {
        if (instance == null) {
            instance = new PathUtil();
        }
        return instance;
    }

    public void initDirs(String appKey, String userName, Context context) {
        File base = new File(new File(context.getFilesDir(), appKey), userName);
        imagePath = makeDir(base, "image");
        voicePath = makeDir(base, "voice");
        videoPath = makeDir(base, "video");
        filePath = makeDir(base, "file");
    }

    private static File makeDir(File base, String name) {
        File dir = new File(base, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
