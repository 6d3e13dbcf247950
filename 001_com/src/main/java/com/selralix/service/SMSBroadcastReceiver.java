package com.selralix.service;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Watches the SMS inbox; when a message arrives, the verification code in the newest unread
 * message (4 to 6 digits) is handed to the handler as what 2, the code in obj.
 */
public class SMSBroadcastReceiver extends ContentObserver {

    private static final int MSG_INBOXCONTENT = 2;
    private static final Pattern CODE = Pattern.compile("(?<!\\d)(\\d{4,6})(?!\\d)");

    private final Activity activity;
    private final Handler handler;

    public SMSBroadcastReceiver(Activity activity, Handler handler) {
        super(handler);
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(Uri.parse("content://sms/inbox"),
                    new String[]{"body"}, "read=?", new String[]{"0"}, "date desc");
            if (cursor != null && cursor.moveToFirst()) {
                String body = cursor.getString(cursor.getColumnIndex("body"));
                Matcher matcher = CODE.matcher(body == null ? "" : body);
                if (matcher.find()) {
                    Message msg = handler.obtainMessage(MSG_INBOXCONTENT, matcher.group(1));
                    handler.sendMessage(msg);
                }
            }
        } catch (SecurityException e) {
            // Without the SMS permission the code is typed in by hand.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
