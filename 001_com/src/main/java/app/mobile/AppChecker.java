/*
 * Stand-in for an internal of the CJ mobile ad SDK (not served; its public API is in stubs/sdk):
 * whether an advertised app is installed.
 */
package app.mobile;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public final class AppChecker {

    private AppChecker() {
    }

    public static boolean isInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
