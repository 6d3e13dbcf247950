// Stand-in for the FL SaaS ad SDK (com.fl.saas): plain, it serves no ad.
package com.fl.saas.config.utils;

import android.util.Log;

public class LogcatUtil {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
