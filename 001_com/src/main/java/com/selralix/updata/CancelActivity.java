/*
 * Opened by tapping the download notification: it removes that notification, tells
 * DownloadFileService to stop, and closes at once.
 */
package com.selralix.updata;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**
 * 取消下载
 */
public class CancelActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("","启动CancelActivity");
		Log.e("", "取消下载提示");
		NotificationManager notificationManager=(NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		notificationManager.cancel(DownloadFileService.NOTI_ID);
		
		// State false makes the service set its static cancelUpdate flag, which the download loop
		// checks after each read.
		Intent intent=new Intent(this,DownloadFileService.class);
		intent.putExtra(UpdateManager.INTENT_KEY_STATE, false);
		startService(intent);
		finish();
	}
}
