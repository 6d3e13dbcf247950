// Stand-in for the Umeng common SDK's device facts (com.umeng.commonsdk.statistics.common): the app's version from
// the package manager.
package com.umeng.commonsdk.statistics.common;

import android.content.Context;
import android.content.pm.PackageInfo;

public class DeviceConfig {
    private static PackageInfo info(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = info(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getAppVersionCode(Context context) {
        PackageInfo info = info(context);
        return info == null ? "" : String.valueOf(info.versionCode);
    }
}
