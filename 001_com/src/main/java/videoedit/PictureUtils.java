package videoedit;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Files of the video editor: saved cover frames and the temporary folders they are made in. */
public class PictureUtils {

    /** Saves a frame as PNG in the given folder under the given name; returns its path, or "" when it cannot. */
    public static String saveImageToSDForEdit(Bitmap bitmap, String dirPath, String fileName) {
        File dir = new File(dirPath);
        dir.mkdirs();
        File file = new File(dir, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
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

    /** Deletes everything in a folder except the file at keepPath. */
    public static void deleteFile(File dir, String keepPath) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File child : files) {
            if (!child.getAbsolutePath().equals(new File(keepPath).getAbsolutePath())) {
                deleteFile(child);
            }
        }
    }
}
