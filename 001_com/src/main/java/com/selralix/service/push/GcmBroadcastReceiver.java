package com.selralix.service.push;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Stands in for the GCM push receiver: a push intent is handed on to GCMNotificationIntentService,
 * which shows it; nothing is held awake while it runs.
 */
public class GcmBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ComponentName comp = new ComponentName(context.getPackageName(), GCMNotificationIntentService.class.getName());
        context.startService(intent.setComponent(comp));
        setResultCode(android.app.Activity.RESULT_OK);
    }

    /** The service is done with the intent; true when it came from this receiver. */
    public static boolean completeWakefulIntent(Intent intent) {
        return intent != null && intent.getComponent() != null
                && GCMNotificationIntentService.class.getName().equals(intent.getComponent().getClassName());
    }
}
