/*
 * Turns the extras of a push Intent into a status-bar notification. onHandleIntent passes the
 * extras to sendNotification, which builds a MessageInfo from them. When the app has a running
 * task and the type is not 4, it sends an in-app refresh broadcast, then posts the notification
 * under NOTIFICATION_ID. updateNotificationContent chooses the activity a tap opens and sets
 * static flags and pushInfo on XGPushMessageReceiver, state that the XG push path writes too.
 */
package com.selralix.service.push;

import android.app.ActivityManager;
import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.app.NotificationCompat;
import android.util.Log;

import com.selralix.LoadActivity;
import com.selralix.R;
import com.selralix.ViewpagersActivity;
import com.selralix.model.MessageInfo;
import com.selralix.util.tool.UtilityConversion;

import java.util.List;

public class GCMNotificationIntentService extends IntentService {

    /**
     * A fixed id, so each new notification from this service replaces the one shown before it.
     */
    public static final int NOTIFICATION_ID = 1;
    NotificationCompat.Builder builder;
    public static final String TAG = "GCMNotificationIntentService";
    public GCMNotificationIntentService() {
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        try {
            if (extras != null) {
                sendNotification(extras);
            }
        } finally {
            // Placed in finally so it runs even when the extras are null or building the
            // notification throws.
            GcmBroadcastReceiver.completeWakefulIntent(intent);
        }
    }

    private void sendNotification(Bundle extras) {

        MessageInfo mInfo = getMessageInfo(extras);

        if (mInfo != null) {


            Log.i(TAG, "--------TYPE:"+mInfo.getType());
            // Type 4 never triggers a broadcast. Type 10 sends the chat-cache action and every
            // other type the message-update action, but only while appStart finds a task of this
            // package.
            if (mInfo.getType()!=4&&appStart(this)) {
                if (mInfo.getType() == 10) {
                    Intent mIntentChat = new Intent("chat.cach.updatde");
                    sendBroadcast(mIntentChat);
                }else {
                    Intent mIntentM = new Intent("push.message.updata");
                    sendBroadcast(mIntentM);
                    Log.i(TAG, "通知发送广播------------");
                }
            }

        mNotificationManager = (NotificationManager)
                this.getSystemService(Context.NOTIFICATION_SERVICE);

        // Computed before the builder because updateNotificationContent calls cancelAll, which
        // clears this app's notifications before the new one is posted.
        PendingIntent contentIntent =updateNotificationContent(this,mInfo);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.ic_logo)
                        .setContentTitle(mInfo.getTitle())
                        .setAutoCancel(true)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(mInfo.getDescription()))
                        .setContentText(mInfo.getDescription());

        mBuilder.setContentIntent(contentIntent);
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
        }
    }
    private NotificationManager mNotificationManager;
    /**
     * Missing keys come back null from Bundle.getString and are left to UtilityConversion. fromId
     * and fromName each sit in their own try, so a failure in one leaves the other and the fields
     * already set intact.
     */
    private MessageInfo getMessageInfo(Bundle extras) {
        MessageInfo info = new MessageInfo();
        info.setType(UtilityConversion.stringToInt(extras.getString("type")));
        info.setTitle(extras.getString("title"));
        info.setDescription(extras.getString("content"));
        try
        {
            info.setFromId(UtilityConversion.stringToLong(extras.getString("fromId")));
        }catch (Exception e)
        {

        }
        try
        {
            info.setFromName(extras.getString("fromName"));
        }catch (Exception e)
        {

        }
        Log.i(TAG, "-0-------INFO:"+info.toString());

        return info;
    }

    /**
     * Type 4 opens ViewpagersActivity when the app is running and LoadActivity otherwise, without
     * touching any flag. Type 6 always opens ViewpagersActivity and stores the message in pushInfo
     * with isPunsh set. Every other type sets isPunshMessage and uses the same running/not-running
     * choice as type 4; for example, type 3 with no running task opens LoadActivity.
     */
    private PendingIntent updateNotificationContent(Context context,MessageInfo info) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
        PendingIntent con = null;
if(info.getType() == 4){
            if(appStart(this)){
                Log.i(TAG, "----------appStart");
                // Request code 0 with only FLAG_IMMUTABLE, so an existing matching PendingIntent is
                // reused unchanged.
                con = PendingIntent.getActivity(this, 0, new Intent(this, ViewpagersActivity.class), PendingIntent.FLAG_IMMUTABLE);
            }else{
                Log.i(TAG, "------------------");
                con = PendingIntent.getActivity(this, 0, new Intent(this, LoadActivity.class), PendingIntent.FLAG_IMMUTABLE);
            }
		}
		else{
            if(info.getType()== 6){
                XGPushMessageReceiver.isPunsh = true;
                XGPushMessageReceiver.pushInfo = info;
                con = PendingIntent.getActivity(this, 0, new Intent(this, ViewpagersActivity.class), PendingIntent.FLAG_IMMUTABLE);
            }else if(appStart(context)) {
                XGPushMessageReceiver.isPunshMessage = true;
                con = PendingIntent.getActivity(this, 0, new Intent(this, ViewpagersActivity.class), PendingIntent.FLAG_IMMUTABLE);
            }else{
                XGPushMessageReceiver.isPunshMessage = true;
                con = PendingIntent.getActivity(this, 0, new Intent(this, LoadActivity.class), PendingIntent.FLAG_IMMUTABLE);
            }
		}

        return con;
    }


    /**
     * Scans up to 100 running tasks and returns true as soon as the top or base activity of any of
     * them belongs to the package named below.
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
                Log.i(TAG, info.topActivity.getPackageName() + " info.baseActivity.getPackageName()=" + info.baseActivity.getPackageName());
                break;
            }
        }
        return isAppRunning;
    }
}
