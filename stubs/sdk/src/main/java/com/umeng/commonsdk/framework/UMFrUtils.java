// Stand-in for the Umeng common SDK's framework helpers (com.umeng.commonsdk.framework): the current process's name.
package com.umeng.commonsdk.framework;

import android.app.Application;
import android.content.Context;

public class UMFrUtils {
    public static String getCurrentProcessName(Context context) {
        return Application.getProcessName();
    }
}
