// Stand-in for Tencent XG push (com.tencent.android.tpush): plain, registration answers no token.
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class XGPushManager {
    /** Push is not available: the callback hears onFail with no token. */
    public static void registerPush(Context context, XGIOperateCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onFail(null, -1, "push is not available"));
        }
    }

    /** No launch comes from a push notification. */
    public static XGPushClickedResult onActivityStarted(Activity activity) {
        return null;
    }
}
