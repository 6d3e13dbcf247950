/*
 * Receives callbacks from the Meizu push SDK by extending its MzPushMessageReceiver. Every
 * override only logs what it is given under the MzReceiver tag: registration and unregistration
 * results, pass-through messages, notification and message switch status, and tag and alias
 * subscription results. Nothing is stored or forwarded, so any use of registration or message data
 * has to be added in these methods.
 */
package com.selralix.push;

import android.content.Context;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;
import com.selralix.util.Loger;

public class MzReceiver extends MzPushMessageReceiver {
	String tag="MzReceiver";
	@Override
	public void onRegister(Context context, String s) {
		// 调用PushManager.register(context)的回调
		Loger.i(tag,"----onRegister:"+s);
	}

	@Override
	public void onMessage(Context context, String s) {
		// 接收服务器推送的透传消息
		Loger.i(tag,"----onMessage:"+s);
	}

	@Override
	public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
		// 检查通知栏和透传消息开关状态回调
		Loger.i(tag,"----onPushStatus:"+pushSwitchStatus.toString());
	}

	@Override
	public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
		// 调取PushManager.register(context, appId, appKey)后的回调
		Loger.i(tag,"----onRegisterStatus:"+registerStatus.toString());
	}
	@Override
	public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {
		//调用PushManager.unRegister(context)的回调
		Loger.i(tag,"----onUnRegisterStatus:"+unRegisterStatus.toString());
	}

	@Override
	public void onUnRegister(Context context, boolean b) {
		// The boolean result is only logged.
		Loger.i(tag,"----onUnRegister:"+b);
	}

	@Override
	public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {
		Loger.i(tag,"----onSubTagsStatus:"+subTagsStatus.toString());
	}

	@Override
	public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {
		Loger.i(tag,"----onSubAliasStatus:"+subAliasStatus.toString());
	}
}
