/*
 * Receives callbacks from the Tencent XG push SDK and turns push content into app actions. When a
 * notification is shown, the "type" field of its custom JSON decides which broadcast is sent while
 * the app has a running task. Every notification of the app is then cleared and one replacement is
 * posted whose tap target depends on whether the app is running. Clicks and pass-through messages
 * parse the same JSON into a MessageInfo and branch on type, for example 4 opens
 * ViewpagersActivity and calls exitDialog. The public static flags and pushInfo are state written
 * here for other classes to read, and registration and tag callbacks only log their result.
 */
package com.selralix.service;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import androidx.core.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.selralix.LoadActivity;
import com.selralix.R;
import com.selralix.ViewpagersActivity;
import com.selralix.model.MessageInfo;
import com.selralix.model.XGNotification;
import com.selralix.util.UtilityConversion;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信鸽推送服务
 */
public class XGPushMessageReceiver extends XGPushBaseReceiver {
	public static final String tag = "XGPushMessageReceiver";
	private Intent intent = new Intent(
			"com.qq.xgdemo.activity.UPDATE_LISTVIEW");

	/**
	 * Shared with other classes: isPunsh is set true only on a type-6 click, isPunshMessage is set
	 * true for types the builders treat as messages, and isPunshExit is only ever cleared here.
	 */
	public static boolean isPunsh=false;
	public static boolean isPunshMessage=false;
	public static boolean isPunshExit=false;

	/**
	 * Holds the parsed click payload (type, fromId, fromName) set just before the chat is opened,
	 * so the receiving screen can read who sent it.
	 */
	public static MessageInfo pushInfo;

	XGNotification notific;

	private void show(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	// 通知展示
	@Override
	public void onNotifactionShowedResult(Context context,
			XGPushShowedResult notifiShowedRlt) {
		Log.i(tag,
				"通知展示" + ":"
						+ notifiShowedRlt.getCustomContent() + "  \tid:"
						+ notifiShowedRlt.getMsgId());
		if (context == null || notifiShowedRlt == null) {
			return;
		}
		String jsoString = notifiShowedRlt.getCustomContent();
		Log.i(tag,"jsoString:"+jsoString);
		try {
			JSONObject mJsonObject = new JSONObject(jsoString);
			String type = mJsonObject.getString("type");
			// Type 4 sends no broadcast; any other type broadcasts only while appStart finds the
			// app's task, with type 10 refreshing the chat cache and everything else refreshing
			// push messages.
			if(UtilityConversion.stringToInt(type)!=4){
				if (appStart(context)) {
					if (UtilityConversion.stringToInt(type)==10){
						Intent mIntentChat = new Intent("chat.cach.updatde");
						context.sendBroadcast(mIntentChat);
					}else {
						Intent mIntentM = new Intent("push.message.updata");
						context.sendBroadcast(mIntentM);
						Log.i(tag, "通知发送广播------------");
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Clears what the app has posted so that test can post a single notification with its own
		// tap target in its place.
		nm.cancelAll();
		test(context,notifiShowedRlt);

	}
	/**
	 * Both flags are reset first so only updateNotificationContent decides isPunshMessage for this
	 * push; the fixed id 10001 means each new push replaces the previous one, and auto-cancel
	 * removes it when tapped.
	 */
	private void test(Context context, XGPushShowedResult notifiShowedRlt) {
		isPunshMessage=false;
		isPunshExit=false;
		PendingIntent contentIntent = updateNotificationContent(context,notifiShowedRlt);
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder mBuilder=new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.ic_logo)
				.setContentTitle(notifiShowedRlt.getTitle())
				.setAutoCancel(true)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(notifiShowedRlt.getContent()))
				.setContentText(notifiShowedRlt.getContent());
		mBuilder.setContentIntent(contentIntent);
		mNotificationManager.notify(10001, mBuilder.build()); // 通过通知管理器发送通知
	}

	/**
	 * If the JSON fails, type stays "0" and takes the non-4 branch. Both branches open
	 * ViewpagersActivity when the app is running and LoadActivity otherwise, and differ only in
	 * the flag they set. Request code 0 with FLAG_UPDATE_CURRENT makes every push share one
	 * PendingIntent, so the latest extras win; for example, type "4" with the app not running
	 * opens LoadActivity and leaves isPunshMessage false.
	 */
	private PendingIntent updateNotificationContent(Context context,XGPushShowedResult notifiShowedRlt) {
		PendingIntent pendingIntent;
		String type = "0";
		try {
			JSONObject mJsonObject = new JSONObject(notifiShowedRlt.getCustomContent());
			type = mJsonObject.getString("type");
		}catch (JSONException e){
			e.printStackTrace();
		}
		if (type.equals("4")){
			isPunshExit=false;
			if (appStart(context)) {
				pendingIntent = PendingIntent.getActivity(context, 0,
						new Intent(context, ViewpagersActivity.class),
						PendingIntent.FLAG_UPDATE_CURRENT);
			} else {
				pendingIntent = PendingIntent.getActivity(context, 0,
						new Intent(context, LoadActivity.class),
						PendingIntent.FLAG_UPDATE_CURRENT);
			}
		}else {
			isPunshMessage=true;
			if (appStart(context)) {
				pendingIntent = PendingIntent.getActivity(context, 0,
						new Intent(context, ViewpagersActivity.class),
						PendingIntent.FLAG_UPDATE_CURRENT);
			} else {
				pendingIntent = PendingIntent.getActivity(context, 0,
						new Intent(context, LoadActivity.class),
						PendingIntent.FLAG_UPDATE_CURRENT);
			}
		}
		return pendingIntent;
	}

	// 反注册
	@Override
	public void onUnregisterResult(Context context, int errorCode) {
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			text = "反注册成功";
		} else {
			text = "反注册失败" + errorCode;
		}
		Log.i(tag, text);

	}

	// 设置tag
	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			text = "\"" + tagName + "\"设置成功";
		} else {
			text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
		}
		Log.i(tag, text);

	}

	// 删除tag
	@Override
	public void onDeleteTagResult(Context context, int errorCode, String tagName) {
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			text = "\"" + tagName + "\"删除成功";
		} else {
			text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
		}
		Log.i(tag, text);

	}

	// 通知点击回调 actionType=2为该消息被清除，actionType=0为该消息被打开
	@Override
	public void onNotifactionClickedResult(Context context,
			XGPushClickedResult message) {
		if (context == null || message == null) {
			return;
		}
		String text = "";
		// Action type 0 means the notification was opened and 2 means it was cleared; only the
		// opened case acts.
		if (message.getActionType() == 0L) {
			// 通知在通知栏被点击啦。。。。。
			// APP自己处理点击的相关动作
			text = "通知被打开 :" + message;
			String customContent = message.getCustomContent();
			MessageInfo mInfo = getType(customContent);
			Log.i(tag,"customContent:"+getType(customContent));
			updateNotificationContent(context,mInfo);
		} else if (message.getActionType() == 2L) {
			// 通知被清除啦。。。。
			text = "通知被清除 :" + message;
		}
	}

	/**
	 * Fields are read in order type, fromId, fromName, so a missing key throws and leaves that
	 * field and later ones at MessageInfo's defaults; for example {"type":3} yields type 3 with no
	 * sender.
	 */
	private MessageInfo getType(String customContent) {
		MessageInfo info = new MessageInfo();
		try {
			JSONObject obj = new JSONObject(customContent);
			info.setType(obj.getInt("type"));
			info.setFromId(obj.getLong("fromId"));
			info.setFromName(obj.getString("fromName"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * Used for clicks. Type 4 starts ViewpagersActivity with NEW_TASK, because the receiver's
	 * context is not an Activity, and then calls exitDialog. Type 6 stores isPunsh and pushInfo
	 * before openChat so the chat side can read them. Every other type only marks isPunshMessage.
	 */
	private void updateNotificationContent(Context context,MessageInfo mInfo) {
		NotificationManager nm= (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancelAll();
		Intent intent = new Intent();
		if (mInfo.getType()==4){
			intent.setClass(context, ViewpagersActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			ViewpagersActivity.exitDialog();
		}else if(mInfo.getType()==6){
			isPunsh=true;
			pushInfo=mInfo;
			ViewpagersActivity.openChat(mInfo.getFromName(),mInfo.getFromId(),context);
		}else {
			isPunshMessage=true;
		}
	}

	// 注册
	@Override
	public void onRegisterResult(Context context, int errorCode,
			XGPushRegisterResult message) {
		if (context == null || message == null)
			return;
		String text = "";
		if (errorCode == 0) {
			text = message + "注册成功";
			message.getToken();
		} else {
			text = message + "注册失败，错误码：" + errorCode;
		}
		Log.i(tag, text);

	}

	// 消息透传
	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
		String text = "收到消息:" + message.toString();
		String customContent = message.getCustomContent();
		MessageInfo mInfo = getType(customContent);
		Log.i(tag, "customContent:"+getType(customContent));
		upDateMessage(context, mInfo.getType());
		Log.i(tag,text);

	}

	/**
	 * Pass-through handling: type 4 acts only while the app is running, through the application
	 * context; type 6 does nothing here; type 3 sends the same refresh broadcast as the
	 * shown-notification path; other types are ignored.
	 */
	private void upDateMessage(Context context, int type) {
		Intent intent=new Intent();
		if (type==4&&appStart(context)){
			intent.setClass(context.getApplicationContext(), ViewpagersActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.getApplicationContext().startActivity(intent);
			ViewpagersActivity.exitDialog();
		}else if(type==6){

		}else if(type==3){
			Intent mIntentM=new Intent("push.message.updata");
			context.sendBroadcast(mIntentM);
			Log.i(tag, "发送广播");
		}
	}

	/**
	 * Scans up to 100 running tasks and reports true when either the top or the base activity
	 * belongs to the package "com.selralix". On newer Android versions getRunningTasks returns
	 * only the caller's own tasks, which is still enough for this check.
	 */
	private boolean appStart(Context context){
		boolean isAppRunning=false;
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(100);
		String MY_PKG_NAME = "com.selralix";
		for (ActivityManager.RunningTaskInfo info : list) {
			if (info.topActivity.getPackageName().equals(MY_PKG_NAME) || info.baseActivity.getPackageName().equals(MY_PKG_NAME)) {
				isAppRunning = true;
				Log.i(tag, info.topActivity.getPackageName() + " info.baseActivity.getPackageName()=" + info.baseActivity.getPackageName());
				break;
			}
		}
		return isAppRunning;
	}

}
