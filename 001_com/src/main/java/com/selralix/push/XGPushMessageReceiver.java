/*
 * Handles XG push broadcasts by extending XGPushBaseReceiver. When a notification is shown, it
 * clears the app's notifications and posts its own through BindPushUtil. When one is clicked, it
 * turns the push into a MessageInfo and opens either the page PushSyncUtil picks or HomeAct. Both
 * paths build MessageInfo from the title, the content and the custom-content JSON parsed into
 * CustomContent. Registration, tag and unregistration results and text messages are only logged.
 */
package com.selralix.push;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selralix.abp.home.act.HomeAct;
import com.selralix.abp.message.push.model.CustomContent;
import com.selralix.abp.message.push.util.PushSyncUtil;
import com.selralix.main.MyApplication;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.Loger;
import com.selralix.util.SystemTool;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信鸽推送结果广播接收器
 */
public class XGPushMessageReceiver extends XGPushBaseReceiver {
	public static final String tag = "XGPushMessageReceiver";
	private Intent intent = new Intent("com.qq.xgdemo.activity.UPDATE_LISTVIEW");

	// 通知展示
	@Override
	public void onNotifactionShowedResult(Context context,
			XGPushShowedResult message) {
		Loger.i(tag,"-----通知展示:"+message.getCustomContent()+"  \tid:"+message.getMsgId());
		if (context == null) {
			return;
		}
		if (message == null) {
			return;
		}

		MessageInfo messageInfo=getMessageInfo(message);
		NotificationManager mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// cancelAll clears every notification this app currently shows, including earlier ones,
		// before BindPushUtil posts the one for this message.
		mManager.cancelAll();
		BindPushUtil.showNotification(messageInfo,context);
	}

	private MessageInfo getMessageInfo(XGPushShowedResult message){
		MessageInfo messageInfo=new MessageInfo();
		messageInfo.setTitle(message.getTitle());
		messageInfo.setContent(message.getContent());
		String jsonString=message.getCustomContent();
		// The custom content arrives as a JSON string and is parsed by JsonParserHelper into
		// CustomContent; the clicked-result overload below maps its fields the same way.
		messageInfo.setCustomContent((CustomContent) JsonParserHelper.getInstance().gsonObj(jsonString, CustomContent.class));
		return messageInfo;

	}
	private MessageInfo getMessageInfo(XGPushClickedResult  message){
		MessageInfo messageInfo=new MessageInfo();
		messageInfo.setTitle(message.getTitle());
		messageInfo.setContent(message.getContent());
		String jsonString=message.getCustomContent();
		messageInfo.setCustomContent((CustomContent) JsonParserHelper.getInstance().gsonObj(jsonString, CustomContent.class));
		return messageInfo;

	}

	@Override
	public void onNotifactionClickedResult(Context context,
			XGPushClickedResult message) {
		Loger.i(tag,"--------------通知被打开:");

		// Action type 0 is a click on the notification itself; other action types are ignored.
		if (message.getActionType() == 0L) {
			// 通知在通知栏被点击啦。。。。。
			// APP自己处理点击的相关动作

			 MessageInfo messageInfo=getMessageInfo(message);
			boolean isLive=BindPushUtil.isAppAlive();
			Loger.i(tag,isLive+"--------------通知被打开:"+messageInfo.toString());
			Intent intent=PushSyncUtil.getInstance().getIntent(context,messageInfo);
			// A page is opened directly only when PushSyncUtil returns an intent and BindPushUtil
			// reports the app alive; otherwise HomeAct is started with the message attached.
			if(intent!=null&&isLive){
				MyApplication.push=true;
				MyApplication.push=true;
				MyApplication.push=true;
				// Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a context
				// that is not an activity, as a receiver's context is.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				Loger.i(tag,"--------------跳转相应页面:");

			}else{
				intent=new Intent(context, HomeAct.class);
				Bundle bundle = new Bundle();
				// HomeAct receives int = 2 and the MessageInfo under push, so MessageInfo must
				// stay Serializable.
				bundle.putInt("int",2);
				bundle.putSerializable("push",messageInfo);
				intent.putExtras(bundle);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);

				Loger.i(tag,"--------------跳转首页:");

			}
			
		//跳转首页 HomeAct  int 2 先判断程序是否打开  跳转对应页面
		}

	}
	@Override
	public void onUnregisterResult(Context context, int errorCode) {
		if (context == null) {
			return;
		}
		String text = "";
		// Error code 0 means success; any other value is logged with the code appended.
		if (errorCode == 0) {
			text = "反注册成功";

		} else {
			text = "反注册失败" + errorCode;
		}
		Loger.i(tag,text);

	}

	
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
		Loger.i(tag,text);

	}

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
		Loger.i(tag,text);

	}

	@Override
	public void onRegisterResult(Context context, int errorCode,
			XGPushRegisterResult message) {
		// Both context and message must be present; otherwise the result is not even logged.
		if (context == null || message == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			text = message + "注册成功";

			
			// 在这里拿token
			String token = message.getToken();

		} else {
			text = message + "注册失败，错误码：" + errorCode;
		}
		Loger.i(tag,text);

	}

	// 消息触发回调
	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
		String text = "收到消息:" + message.toString();

		// 获取自定义key-value
		String jsoString = message.getCustomContent();

		Loger.i(tag,"jsoString:"+jsoString);

		int type=0;
		try {
			// type is read from the custom-content JSON; if it is missing or the JSON is
			// malformed, a JSONException is caught and the message is still logged below.
			type = new JSONObject(jsoString).getInt("type");
			if(type==40){
				if (SystemTool.isBackground(context)) {

				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Loger.i(tag,text);

	}

}
