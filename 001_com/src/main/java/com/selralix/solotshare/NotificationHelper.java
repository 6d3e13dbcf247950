package com.selralix.solotshare;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.selralix.R;

/**
 * Posts the "sharing in the background" notification.
 */
public class NotificationHelper {
	private static final String CHANNEL = "share";
	private static final int ID = 0x5a;
	private static NotificationHelper instance;
	private final Context context;

	private NotificationHelper(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized NotificationHelper getInstance(Context context) {
		if (instance == null) {
			instance = new NotificationHelper(context);
		}
		return instance;
	}

	public void sendNotification(String text) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			nm.createNotificationChannel(new NotificationChannel(CHANNEL, context.getString(R.string.share),
					NotificationManager.IMPORTANCE_LOW));
			builder = new Notification.Builder(context, CHANNEL);
		} else {
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(R.mipmap.ic_launcher).setContentTitle(context.getString(R.string.share)).setContentText(text)
				.setAutoCancel(true);
		nm.notify(ID, builder.build());
	}
}
