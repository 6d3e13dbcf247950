/*
 * Downloads a file from a URL through the shared Retrofit download API and streams it into a local
 * file. download enqueues the request, and on a response it starts a new thread that creates the
 * parent directory, hands the body to writeResponseBodyToDisk and reports through
 * DownloadCallback. A network failure, a null body and a write error all end in onFail, and
 * onSuccess receives the target file only after a complete write. Callbacks from the write path
 * run on that new thread rather than on the caller's thread.
 */
package com.selralix.main.manager;

import com.selralix.network.HttpUtil;
import com.selralix.util.Loger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DownloadManager {

    private static String tag = "DownloadManager";


    /**
     * 下载文件
     *
     * @param url      下载网址
     * @param file     下载路径
     * @param callback 下载回调
     */
    public static void download(String url, final File file, final DownloadCallback callback) {

        Loger.e(tag, "download");

        // The call is asynchronous, so download returns right away and the result arrives only
        // through the callback.
        Call<ResponseBody> call = HttpUtil.getInstance().apiDownload().downloadFileWithDynamicUrl(url);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {

                // The blocking disk write runs on its own thread instead of the thread that
                // delivers Retrofit callbacks.
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        ResponseBody body = response.body();

                        // Retrofit leaves the body null for non-2xx responses, so an HTTP error
                        // status ends here in onFail.
                        if (body == null) {
                            Loger.e(tag, "ResponseBody is null...");

                            callback.onFail();

                        } else {

                            // The missing directories are created first so that FileOutputStream
                            // can open the file. The mkdirs result is ignored; if creation fails,
                            // opening the file throws an IOException and the download reports
                            // onFail.
                            File fileDir = file.getParentFile();
                            if (!fileDir.exists()) {
                                fileDir.mkdirs();
                            }


                            boolean writtenToDisk = writeResponseBodyToDisk(response.body(), file);
                            Loger.d(tag, "writtenToDisk : " + writtenToDisk);

                            if (writtenToDisk) {
                                callback.onSuccess(file);
                            } else {
                                callback.onFail();
                            }


                        }

                    }
                }).start();


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onFail();
            }
        });


    }


    /**
     * Copies the body into the file in 4096-byte chunks, replacing any existing content. For
     * example, a 10000-byte body read in full chunks takes reads of 4096, 4096 and 1808 bytes and
     * then -1. The method returns true only if every read, the write, the flush and both closes
     * succeed.
     */
    private static boolean writeResponseBodyToDisk(ResponseBody body, File file) {

        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            byte[] fileReader = new byte[4096];

            // This value is used only in the progress log. OkHttp reports -1 when the length is
            // unknown.
            long fileSize = body.contentLength();
            long fileSizeDownloaded = 0;

            inputStream = body.byteStream();
            outputStream = new FileOutputStream(file);

            while (true) {

                int read = inputStream.read(fileReader);

                if (read == -1) {
                    break;
                }

                outputStream.write(fileReader, 0, read);

                fileSizeDownloaded += read;

                Loger.d(tag, "file download: " + fileSizeDownloaded + " of " + fileSize);
            }

            // Buffered bytes are pushed out before success is reported.
            outputStream.flush();

            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
    }


    /**
     * Package-private, so only callers in this package, such as UpdatePatchManager, can implement
     * it.
     */
    interface DownloadCallback {
        void onSuccess(File file);

        void onFail();
    }
}
