/*
 * Keeps one shared instance whose Context and NotificationManager come from the first getInstance
 * call and live in static fields. sendNotification builds a small-icon ticker notification with a
 * PendingIntent wrapping an empty Intent, posts it under nid and then cancels that same id.
 */
package com.selralix.util.tool;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import androidx.core.app.NotificationCompat;

import com.selralix.R;

public class SendNotificationUtil {

    private static  SendNotificationUtil instance=null;
    private static NotificationManager nm=null;
    private static Context context;

    /**
     * ctx is used only on the first call; later calls return the existing instance and ignore
     * their argument.
     */
    public static SendNotificationUtil getInstance(Context ctx){
        if(instance==null) {
            instance = new SendNotificationUtil();

            context=ctx;
            nm = (NotificationManager)context. getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return instance;
    }

    /**
     * getInstance must have run first; otherwise context and nm are null and this method throws.
     */
    public void sendNotification(int nid,String ticker){
        NotificationCompat.Builder mBuilder=
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.notify_logo)
                        .setTicker(ticker);
        Intent resultIntent = new Intent();

        // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse one matching
        // PendingIntent, updating it instead of creating a new one.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        mBuilder.setContentIntent(resultPendingIntent);

        // The notification is posted and then cancelled at once under the same nid.
        nm.notify(nid, mBuilder.build());
        nm.cancel(nid);
    }
}
