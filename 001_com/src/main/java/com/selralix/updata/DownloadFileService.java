/*
 * Downloads an update APK and starts its installation. UpdateManager.startDownload sends url, num,
 * sizekb and state true, and onHandleIntent hands the work to a separate DownloadApkThread so the
 * IntentService returns at once. That thread installs a cached APK at a fixed external-storage
 * path when its version and signature match. Otherwise it shows an ongoing progress notification,
 * streams the file, and installs it when the byte count equals the expected size. An intent with
 * state false sets the static cancelUpdate flag read by the loop, and UI calls are posted through
 * a Handler built on the main thread, where the service is created.
 */
package com.selralix.updata;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.selralix.R;
import com.selralix.util.Utility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

/**
 * 下载进程，包括通知栏下载进度提示
 */
public class DownloadFileService extends IntentService {

	private static final String TAG = "DownloadFileService";
	/**
	 * Also cancelled by CancelActivity, so both must use this id.
	 */
	public static final int NOTI_ID = 1;
	private static final String SDCARD_ROOT_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath();
	private static final String APK_PATH = "/Angler/Apk/";
	private static final String APK_NAME = "Angler.apk";

	private String urlStr;

	private NotificationManager notificationManager;
	private Notification notification;

	// 用于取消下载
	private static volatile boolean cancelUpdate = false;

	// 由于Toast和通知栏都不能在子线程中调用，所以用handler来延迟调用
	private Handler handler = new Handler();

	public DownloadFileService() {
		super(TAG);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Log.i("DownloadFileService", "intent");
		boolean isStartDownload = intent.getBooleanExtra(
				UpdateManager.INTENT_KEY_STATE, false);
		if (isStartDownload) {
			Log.i("DownloadFileService", "开始下载");
			String url = intent.getStringExtra("url");
			// Missing extras default to -1, and the check below then skips the download entirely.
			int fileLength = intent.getIntExtra("sizekb", -1);
			int version = intent.getIntExtra("num", -1);
			Log.i("DownloadFileService", "url-->" + url);

			// Reset before each start so that a cancel from an earlier download does not stop this
			// one.
			cancelUpdate = false;
			if (fileLength > 0 && version > 0) {
				downloadApk(url, version,fileLength);
			}
		} else {
			Log.i("DownloadFileService", "终止下载");
			cancelUpdate = true;
			Log.i("DownloadFileService", "下载service关闭");
		}
	}

	/**
	 * 显示常驻通知栏
	 */
	private void showNotify() {
		// Assigns notificationManager and notification, which updateNotify relies on, so it has to
		// run before any progress update. Tapping the notification opens CancelActivity.
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notification = new Notification(android.R.drawable.stat_sys_download,
				getText(R.string.update_wgfa), System.currentTimeMillis());

		// 更改通知栏自定义View中内容
		RemoteViews contentViews = new RemoteViews(getPackageName(),
				R.layout.updating_notification);
		notification.contentView = contentViews;

		// 点击通知取消下载
		Intent notiIntent = new Intent(this, CancelActivity.class);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				notiIntent, PendingIntent.FLAG_IMMUTABLE);
		notification.contentIntent = contentIntent;

		// 将此通知放到通知栏的"Ongoing"即"正在运行"组中
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		notificationManager.notify(NOTI_ID, notification);
	}

	/**
	 * 下载定制的版本文件
	 * 
	 * @param url
	 *            ：下载地址
	 * @param webVersion
	 *            ：下载文件的版本号
	 */
	private void downloadApk(String url, int webVersion, int fileLength) {
		new DownloadApkThread(url, webVersion,fileLength).start();
	}

	/**
	 * 下载线程
	 */
	private class DownloadApkThread extends Thread {

		// 下载的版本号
		private int webVersion;
		private int fileLength;
		
		private String urlStr;

		/**
		 * 构建方法
		 * 
		 * @param url
		 *            ：下载地址
		 * @param webVersion
		 *            ：下载文件的版本号
		 */
		public DownloadApkThread(String url, int webVersion, int fileLength) {
			this.urlStr = url;
			this.webVersion = webVersion;
			this.fileLength = fileLength;
		}

		@Override
		public void run() {
			Log.i("DownloadFileService", "启动线程");
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				File apkFile = null;
				// Any exception from creating, checking, downloading or installing is caught and
				// logged below, so cancelNotify still runs afterwards.
				try {
					// 文件存放路径
					apkFile = creatApkFile(SDCARD_ROOT_PATH + APK_PATH,
							APK_NAME);
					if (apkFile == null) {
						// 文件路径文件夹创建不成功，提出异常处理
						handler.post(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(DownloadFileService.this,
										R.string.update_file, Toast.LENGTH_SHORT)
										.show();
							}
						});
						notificationManager.cancelAll();
						return;
					}

					// 优先在本地查找，安装包不存在或版本不同时才下载
					if (apkFile.exists() && checkApkInSd(apkFile, webVersion)) {
						// 在SD卡上存在安装包;开始安装
						installApk(apkFile);
					} else {
						// 在SD卡上不存在可用安装包，显示通知栏并下载
						showNotify();
						downloadFileFromWeb(urlStr, apkFile, fileLength);
					}

				} catch (Exception e) {
					// SD卡无法创建文件bug检测
					e.printStackTrace();
				}
			} else {
				handler.post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(DownloadFileService.this,
								R.string.sd_nonentity, Toast.LENGTH_SHORT)
								.show();
					}
				});
			}

			// 取消通知
			cancelNotify();
		}

	}

	/**
	 * 创建SD卡文件夹目录
	 * 
	 * @param apkPath
	 *            ：文件存放路径
	 * @param apkName
	 *            ：文件存放名称
	 * @return File：SD卡上的文件
	 */
	private File creatApkFile(String apkPath, String apkName) {
		// Returns null only when the directory cannot be created; it does not create the file
		// itself.
		File path = new File(apkPath);
		if (!path.exists()) {
			if (!path.mkdirs()) {
				return null;
			}
		}
		return new File(apkPath, apkName);
	}

	/**
	 * 更新notification中的进度
	 * 
	 * @param progress
	 *            ：下载进度
	 */
	private void updateNotify(final int progress) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Runs on the main thread through handler; progress is a percentage against a bar
				// maximum of 100.
				notification.contentView.setProgressBar(R.id.noti_progressBar,
						100, progress, false);
				notification.contentView.setTextViewText(R.id.noti_progressNum,
						progress + "%");
				notificationManager.notify(NOTI_ID, notification);
			}
		});
	}

	/**
	 * 取消notification
	 */
	private void cancelNotify() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Null when showNotify never ran, for example when a cached APK was installed
				// directly.
				if (notificationManager != null) {
					notificationManager.cancelAll();
				}
			}
		});
	}

	/**
	 * 检查SD卡是否存在APK安装包，存在有效
	 * 
	 * @param apkFile
	 *            ：相对应的安装包
	 * @param webVersion
	 *            ：预定义的版本号
	 * @return true：SD卡上安装包和预定义的版本号相同
	 */
	private boolean checkApkInSd(File apkFile, int webVersion) {
		// Both checks are needed: the archive must parse and its signature must match. Its
		// versionCode goes through Utility.getVersions before being compared with the version sent
		// by the server.
		PackageManager pm = getPackageManager();
		PackageInfo info = pm.getPackageArchiveInfo(apkFile.getPath(),
				PackageManager.GET_ACTIVITIES);
		if (info != null && hasMatchingSignature(apkFile)) {
			int apkVersion = Utility.getVersions(String.valueOf(info.versionCode));
			Log.i("DownloadFileService", "apkVersion-->" + apkVersion);
			if (apkVersion == webVersion) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 安装包的包名和签名须与当前应用一致
	 */
	private boolean hasMatchingSignature(File apkFile) {
		// Requires the same package name and equal sets of signing certificates; HashSet ignores
		// order and duplicates, and Signature compares by its bytes. An uninstalled package or an
		// absent signature array gives false.
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getPath(),
				PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0
				|| !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			if (installed.signatures == null || installed.signatures.length == 0) {
				return false;
			}
			return new HashSet<Signature>(Arrays.asList(installed.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * http方式从网络上下载文件
	 * 
	 * @param urlStr
	 *            ：下载地址
	 * @param apkFile
	 *            ：SD卡上文件路径
	 * @throws IOException
	 */
	private void downloadFileFromWeb(String urlStr, File apkFile, int webFileLength)
			throws IOException {
		URL url = new URL(urlStr);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		try {
		conn.setConnectTimeout(5 * 1000);
		conn.setReadTimeout(5 * 1000);
		conn.connect();

		// The expected length comes from the caller's intent extra, not from the response, and a
		// value of 0 or less skips both reading and installation.
		int fileLength = webFileLength;
		if (fileLength > 0) {
			InputStream is = conn.getInputStream();
			FileOutputStream fos = null;
			try {
			fos = new FileOutputStream(apkFile);

			int count = 0;
			int updateTempCount = 0;
			// Progress is reported each time more than 1% has arrived since the last report.
			// Example: fileLength 2,000,000 gives updateCount 20,000; after 20 reads of 1024 bytes
			// (20,480) it fires with progress (int)(20480/2000000*100) = 1.
			int updateCount = fileLength / 100;
			byte buf[] = new byte[1024];
			do {
				int len = is.read(buf);
				if (len <= 0) {
					break;
				}

				// 如果调用取消下载
				if (cancelUpdate) {
					Log.d(TAG, "取消下载");
					break;
				}
				fos.write(buf, 0, len);
				count += len;
				updateTempCount += len;
				// 更新进度条
				if (updateTempCount > updateCount) {
					updateTempCount = 0;
					int progress = (int) (((float) count / fileLength) * 100);
					Log.i("DownloadFileService", "progress-->" + progress);
					updateNotify(progress);
				}
			} while (true);
			} finally {
				if (fos != null) {
					fos.close();
				}
				is.close();
			}
		}

		Log.i("DownloadFileService", "apkFile.length():" + apkFile.length()
				+ "\nfileLength:" + fileLength);

		// 下载完毕后安装
		if (apkFile.length() == fileLength) {
			Log.d(TAG, "下载完成");
			installApk(apkFile);
		}
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * 安装APP安装程序
	 * 
	 * @param apkfile
	 *            ：下载的APK文件
	 */
	private void installApk(File apkfile) {
		// Verifies the signature again, since a freshly downloaded file skipped checkApkInSd.
		// NEW_TASK is needed because the activity is started from a service.
		if (!apkfile.exists()) {
			return;
		}
		if (!hasMatchingSignature(apkfile)) {
			Log.e(TAG, "apk signature mismatch");
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Log.e(TAG, apkfile.getPath());
		intent.setDataAndType(Uri.parse("file://" + apkfile.getPath()),
				"application/vnd.android.package-archive");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.e(TAG, "下载service destroy");
	}
}
