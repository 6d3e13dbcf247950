/*
 * Runs a thread that downloads a URL into a subfolder of the app's external cache and reports
 * through the given Handler. run first posts an empty MSG_DOWNING. downloadFile then streams the
 * body and posts throttled MSG_DOWNING messages with the percent in arg1. The shared msg field is
 * sent from run's finally block with MSG_FINISH or MSG_FAILURE. A finished .apk opens the package
 * installer through FileProvider. For other names, the saved path goes into the message Bundle
 * under "jsonStr", with a "type" entry for .mp4 and .jpg.
 */
package com.selralix.main.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.selralix.util.Global;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownLoadUtils extends Thread {

    public static final int MSG_DOWNING = 1;
    public static final int MSG_FAILURE = 2;
    public static final int MSG_FINISH = 4;

    private final Context mContext;
    private final Handler mHandler;
    private final String mDownloadUrl;
    private final String mFileName;

    /**
     * Chosen by extension: the Downloads subfolder for .apk names, the DCIM subfolder for all
     * others.
     */
    private final String FILE_FOLDER;
    /**
     * Built once here and filled in as run proceeds. The finally block sends it, so the receiver
     * gets one result message per run.
     */
    private final Message msg;

    public DownLoadUtils(Context context, Handler handler, String downloadUrl, String file_name) {
        mContext = context;
        mHandler = handler;
        mDownloadUrl = downloadUrl;
        mFileName = file_name;
        msg = new Message();
        if (file_name.endsWith(".apk")) {
            FILE_FOLDER = mContext.getExternalCacheDir().getPath() + "/" + Environment.DIRECTORY_DOWNLOADS;
        } else
           FILE_FOLDER = mContext.getExternalCacheDir().getPath() + "/" + Environment.DIRECTORY_DCIM;

    }

    @Override
    public void run() {
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // arg1 is left at 0, so this first message reads as zero progress before the
                // connection opens.
                Message m = new Message();
                m.what = DownLoadUtils.MSG_DOWNING;
                mHandler.sendMessage(m);
                File dir = new File(FILE_FOLDER);
                if (!dir.exists()) {
                    // mkdir creates only the last level and its result is not checked. A failure
                    // shows up later when FileOutputStream fails and downloadFile returns false.
                    dir.mkdir();
                }

                File file = new File(dir, mFileName);
                // Rejects names that resolve outside the folder, such as ones containing "../".
                // The failure is still sent by finally.
                if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                    msg.what = DownLoadUtils.MSG_FAILURE;
                    return;
                }
                if (downloadFile(mDownloadUrl, file)) {
                    msg.what = DownLoadUtils.MSG_FINISH;
                    // Built for every successful download but started only for .apk files.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    if (mFileName.endsWith(".apk")) {
                        // NEW_TASK is required when starting an activity from a context that may
                        // not be an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The authority must match a FileProvider declared for the app. Otherwise
                        // getUriForFile throws, and the catch turns an already set MSG_FINISH into
                        // MSG_FAILURE.
                        final Uri apkUri = FileProvider.getUriForFile(mContext, "com.selralix", file);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                        mContext.startActivity(intent);
                    } else if (mFileName.endsWith(".mp4")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("jsonStr", file.getAbsolutePath());
                        bundle.putString("type", ".mp4");
                        msg.setData(bundle);
                    } else if (mFileName.endsWith(".jpg")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("jsonStr", file.getAbsolutePath());
                        bundle.putString("type", ".jpg");
                        msg.setData(bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("jsonStr", file.getAbsolutePath());
                        msg.setData(bundle);
                    }
                } else {
                    msg.what = DownLoadUtils.MSG_FAILURE;
                }
            } else {
                final String state = Environment.getExternalStorageState();
                // run executes on this worker thread, so the toast is posted to the UI thread.
                Global.runOnUiThread(() -> Toast.makeText(mContext, state, Toast.LENGTH_SHORT).show());
                msg.what = DownLoadUtils.MSG_FAILURE;
            }
        } catch (Exception e) {
            // Overwrites any earlier MSG_FINISH, so an exception raised after the download still
            // reports failure.
            msg.what = DownLoadUtils.MSG_FAILURE;
        }finally {
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Returns true only for an HTTP 200 response whose body was fully written. Other statuses
     * reach the final return false, and exceptions return false too. The connection is
     * disconnected in every case.
     */
    public boolean downloadFile(String _url, File fileSave) {
        int downLoadFileSize = 0;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(_url);
            conn = (HttpURLConnection) url.openConnection();

            if (conn == null) {
                return false;
            }
            // Only the read timeout is set. connect uses the default connect timeout.
            conn.setReadTimeout(30000);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            conn.connect();

            int responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                // This is -1 when the server sends no length. Progress then comes out negative, so
                // no progress messages are posted, but the file is still saved.
                int fileSize = conn.getContentLength();
                try (InputStream bis = conn.getInputStream();
                     FileOutputStream fos = new FileOutputStream(fileSave)) {
                int len = 0;
                int sendPs = -1;
                byte[] buf = new byte[1024];
                while ((len = bis.read(buf)) != -1) {
                    downLoadFileSize = downLoadFileSize + len;
                    // Multiplying by 100.0 keeps this in double, avoiding int overflow for large
                    // counts. For example, 60,000 of 1,000,000 bytes gives 6.
                    int progress = (int) (downLoadFileSize * 100.0 / fileSize);
                    fos.write(buf, 0, len);
                    // sendPs starts at -1, so the first message goes out at 5 percent, since 4 <
                    // 5. The next goes out at 11, since 10 < 11. The chunk that completes the file
                    // never posts one.
                    synchronized (this) {
                        // only report progress after it has advanced by more than 5 percent
                        if (downLoadFileSize != fileSize && sendPs + 5 < progress) {
                            Message m = mHandler.obtainMessage();
                            m.what = MSG_DOWNING;
                            m.arg1 = progress;
                            mHandler.sendMessage(m);
                            sendPs = progress;
                        }
                    }
                }
                // The try-with-resources block closes both streams before true is returned.
                fos.flush();
                }
                return true;
            }
        } catch (Exception e) {
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return false;
    }
}
