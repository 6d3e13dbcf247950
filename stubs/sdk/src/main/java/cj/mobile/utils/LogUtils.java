// Stand-in for the CJ mobile ad SDK (cj.mobile) internals: plain, it serves no ad.
package cj.mobile.utils;

import android.util.Log;

public class LogUtils {
    public static void logI(String tag, String message) {
        Log.i(tag, message);
    }

    public static void logV(String tag, String message) {
        Log.v(tag, message);
    }
}
