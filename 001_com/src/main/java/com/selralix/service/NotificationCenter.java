package com.selralix.service;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selralix.util.Global;

import java.io.Serializable;

/**
 * Posts named notifications inside the app as local broadcasts: the action is the name and the
 * extra "object" carries the value.
 */
public class NotificationCenter {

    public static final String EXTRA_OBJECT = "object";
    private static NotificationCenter instance;

    public static NotificationCenter getDefaultCenter() {
        if (instance == null) {
            instance = new NotificationCenter();
        }
        return instance;
    }

    public void postNotification(String name, Serializable object) {
        Intent intent = new Intent(name);
        intent.putExtra(EXTRA_OBJECT, object);
        LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(intent);
    }
}
