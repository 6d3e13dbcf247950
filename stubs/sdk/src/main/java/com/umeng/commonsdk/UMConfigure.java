// Stand-in for the Umeng common SDK (com.umeng.commonsdk): a statistics service, not rebuilt. Plain: initialising it
// records the app key and channel and starts nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_BOX = 2;
    static String appKey;
    static String channel;

    public static void preInit(Context context, String appKey, String channel) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        preInit(context, appKey, channel);
    }

    /** The app key given to preInit or init (for the SDK's own helpers). */
    public static String getAppKey() {
        return appKey;
    }
}
