/*
 * Copies a file or folder tree from the app's bundled assets to a path on device storage on a
 * background thread, then reports the result on the main thread. copyAssetsToSD starts a thread
 * that holds the instance's lock while it resets isSuccess and errorStr, walks the assets through
 * the recursive copyAssetsToDst, and reads both fields back. The handler then turns that outcome
 * into a call on whatever callback is set at the moment the message arrives. Every caller shares
 * the one instance from getInstance, so copies started together run one after another on its lock.
 */
package com.selralix.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class FileUtilsAssetsToSD {
    /**
     * Set to false by copyAssetsToDst on an exception and never set back to true during a walk, so
     * one failed entry marks the whole copy as failed; errorStr keeps only the message of the last
     * exception.
     */
    private volatile boolean isSuccess;
    private Context context;
    private static FileUtilsAssetsToSD instance;
    private static final int SUCCESS = 1;
    private static final int FAILED = 0;
    private FileOperateCallback callback;
    private String errorStr;

    /**
     * The Context given on the first call is kept for the life of the instance; contexts passed on
     * later calls are ignored.
     */
    public static FileUtilsAssetsToSD getInstance(Context context) {
        if (instance == null) {
            instance = new FileUtilsAssetsToSD(context);
        }
        return instance;
    }

    private FileUtilsAssetsToSD(Context context) {
        this.context = context;
    }

    /**
     * 将Assets下的文件(夹)拷贝到SD卡 ：异步
     *
     * @param srcPath 原始点（传入assets内部的路径，如传入""则是assets目录）
     * @param sdPath  目的点
     */
    public FileUtilsAssetsToSD copyAssetsToSD(String srcPath, final String sdPath) {
        final String srcPathTemp = srcPath;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success;
                String error;
                // Holding the lock keeps two concurrent copies from resetting or reading each
                // other's isSuccess and errorStr mid-walk; the results are copied into locals so
                // the message is sent outside the lock.
                synchronized (FileUtilsAssetsToSD.this) {
                    isSuccess = true;
                    errorStr = null;
                    copyAssetsToDst(context, srcPathTemp, sdPath);
                    success = isSuccess;
                    error = errorStr;
                }
                if (success) {
                    handler.obtainMessage(SUCCESS).sendToTarget();
                } else {
                    handler.obtainMessage(FAILED, error).sendToTarget();
                }
            }
        }).start();
        // Returns at once, before the copy has finished, so the call can be chained with
        // setFileOperateCallback.
        return this;
    }

    public void setFileOperateCallback(FileOperateCallback callback) {
        this.callback = callback;
    }

    public interface FileOperateCallback {
        public void onSuccess();

        public void onFailed(String error);
    }

    /**
     * Bound to the main looper, so onSuccess and onFailed run on the UI thread. If no callback is
     * set when the message arrives, the result is dropped, and a null error message reaches
     * onFailed as the text "null".
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (callback != null) {
                if (msg.what == SUCCESS) {
                    callback.onSuccess();
                }
                if (msg.what == FAILED) {
                    callback.onFailed(String.valueOf(msg.obj));
                }
            }
        }
    };

    /**
     * 将Assets下的文件(夹)拷贝到SD卡
     *
     * @param context 上下文对象
     * @param srcPath 原始点（传入assets内部的路径，如传入""则是assets目录）
     * @param dstPath 目的点
     */
    private void copyAssetsToDst(Context context, String srcPath, String dstPath) {
        try {
            // 获取assets目录下的所有文件及目录名
            String[] fileNames = context.getAssets().list(srcPath);
            // A path with no children, an empty listing, is handled as a file by the stream copy
            // below.
            if (fileNames.length > 0) {// 如果是目录

                File file = new File(dstPath);
                if (!file.exists()) {
                    file.mkdirs();// 如果文件夹不存在，则递归
                }
                for (String fileName : fileNames) {
                    // At the root srcPath is "", so a child name is used alone rather than joined
                    // with a leading separator: "" plus "fonts" gives "fonts", then "fonts" plus
                    // "a.ttf" gives "fonts/a.ttf".
                    if (!srcPath.equals("")) {// assets文件夹下的目录
                        copyAssetsToDst(context, srcPath + File.separator + fileName, dstPath + File.separator + fileName);
                    } else {// assets文件夹
                        copyAssetsToDst(context, fileName, dstPath + File.separator + fileName);
                    }
                }

            } else {// 如果是文件
                File file = new File(dstPath);
                InputStream inputStream = context.getAssets().open(srcPath);
                // The nested finally blocks close the output and then the input even if a read or
                // write throws; the exception then reaches the catch below.
                try {
                    FileOutputStream fos = new FileOutputStream(file);
                    try {
                        int len = -1;
                        byte[] buffer = new byte[1024];
                        while ((len = inputStream.read(buffer)) != -1) {
                            fos.write(buffer, 0, len);
                        }
                        fos.flush();
                    } finally {
                        fos.close();
                    }
                } finally {
                    inputStream.close();
                }
            }
        } catch (Exception e) {
            // The failure is recorded and swallowed here, so the caller's loop goes on copying the
            // remaining siblings.
            e.printStackTrace();
            errorStr = e.getMessage();
            isSuccess = false;
        }
    }
}
