package com.tencent.mmkv;

import android.content.Context;
import java.io.File;

/**
 * Stand-in for MMKV's start-up (its AAR carries only native libraries, which the JVM cannot load):
 * initialize makes the root folder files/mmkv and returns its path, as the real one does.
 */
public class MMKV {
    public static String initialize(Context context) {
        File root = new File(context.getFilesDir(), "mmkv");
        root.mkdirs();
        return root.getAbsolutePath();
    }
}
