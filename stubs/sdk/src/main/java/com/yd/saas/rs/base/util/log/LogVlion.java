// Stand-in for the Vlion ("rs") ad SDK of the YD SaaS family (com.yd.saas.rs): plain, it serves no ad.
package com.yd.saas.rs.base.util.log;

import android.util.Log;

public class LogVlion {
    public static boolean isSdkOpenLog = false;

    public static void e(String message) {
        Log.e("Vlion", message);
    }
}
