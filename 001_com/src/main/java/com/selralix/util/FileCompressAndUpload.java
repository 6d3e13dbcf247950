package com.selralix.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UploadManager;
import com.selralix.model.im.ChatRecord;
import com.selralix.service.HttpHelper;

import org.apache.http.Header;
import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Uploads a picture (compressed first) or a voice clip to the file store with a signature from the
 * app's server, the same way UploadManagerQINiu uploads videos, and downloads voice clips. Every
 * call blocks: callers run it on a worker thread. An upload answers the stored file's key, "" on
 * failure.
 */
public class FileCompressAndUpload {

	private static final String SIGN_URL = "https://api.fishapp.example/v2/getSign";
	/** Longest side of an uploaded picture after compression. */
	private static final int MAX_SIDE = 1280;
	private static final int SIGN_TIMEOUT_SECONDS = 30;

	private final Context context;
	private Handler handler;
	private ChatRecord beforeRecord;

	public FileCompressAndUpload(Context context) {
		this.context = context;
	}

	/** The handler and record belong to the chat message whose picture is sent. */
	public FileCompressAndUpload(Context context, Handler handler, ChatRecord beforeRecord) {
		this(context);
		this.handler = handler;
		this.beforeRecord = beforeRecord;
	}

	public String uploadImg(String path) {
		return uploadImg(path, true);
	}

	/** With compress false the picture goes up as it is. */
	public String uploadImg(String path, boolean compress) {
		if (StringUtils.isStringNull(path) || !new File(path).isFile()) return "";
		String file = compress ? compress(path) : path;
		String name = new File(file).getName();
		return upload(file, System.currentTimeMillis() + "_" + name);
	}

	/**
	 * Uploads a voice clip under the remote name (which carries its length, e.g. "7.amr").
	 * A clip file that is not there throws FileNotFoundException.
	 */
	public String uploadAudio(String path, String remoteName) throws FileNotFoundException {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return "no sdcard";
		}
		if (StringUtils.isStringNull(path) || !new File(path).isFile()) throw new FileNotFoundException(path);
		return upload(path, System.currentTimeMillis() + "-" + remoteName);
	}

	/**
	 * Downloads the clip at the address into the folder, under the address's last segment.
	 * 1 on success, -1 when it fails, -2 when the folder cannot be made.
	 */
	public int downloadAudio(String dirPath, String url) {
		File dir = new File(dirPath);
		if (!dir.exists() && !dir.mkdirs()) return -2;
		File target = new File(dir, url.substring(url.lastIndexOf('/') + 1));
		File part = new File(dir, target.getName() + ".part");
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) return -1;
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(part);
			try {
				byte[] buffer = new byte[8192];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
			} finally {
				in.close();
				out.close();
			}
			return part.renameTo(target) ? 1 : -1;
		} catch (Exception e) {
			part.delete();
			return -1;
		} finally {
			if (conn != null) conn.disconnect();
		}
	}

	/** Scales the picture down to MAX_SIDE and saves it as JPEG in the cache; the original when that fails. */
	private String compress(String path) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, bounds);
		int sample = 1;
		while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) {
			sample *= 2;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) return path;
		File out = new File(context.getCacheDir(), "upload_" + new File(path).getName() + ".jpg");
		try {
			OutputStream os = new FileOutputStream(out);
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
			} finally {
				os.close();
			}
			return out.getPath();
		} catch (Exception e) {
			return path;
		} finally {
			bitmap.recycle();
		}
	}

	private String upload(String path, String key) {
		String token = requestSign();
		if (StringUtils.isStringNull(token)) return "";
		try {
			ResponseInfo info = new UploadManager().syncPut(path, key, token, null);
			if (info != null && info.isOK() && info.response != null) {
				String stored = info.response.optString("key");
				return StringUtils.isStringNull(stored) ? key : stored;
			}
		} catch (Exception e) {
			// Reported as a failed upload.
		}
		return "";
	}

	/** Upload signature from the app's server; null when it does not come. */
	private String requestSign() {
		final String[] sign = new String[1];
		final CountDownLatch done = new CountDownLatch(1);
		RequestParams params = new RequestParams();
		params.put("type", "qiniu");
		HttpHelper.getInstance().get(context, SIGN_URL, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				if (statusCode == 200 && response != null) {
					sign[0] = response.optString("sign", null);
				}
				done.countDown();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				done.countDown();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				done.countDown();
			}
		});
		try {
			done.await(SIGN_TIMEOUT_SECONDS, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return sign[0];
	}
}
