/*
 * Reads and writes text files in one fixed protocol directory under the external storage root, and
 * reports whether that storage is mounted and how much of it is free. Both readSDFile and addFile
 * first check ExistSDCard, and addFile also checks getSDFreeSize. Paths are built through
 * creatFile, which creates the directory if it is missing before the file is returned.
 */
package org.java_websocket.util;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileUtil {
    private static String tag = "FileUtil";
    public static final String SDCARD_ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static final String FILE_PATH = "/Angler2/Protocol/";

    public String readSDFile(String fileName) {
        // This stays empty if the file cannot be opened or read; only an unmounted card yields
        // null.
        String result = "";
        if (ExistSDCard()) {
            result = SDCARD_ROOT_PATH + FILE_PATH + "//" + fileName;
            File file = new File(result);
            result = "";
            try {
                FileInputStream fin = new FileInputStream(file);
                try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(fin, "utf-8"));
                while(true) {
                    String line;
                    if ((line = reader.readLine()) != null) {
                        // Lines are joined with no separator, so a file holding the lines "ab" and
                        // "cd" reads back as "abcd".
                        result += line;
                    } else {
                        break;
                    }
                }
                } finally {
                    fin.close();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        } else {
            return null;
        }
    }

    /**
     * Creates the protocol directory if needed, but not the file itself.
     */
    public File getCatchProtocolsFile(String name) {
        return creatFile(SDCARD_ROOT_PATH + FILE_PATH, name);
    }

    public boolean addFile(String content, String fileName) {
        boolean success = false;
        // getSDFreeSize returns whole megabytes, so this passes only when at least 1 MB is free; a
        // result of 0 fails.
        if (ExistSDCard() && getSDFreeSize() > 0.01D) {
            File createFile = creatFile(SDCARD_ROOT_PATH + FILE_PATH, fileName);
            try {
                // Opening the stream creates the file or truncates an existing one; the content is
                // encoded with the platform default charset.
                FileOutputStream outStream = new FileOutputStream(createFile);
                try {
                    outStream.write(content.getBytes());
                } finally {
                    outStream.close();
                }
                Log.i(tag, "创建文件--" + fileName);
                success = true;
            } catch (FileNotFoundException e) {
                Log.e(tag, "创建文件失败");
                e.printStackTrace();
            } catch (IOException e) {
                Log.e(tag, "文件写入");
                e.printStackTrace();
            }
        }
        return success;
    }

    public static File creatFile(String dirPath, String fileName) {
        File dirs = new File(dirPath);
        if (!dirs.exists()) {
            // The result of mkdirs is ignored, so if it fails, opening the returned file throws
            // FileNotFoundException in the callers.
            dirs.mkdirs();
        }

        File newFile = new File(dirPath, fileName);
        return newFile;
    }

    public boolean ExistSDCard() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    // Free space on external storage, in megabytes.
    public long getSDFreeSize() {
        File path = Environment.getExternalStorageDirectory();
        StatFs sf = new StatFs(path.getPath());
        long blockSize = (long)sf.getBlockSize();
        long freeBlocks = (long)sf.getAvailableBlocks();
        // For example, 262144 free blocks of 4096 bytes give 1073741824 bytes, which is 1024 MB;
        // any remainder below a megabyte is dropped.
        return freeBlocks * blockSize / 1024L / 1024L;
    }
}
