/*
 * Handles XG push callbacks. Unregister, tag and registration results are only logged, while shown
 * notifications, clicks and text messages drive the app. A shown notification triggers the same
 * refresh broadcast as the GCM service; then all of this app's notifications are cancelled and a
 * copy is reposted under id 10001, with a tap target that depends on the type and on whether the
 * app is running. Clicks and text messages parse type, fromId and fromName from the custom JSON
 * and then bring ViewpagersActivity forward, open a chat, or broadcast a message update. The
 * static flags and pushInfo are shared state, written both here and by
 * GCMNotificationIntentService.
 */
package com.selralix.service.push;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import androidx.core.app.NotificationCompat;
import android.util.Log;

import com.selralix.LoadActivity;
import com.selralix.R;
import com.selralix.ViewpagersActivity;
import com.selralix.model.MessageInfo;
import com.selralix.model.XGNotification;
import com.selralix.util.tool.SystemTool;
import com.selralix.util.tool.UtilityConversion;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class XGPushMessageReceiver extends XGPushBaseReceiver {
    public static final String tag = "XGPushMessageReceiver";
    /**
     * Set together with pushInfo when a type 6 message is clicked here or handled by
     * GCMNotificationIntentService.
     */
    public static boolean isPunsh = false;
    /**
     * Set on clicks, on GCM messages other than types 4 and 6, and on shown notifications of types
     * other than 4 while no task is running; test clears it before updateNotificationContent may
     * set it again.
     */
    public static boolean isPunshMessage = false;
    /**
     * Cleared in test and again for type 4 notifications.
     */
    public static boolean isPunshExit = false;
    /**
     * The message of the last type 6 push, stored alongside isPunsh.
     */
    public static MessageInfo pushInfo;
    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
            text = "反注册成功";
        } else {
            text = "反注册失败" + errorCode;
        }
        Log.i(tag, text);

    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
            text = "\"" + tagName + "\"设置成功";
        } else {
            text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
        }
        Log.i(tag, text);

    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
            text = "\"" + tagName + "\"删除成功";
        } else {
            text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
        }
        Log.i(tag, text);

    }

    @Override
    public void onNotifactionShowedResult(Context context,
                                          XGPushShowedResult notifiShowedRlt) {
        Log.i(tag, "通知展示:" + notifiShowedRlt.getCustomContent() + "  \tid:" + notifiShowedRlt.getMsgId());
        if (context == null || notifiShowedRlt == null) {
            return;
        }
        String jsoString =notifiShowedRlt.getCustomContent();
        Log.i(tag, "jsoString:" + jsoString);
        try {
            // Non-JSON content or a missing type throws JSONException, which skips only the
            // broadcast; the cancel and repost below still happen.
            JSONObject obj = new JSONObject(jsoString);
            String type = obj.getString("type");
            // The same rule as the GCM service: no broadcast for type 4, the chat-cache action for
            // 10, the message-update action otherwise, and only while the app has a running task.
            if(UtilityConversion.stringToInt(type) != 4&&appStart(context)){
                if(UtilityConversion.stringToInt(type) == 10){
                    Intent mIntentChat = new Intent("chat.cach.updatde");
                    context.sendBroadcast(mIntentChat);
                }else{
                    Intent mIntentM = new Intent("push.message.updata");
                    context.sendBroadcast(mIntentM);
                    Log.i(tag, "通知发送广播------------");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears every notification this app has posted, so the copy that test posts under 10001
        // is the one left on screen.
        nm.cancelAll();
        test(context, notifiShowedRlt);
    }

    XGNotification notific;


    /**
     * Wakes the screen and resets both flags, so the target chosen below starts from a known
     * state. It then posts a notification with the pushed title and content that opens the
     * PendingIntent returned by updateNotificationContent.
     */
    private void test(Context context, XGPushShowedResult notifiShowedRlt) {
        SystemTool.wakeUpAndUnlock(context);
        isPunshMessage = false;
        isPunshExit = false;
        PendingIntent contentIntent = updateNotificationContent(context,notifiShowedRlt);
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context).setSmallIcon(R.drawable.ic_logo)
                .setContentTitle(notifiShowedRlt.getTitle()).setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(notifiShowedRlt.getContent()))
                .setContentText(notifiShowedRlt.getContent());

        mBuilder.setContentIntent(contentIntent);
        mNotificationManager.notify(10001, mBuilder.build());
    }
    /**
     * Falls back to type "0" when the custom content cannot be parsed. Every target uses request
     * code 0 with FLAG_UPDATE_CURRENT, so an existing PendingIntent for the same activity is
     * reused and updated. For example, type "3" with no running task sets isPunshMessage and opens
     * LoadActivity.
     */
    private PendingIntent updateNotificationContent(Context context,
                                                    XGPushShowedResult notifiShowedRlt){
        PendingIntent intent = null;
        String type = "0";
        try{
            type = new JSONObject(notifiShowedRlt.getCustomContent()).getString("type");
        }catch (JSONException e) {
            e.printStackTrace();
        }
        if(type.equals("4")){
            isPunshExit = false;
            if(appStart(context)){
                intent = PendingIntent.getActivity(context, 0,new Intent(context, ViewpagersActivity.class),PendingIntent.FLAG_UPDATE_CURRENT);
            }else{
                intent = PendingIntent.getActivity(context, 0, new Intent(context, LoadActivity.class),PendingIntent.FLAG_UPDATE_CURRENT);
            }
        }else if(appStart(context)){
            intent = PendingIntent.getActivity(context, 0,new Intent(context, ViewpagersActivity.class),PendingIntent.FLAG_UPDATE_CURRENT);
        }else{
            isPunshMessage = true;
            intent = PendingIntent.getActivity(context, 0,new Intent(context, LoadActivity.class),PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return intent;
    }

    @Override
    public void onNotifactionClickedResult(Context context,
                                           XGPushClickedResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = "";
        // Only a click leads to any action; a cleared notification is just logged.
        if (message.getActionType() == XGPushClickedResult.NOTIFACTION_CLICKED_TYPE) {
            isPunshMessage = true;
            text = "通知被打开 :" + message;
            Log.i(tag, "通知被打开:");
            String customContent = message.getCustomContent();
            // Any field the JSON lacks keeps the value of a new MessageInfo, because getType stops
            // at the first missing key.
            MessageInfo mInfo = getType(customContent);
            Log.i(tag, "customContent:" + getType(customContent));
            updateNotificationContent(context, mInfo);

        } else if (message.getActionType() == XGPushClickedResult.NOTIFACTION_DELETED_TYPE) {
            text = "通知被清除 :" + message;
            Log.i(tag, "通知被清除:");
        }

    }

    /**
     * Reads type, fromId and fromName in that order. The first missing or mistyped key throws and
     * leaves that field and every later one at MessageInfo's defaults; non-JSON input leaves all
     * three at their defaults.
     */
    private MessageInfo getType(String customContent) {

        MessageInfo in = new MessageInfo();
        try {
            JSONObject obj = new JSONObject(customContent);
            in.setType(obj.getInt("type"));
            in.setFromId(obj.getLong("fromId"));
            in.setFromName(obj.getString("fromName"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return in;
    }
    /**
     * Unlike the overload that builds a PendingIntent, this one acts at once, after cancelAll in
     * every case. Type 4 starts ViewpagersActivity and calls exitDialog, type 6 records the
     * message and opens a chat with its sender, and every other type only sets isPunshMessage.
     */
    private void updateNotificationContent(Context context, MessageInfo mInfo) {

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
        Intent intent = new Intent();
        if (mInfo.getType()==4) {
            intent.setClass(context, ViewpagersActivity.class);
            // Required because the context here belongs to the receiver, not to an Activity, and
            // starting an activity from such a context needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            ViewpagersActivity.exitDialog();
        }
        else if (mInfo.getType()==6) {
            XGPushMessageReceiver.isPunsh = true;
            XGPushMessageReceiver.pushInfo = mInfo;



            ViewpagersActivity.openChat(mInfo.getFromName(),mInfo.getFromId(),context);
        }else{
            isPunshMessage = true;
        }
        Log.i(tag, "------------updateNotificationContent");
    }

    @Override
    public void onRegisterResult(Context context, int errorCode,
                                 XGPushRegisterResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = "";
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
            text = message + "注册成功";
            String token = message.getToken();
        } else {
            text = message + "注册失败，错误码：" + errorCode;
        }
        Log.i(tag, text);

    }

    /**
     * Text messages post no notification; only the type read from the custom JSON decides what
     * happens, through upDateMessage.
     */
    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        String text = "收到消息:" + message.toString();
        String customContent = message.getCustomContent();
        MessageInfo mInfo = getType(customContent);
        Log.i(tag, "customContent:" + getType(customContent));
        upDateMessage(context,mInfo.getType());
        Log.i(tag, text);
    }
    /**
     * Type 4 brings ViewpagersActivity forward and calls exitDialog, but only while the app has a
     * running task. Type 3 sends the message-update broadcast. Any other type, and type 4 with no
     * running task, does nothing.
     */
    private void upDateMessage(final Context context, int type){
        Intent intent = new Intent();
        if(type == 4&&appStart(context)){
            // The application context plus FLAG_ACTIVITY_NEW_TASK lets the activity start from
            // this receiver callback.
            intent.setClass(context.getApplicationContext(), ViewpagersActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.getApplicationContext().startActivity(intent);
            ViewpagersActivity.exitDialog();
        }else if(type == 6){

        }else if(type == 3){
            Intent mIntentM = new Intent("push.message.updata");
            context.sendBroadcast(mIntentM);
            Log.i(tag, "发送广播");
        }
    }
    /**
     * Same check as in GCMNotificationIntentService: true when the top or base activity of one of
     * up to 100 running tasks is in the package named below.
     */
    private boolean appStart(Context context) {

        boolean isAppRunning = false;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = manager.getRunningTasks(100);
        String MY_PKG_NAME = "com.selralix";
        for (ActivityManager.RunningTaskInfo info : list) {

            if (info.topActivity.getPackageName().equals(MY_PKG_NAME)
                    || info.baseActivity.getPackageName().equals(MY_PKG_NAME)) {
                isAppRunning = true;
                Log.i(tag, info.topActivity.getPackageName() + " info.baseActivity.getPackageName()=" + info.baseActivity.getPackageName());
                break;
            }
        }
        return isAppRunning;
    }
}
