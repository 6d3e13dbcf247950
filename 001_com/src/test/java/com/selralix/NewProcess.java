package com.selralix;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selralix.main.MyApplication;
import com.selralix.network.BackendUrl;
import com.selralix.network.socket.CounectServiceSocket;
import com.selralix.preferences.BasePreferences;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

/**
 * Each test starts the app as a new process would. Robolectric keeps the app's classes, and so their statics,
 * from one test to the next; before a test's MyApplication is created this sets back what the app keeps there:
 * the last test's app is gone (its chat connection stops reconnecting), no screen is started yet or takes
 * local broadcasts, and the preferences are read from this test's own files. The back end's addresses point at
 * this machine until the test sets its own stand-in's. Robolectric finds this class through META-INF/services.
 */
public class NewProcess implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        MyApplication.appBackground = true;
        CounectServiceSocket chat = ReflectionHelpers.getStaticField(CounectServiceSocket.class, "instance");
        if (chat != null) chat.clientCloseSocket();
        MyApplication.count = 0;
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        try {
            ReflectionHelpers.setStaticField(Class.forName("android.app.ContextImpl"), "sSharedPrefsCache", null);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        for (String field : new String[]{"mSharedPreferences", "mEditor", "sp", "settings", "editor"}) {
            ReflectionHelpers.setStaticField(BasePreferences.class, field, null);
        }
        if (System.getProperty(BackendUrl.SETTING) == null) System.setProperty(BackendUrl.SETTING, "http://127.0.0.1:9/");
        if (System.getProperty(BackendUrl.CHAT_SETTING) == null) System.setProperty(BackendUrl.CHAT_SETTING, "ws://127.0.0.1:9");
    }
}
