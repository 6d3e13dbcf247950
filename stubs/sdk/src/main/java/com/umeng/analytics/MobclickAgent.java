// Stand-in for the Umeng analytics SDK (com.umeng.analytics): a statistics service, not rebuilt. Plain: the calls are
// accepted and nothing is counted or sent (the served jar's bytecode does not verify under Robolectric).
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {
    public static void setDebugMode(boolean debug) {}

    public static void openActivityDurationTrack(boolean open) {}

    public static void onResume(Context context) {}

    public static void onPause(Context context) {}

    public static void onPageStart(String page) {}

    public static void onPageEnd(String page) {}

    public static void onEvent(Context context, String eventId) {}

    public static void onEvent(Context context, String eventId, String label) {}

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {}

    public static void onKillProcess(Context context) {}
}
