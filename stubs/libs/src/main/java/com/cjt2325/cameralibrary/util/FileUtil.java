// Stands in for CameraView 1.1.x (com.cjt2325.cameralibrary) util.FileUtil: saves a bitmap as a JPEG under
// a folder of the app's external files and returns its path ("" when it cannot be written).
package com.cjt2325.cameralibrary.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

    public static String saveBitmap(Context context, String dir, Bitmap b) {
        File base = context.getExternalFilesDir(null);
        File folder = new File(base == null ? context.getFilesDir() : base, dir);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return "";
        }
        File file = new File(folder, "picture_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
