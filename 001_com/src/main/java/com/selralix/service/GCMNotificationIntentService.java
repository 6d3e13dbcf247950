/*
 * Handles one incoming GCM intent at a time. onHandleIntent classifies it through
 * GoogleCloudMessaging, and only regular messages with non-empty extras reach sendNotification.
 * sendNotification builds a MessageInfo from the extras, broadcasts a refresh to the running app
 * for most types, then posts a notification whose tap target updateNotificationContent picks from
 * the message type and whether the app is running. That choice also sets static flags on
 * XGPushMessageReceiver for the opened activity to read. completeWakefulIntent ends every path,
 * releasing the wake lock held by GcmBroadcastReceiver.
 */
package com.selralix.service;

import android.app.ActivityManager;
import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.selralix.LoadActivity;
import com.selralix.R;
import com.selralix.ViewpagersActivity;
import com.selralix.model.MessageInfo;
import com.selralix.util.UtilityConversion;

import java.util.List;

/**
 * This {@code IntentService} does the actual handling of the GCM message.
 * {@code GcmBroadcastReceiver} (a {@code WakefulBroadcastReceiver}) holds a
 * partial wake lock for this service while the service does its work. When the
 * service is finished, it calls {@code completeWakefulIntent()} to release the
 * wake lock.
 */
public class GCMNotificationIntentService extends IntentService {
	/**
	 * A single fixed ID, so each new notification replaces the one before.
	 */
	public static final int NOTIFICATION_ID = 1;
	public static final String TAG = "GCMNotificationIntentService";
	NotificationCompat.Builder builder;
	private NotificationManager mNotificationManager;

	public GCMNotificationIntentService() {
		super("GcmIntentService");
	}


	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		String messageType = gcm.getMessageType(intent);
		// Empty extras skip all handling, but the wake lock is still released below.
		if (!extras.isEmpty()) { 
			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
				Log.i(TAG,"Send error:");

			} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {

				Log.i(TAG,"Deleted messages on server:");

			} else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
				Log.i(TAG, "Received: " + extras.toString());
				sendNotification(extras);
			}
		}
		GcmBroadcastReceiver.completeWakefulIntent(intent);

	}


	private void sendNotification(Bundle extras) {
		MessageInfo mInfo=getMessageInfo(extras);
		if(mInfo!=null){		
			Log.i(TAG, "--------TYPE:"+mInfo.getType());
			// Type 4 never broadcasts. Type 10 sends the chat refresh action and other types send
			// the message refresh action, only while appStart finds the app running.
			if (mInfo.getType()!=4&&(appStart(this))) {
				if(mInfo.getType()==10){
					Intent mIntentChat = new Intent("chat.cach.updatde");
					sendBroadcast(mIntentChat);
				}else{
					Intent mIntentM = new Intent("push.message.updata");
					sendBroadcast(mIntentM);
					Log.i(TAG, "通知发送广播------------");
				}
			}
			mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			PendingIntent contentIntent =updateNotificationContent(this, mInfo);
			// The big text style shows the full description when the notification is expanded;
			// auto-cancel removes it once tapped.
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)			
			.setSmallIcon(R.drawable.ic_logo)  
			.setContentTitle(mInfo.getTitle()).setAutoCancel(true)
			.setStyle(new NotificationCompat.BigTextStyle().bigText(mInfo.getDescription()))			
			.setContentText(mInfo.getDescription());
			mBuilder.setContentIntent(contentIntent);
			mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
		}

	}

	/**
	 * Type, title and description are read directly. Failures while reading fromId or fromName are
	 * swallowed, leaving those fields at their defaults.
	 */
	private MessageInfo getMessageInfo(Bundle extras) {
		MessageInfo info=new MessageInfo();
			info.setType(UtilityConversion.stringToInt(extras.getString("type")));
			info.setTitle(extras.getString("title"));
			info.setDescription(extras.getString("content"));
			try {
				info.setFromId(UtilityConversion.stringToLong(extras.getString("fromId")));
				
			} catch (Exception e) {
				
			}
			try {
				info.setFromName(extras.getString("fromName"));
				
			} catch (Exception e) {				
			}
	
			Log.i(TAG, "-0-------INFO:"+info.toString());
			return info;
	}


	private PendingIntent updateNotificationContent(Context context,MessageInfo info) {
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Clears every notification from this app before building the new tap target.
		nm.cancelAll();			
		Intent intent = new Intent();
		PendingIntent contentIntent;	
		// Type 4 opens ViewpagersActivity when the app is running and LoadActivity otherwise, with
		// no static flags set.
		if(info.getType()==4){		
			if(appStart(this)){	
				Log.i(TAG, "----------appStart");	
				contentIntent = PendingIntent.getActivity(
						this, 
				        0,	      
				         new Intent(this, ViewpagersActivity.class),
				         0
				        );
			}else{
				Log.i(TAG, "------------------");
				contentIntent = PendingIntent.getActivity(
						this, 
						0,	      
						new Intent(this, LoadActivity.class),
						0
						);
			}
			
		}else if(info.getType()==6){
			// Type 6 always opens ViewpagersActivity and stores the message statically for
			// XGPushMessageReceiver to pick up.
			XGPushMessageReceiver.isPunsh=true;
			XGPushMessageReceiver.pushInfo=info;
			contentIntent = PendingIntent.getActivity(
					this, 
					0,	      
					new Intent(this, ViewpagersActivity.class),
					0
					);
		}else{
			// Every other type sets isPunshMessage, then opens ViewpagersActivity if the app is
			// running or LoadActivity if not.
			if(appStart(context)){		
				XGPushMessageReceiver.isPunshMessage=true;
				contentIntent = PendingIntent.getActivity(
						this, 
						0,	      
						new Intent(this, ViewpagersActivity.class),
						0
						);
			}else{				
				XGPushMessageReceiver.isPunshMessage=true;
				contentIntent = PendingIntent.getActivity(
						this, 
						0,	      
						new Intent(this, LoadActivity.class),
						0
						);
			}
		}


		return contentIntent;
	}

	/**
	 * Returns true as soon as one of up to 100 running tasks has a top or base activity in the
	 * com.selralix package, and false otherwise.
	 */
	private boolean appStart(Context context) {

		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);  
		List<ActivityManager.RunningTaskInfo> list =manager.getRunningTasks(100);  
		boolean isAppRunning = false;  
		String MY_PKG_NAME = "com.selralix";  
		for (ActivityManager.RunningTaskInfo info : list) {  
			if (info.topActivity.getPackageName().equals(MY_PKG_NAME)||info.baseActivity.getPackageName().equals(MY_PKG_NAME)) {  
				isAppRunning = true;                 
				Log.i(TAG, info.topActivity.getPackageName()+" info.baseActivity.getPackageName()="+info.baseActivity.getPackageName());                
				break;  
			}  
		}  		

		return isAppRunning;
	}


}
