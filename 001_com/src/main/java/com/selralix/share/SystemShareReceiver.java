package com.selralix.share;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Build;
import android.service.chooser.ChooserResult;
import android.text.TextUtils;

import com.selralix.main.sync.SyncUtil;

import java.util.UUID;

/**
 * <p>Receives the system chooser callback and reports a lucky-draw share once the user
 * has picked a target app.</p>
 */
public class SystemShareReceiver extends BroadcastReceiver {
    private static final String ACTION_TARGET_CHOSEN = "com.selralix.share.TARGET_CHOSEN";
    private static final String EXTRA_SHARE_URL = "share_url";

    /**
     * Builds the IntentSender for the system chooser's callback. The random data URI keeps each
     * PendingIntent distinct, so the system does not reuse an earlier one that carries an older
     * share_url, even though the request code is always 0.
     */
    static IntentSender createCallback(Context context, String shareUrl) {
        Intent intent = new Intent(context, SystemShareReceiver.class)
                .setAction(ACTION_TARGET_CHOSEN)
                .setData(Uri.parse("angler-share:" + UUID.randomUUID()))
                .putExtra(EXTRA_SHARE_URL, shareUrl);
        // ONE_SHOT lets each callback fire only once.
        int flags = PendingIntent.FLAG_ONE_SHOT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // the chooser fills in the chosen target, so the intent must stay mutable
            flags |= PendingIntent.FLAG_MUTABLE;
        }

        return PendingIntent.getBroadcast(context, 0, intent, flags).getIntentSender();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION_TARGET_CHOSEN.equals(intent.getAction()) || !isAppChosen(intent)) {
            return;
        }

        String shareUrl = intent.getStringExtra(EXTRA_SHARE_URL);
        if (TextUtils.isEmpty(shareUrl)) {
            return;
        }

        // goAsync keeps the broadcast open until SyncUtil calls finish; if that callback never
        // runs, the system times the receiver out.
        PendingResult result = goAsync();
        SyncUtil.getInstance().share(shareUrl, ShareType.luckyDraw, result::finish);
    }

    private static boolean isAppChosen(Intent intent) {
        // On API 35 and later a ChooserResult counts only when its type is
        // CHOOSER_RESULT_SELECTED_COMPONENT and it has a selected component. Older devices, or a
        // missing result, fall back to EXTRA_CHOSEN_COMPONENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && intent.hasExtra(Intent.EXTRA_CHOOSER_RESULT)) {
            ChooserResult chooserResult =
                    intent.getParcelableExtra(Intent.EXTRA_CHOOSER_RESULT, ChooserResult.class);
            return chooserResult != null
                    && chooserResult.getType() == ChooserResult.CHOOSER_RESULT_SELECTED_COMPONENT
                    && chooserResult.getSelectedComponent() != null;
        }

        return intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT) != null;
    }
}
