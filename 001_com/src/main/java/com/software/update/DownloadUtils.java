/*
 * A background thread that downloads one URL to external storage, shows progress in a notification
 * and reports the result to the caller's Handler. After start(), run() sends MSG_DOWNING and
 * copies the file. Its finally block then sends the single msg, whose what ends as MSG_FINISH or
 * MSG_FAILURE. A finished .apk is opened in the package installer only when its signatures match
 * the running app's, and is deleted otherwise. For any other file, the saved path goes into the
 * message data under "jsonStr".
 */
package com.software.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.selralix.R;
import com.selralix.util.Global;
import com.selralix.util.tool.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

public class DownloadUtils extends Thread {
	public static final int MSG_UNDOWN = 0; // 未下载
	public static final int MSG_DOWNING = 3; // 下载中
	public static final int MSG_FINISH = 1; // 下载完成
	public static final int MSG_FAILURE = 2; // 下载失败

	private NotificationManager mNotifManager;
	private Notification mDownNotification;
	private PendingIntent mDownPendingIntent;
	private RemoteViews mContentView;

	private Context mContext;
	private Handler mHandler;
	private String mDownloadUrl;
	private String mFileName;
	/**
	 * Created in the constructor and sent once, from run()'s finally block; every path through
	 * run() sets its what.
	 */
	private Message msg;
	private final String FILE_FOLDER;

	/** 初始化 **/
	public DownloadUtils(Context context, Handler handler, String url,
			String appFileName) {
		mContext = context;
		mHandler = handler;
		mDownloadUrl = url;
		mFileName = appFileName;
		mNotifManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		msg = new Message();
		// The check is case-sensitive, so a name ending in .APK goes to DCIM/Camera and is never
		// installed.
		if (mFileName.endsWith(".apk")) {// 如果是APK就把它存放到"download"这个文件夹（相对sdcard根目录）
			FILE_FOLDER = "download";
		} else {// 否则放到相机目录下（相对sdcard根目录）
			FILE_FOLDER = "DCIM/Camera";
		}
	}

	public void run() {
		try {
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				Message downingMsg = new Message();
				downingMsg.what = MSG_DOWNING;
				mHandler.sendMessage(downingMsg);
				File sdcardDir = Environment.getExternalStorageDirectory();// 获取sdcard根目录
				// 创建文件夹
				File file = new File(sdcardDir + File.separator + FILE_FOLDER);
				// mkdir creates only the last folder. If that folder cannot be made, opening the
				// output file fails, downloadFile returns false and the result is MSG_FAILURE.
				if (!file.exists())
					file.mkdir();
				File saveFilePath = new File(file, mFileName);

				// 通知栏
				mDownNotification = new Notification();

				mDownNotification.icon = R.drawable.ic_logo;
				mDownNotification.tickerText = StringUtil
						.getString(R.string.start_download);
				mDownNotification.when = System.currentTimeMillis();
				mDownNotification.flags = Notification.FLAG_ONGOING_EVENT;

				// 点击清除消息
				mDownNotification.flags = Notification.FLAG_AUTO_CANCEL;

				mContentView = new RemoteViews(mContext.getPackageName(),
						R.layout.public_download_notify);
				mContentView.setImageViewResource(R.id.down_iv,
						android.R.drawable.stat_sys_download);

				mDownPendingIntent = PendingIntent.getActivity(mContext, 0,
						new Intent(), 0);

				/** 开始下载 **/
				boolean downSuc = downloadFile(mDownloadUrl, saveFilePath);
				/** 下载成功或失败的处理 **/
				if (downSuc) {
					msg.what = MSG_FINISH; // 下载完成
					if (mFileName.endsWith(".apk")) {// 如果是APK就下完就安装

						if (hasSameSignaturesAsApp(saveFilePath)) {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 必须加，否则无法跳转
							Uri uri = Uri.fromFile(saveFilePath);
							intent.setDataAndType(uri,
									"application/vnd.android.package-archive");
							mContext.startActivity(intent);
						} else {
							// A signature mismatch removes the file and reports failure, even
							// though the download itself succeeded.
							saveFilePath.delete();
							msg.what = MSG_FAILURE; // 下载失败
						}
					} else {// 否则把存放的path发给handler处理

						Bundle b = new Bundle();
						b.putString("jsonStr", saveFilePath.getAbsolutePath());
						msg.setData(b);
					}

				} else {
					msg.what = MSG_FAILURE; // 下载失败

					// Posted under the id R.drawable.ic_logo, separate from the progress
					// notification's R.id.down_iv.
					Notification notif = new Notification();
					notif.icon = android.R.drawable.stat_sys_download_done;
					notif.tickerText = StringUtil
							.getString(R.string.download_fail);
					notif.when = System.currentTimeMillis();
					// 点击清除消息
					notif.flags = Notification.FLAG_AUTO_CANCEL;

					PendingIntent.getActivity(mContext, 0, new Intent(), 0);
					mNotifManager.notify(R.drawable.ic_logo, notif);
				}
			} else {
				final String state = Environment.getExternalStorageState();
				// A Toast has to be shown on the UI thread, while run() executes on this worker
				// thread.
				Global.runOnUiThread(() -> Toast.makeText(mContext,
						state, Toast.LENGTH_SHORT)
						.show());
				msg.what = MSG_FAILURE; // 下载失败
			}
		} catch (Exception e) {
			Log.e("DownApp", "AppFileDownUtils catch Exception:", e);
			msg.what = MSG_FAILURE; // 下载失败
		} finally {
			// Runs on every path, exceptions included, so the Handler gets exactly one final
			// message per run.
			mHandler.sendMessage(msg);
		}
	}

	/** 比较APK签名与本应用签名是否一致 **/
	private boolean hasSameSignaturesAsApp(File apkFile) {
		try {
			PackageManager pm = mContext.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(
					apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null
					|| archive.signatures.length == 0)
				return false;
			PackageInfo installed = pm.getPackageInfo(
					mContext.getPackageName(), PackageManager.GET_SIGNATURES);
			if (installed.signatures == null || installed.signatures.length == 0)
				return false;
			return new HashSet<Signature>(Arrays.asList(archive.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
		} catch (Exception e) {
			Log.e("DownApp", "signature check catch Exception:", e);
			return false;
		}
	}

	/** 下载文件 **/
	public boolean downloadFile(String downloadUrl, File saveFilePath) {
		HttpURLConnection conn = null;
		try {
			URL url = new URL(downloadUrl);
			conn = (HttpURLConnection) url.openConnection();
			if (conn == null)
				return false;
			conn.setReadTimeout(10000);
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			conn.connect();
			if (conn.getResponseCode() == 200) { // 正常联接
				// The length is -1 when the server sends none. Every computed progress is then
				// negative, so no progress is shown and the cancel branch never matches.
				int fileSize = conn.getContentLength(); // 长度，同时也可做为下载进度
				try (InputStream is = conn.getInputStream();// 输入流
						java.io.FileOutputStream fos = new java.io.FileOutputStream(
						saveFilePath)) {

				byte[] buffer = new byte[1024];
				int ch = 0;
				int downFileSize = 0;
				int tempProgress = -1;
				while ((ch = is.read(buffer)) != -1) {
					downFileSize += ch;
					// For 512000 of 1024000 bytes this gives 50.
					final int nowProgress = (int) (downFileSize * 100.0 / fileSize);
					fos.write(buffer, 0, ch);

					// 进度每增加超过5%才刷新通知栏
					synchronized (this) {
						// The last chunk removes the progress notification instead of showing
						// 100%.
						if (downFileSize == fileSize) {
							mNotifManager.cancel(R.id.down_iv);
						} else if (tempProgress + 5 < nowProgress) {
							mContentView.setTextViewText(
									R.id.down_progress_txt, nowProgress + "%");
							mContentView.setProgressBar(R.id.down_progress_bar,
									100, nowProgress, false);

							mDownNotification.contentView = mContentView;
							mDownNotification.contentIntent = mDownPendingIntent;
							mNotifManager.notify(R.id.down_iv,
									mDownNotification);
							tempProgress = nowProgress;
						}
					}

				}

				fos.flush();
				}
				return true;
			}
		} catch (Exception e) {
			Log.e("DownApp", "downloadFile catch Exception:", e);
			return false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return false;
	}

}
