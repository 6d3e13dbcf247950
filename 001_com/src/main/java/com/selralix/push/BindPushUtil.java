/*
 * Builds and posts system notifications: chat messages under id 1001 that open MessageMainAct, and
 * pushed messages under id 1002 whose tap target gotoAct chooses. On Android 8.0 and later each
 * method registers the CHANNEL_ONE_ID channel before posting, because a notification on that
 * version needs its channel to exist. Each kind uses a fixed id, so a new notification replaces
 * the previous one of that kind. mNotificationManager is reassigned on every call.
 */
package com.selralix.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.selralix.R;
import com.selralix.abp.home.act.HomeAct;
import com.selralix.abp.message.main.fragment.MessageMainAct;
import com.selralix.abp.message.others.util.ChatNameUtil;
import com.selralix.abp.message.push.util.PushSyncUtil;
import com.selralix.db.imDB.model.ChatRecord;
import com.selralix.main.MyApplication;
import com.selralix.util.Global;
import com.selralix.util.Loger;

public class BindPushUtil {

    public static String CHANNEL_ONE_ID = "com.selralix";
    
	public static CharSequence CHANNEL_NAME = "Catches";
		private static final String TAG = "BindPushUtil";
	public static NotificationManager mNotificationManager;

	public static void showNotificationChat(ChatRecord record){

		Context context = Global.CONTEXT;
		// Returns without posting anything whenever MyApplication.count is positive.
		if(MyApplication.count > 0){
			return;
		}

		String title = "";
		// A positive group number marks a group message, titled by getGroupMerberName; otherwise
		// the title comes from getFriendName with the sender's nickname.
		if(record.getGroupNo() > 0){
			title = ChatNameUtil.getGroupMerberName(record.getFrom(),record.getGroupNo());//群名称
		}else{
			title = ChatNameUtil.getFriendName(record.getFrom(),record.getFromNickname());//名字
		}
		// A title "A" and notice text "hi" give "A:hi".
		String content = title + ":" + ChatNameUtil.getNoticeStr(record);

		Log.i(TAG, "----------- 发送通知20------------");
		mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		PendingIntent pIntent = updateNotificationContentChat(context);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context,CHANNEL_ONE_ID)
				.setChannelId(CHANNEL_ONE_ID)
				.setSmallIcon(R.drawable.logo_pull)
				.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.logo))
				.setContentTitle(title)
				.setContentText(content)
				.setPriority(1000)
				.setAutoCancel(true)
				.setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400})
				.setNumber(3)//显示数字
				.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)//使用默认的声音、震动
				.setContentIntent(pIntent)
				.setOngoing(true);

		// Re-registering an existing channel id on each call keeps the channel; the settings made
		// here apply when it is first created.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel mChannel = new NotificationChannel(CHANNEL_ONE_ID,
					CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
			mChannel.setBypassDnd(true);//可否绕过，请勿打扰模式
			mChannel.canBypassDnd();//可否绕过，请勿打扰模式
			mChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);//锁屏不显示通知
			mChannel.setLightColor(Color.GREEN);//指示灯
			mChannel.setShowBadge(true);//桌面launcher消息角标
			mChannel.enableVibration(true);//是否允许震动

			mNotificationManager.createNotificationChannel(mChannel);
		}
		Log.i(TAG, "----------- 发送通知2------------");
		Notification notification = builder.setChannelId(CHANNEL_ONE_ID).build();
		// Assigning flags replaces every flag the builder set, including the ongoing one from
		// setOngoing(true), so the posted notification carries only auto-cancel.
		notification.flags = Notification.FLAG_AUTO_CANCEL;//点击后自动清除
		mNotificationManager.notify(1001, notification);
		Log.i(TAG,"----------- 发送通知22------------");
	}




	/**
	 * Shows a pushed message as a notification; tapping it opens the page gotoAct picks.
	 */
	public static void showNotification(MessageInfo messageInfo, Context context) {
		mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			mNotificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ONE_ID,
					CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH));
		}
		Notification notification = new NotificationCompat.Builder(context, CHANNEL_ONE_ID)
				.setSmallIcon(R.drawable.logo_pull)
				.setContentTitle(messageInfo.getTitle())
				.setContentText(messageInfo.getDescription())
				.setAutoCancel(true)
				.setContentIntent(gotoAct(context, messageInfo))
				.build();
		mNotificationManager.notify(1002, notification);
	}

	public static PendingIntent updateNotificationContentChat(Context context) {//跳消息界面

		Intent intent=new Intent(context, MessageMainAct.class);
		Bundle data=new Bundle();
		// The target activity reads "int" = 2 from the extras.
		data.putInt("int", 2);
		intent.putExtras(data);
		PendingIntent pIntent= PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Log.i(TAG,"----------- updateNotificationContentChat------------");
		return pIntent;
	}





	public static PendingIntent gotoAct(Context context, MessageInfo messageInfo){
		Log.i(TAG, "----------- updateNotificationContentChat------------");
		Intent intent;

		// When MyApplication.appRun is positive, PushSyncUtil picks the target and HomeAct is the
		// fallback if it returns null; otherwise HomeAct is always used. Both HomeAct forms carry
		// "int" = 2 and the message under "push".
		boolean isAli = isAppAlive();
		Loger.i(TAG,"-----isAppAlive:"+isAli);
		if(isAli){

			intent= PushSyncUtil.getInstance().getIntent(context,messageInfo);
			if(intent == null){
				intent=new Intent(context, HomeAct.class);
				Bundle data=new Bundle();
				data.putInt("int", 2);
				data.putSerializable("push", messageInfo);
				intent.putExtras(data);
            }

		}else{
			intent=new Intent(context, HomeAct.class);
			Bundle data=new Bundle();
			data.putInt("int", 2);
			data.putSerializable("push", messageInfo);
			intent.putExtras(data);
			//启动APP
		}

		// With request code 0 and FLAG_UPDATE_CURRENT, a later PendingIntent for the same activity
		// replaces the extras of an earlier one, so tapping an older notification delivers the
		// newest message.
		PendingIntent pIntent= PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		return pIntent;
	}

	public static boolean isAppAlive(){
		Loger.i(TAG,"--MyApplication:"+MyApplication.appRun);
		return MyApplication.appRun > 0;
	}

}
