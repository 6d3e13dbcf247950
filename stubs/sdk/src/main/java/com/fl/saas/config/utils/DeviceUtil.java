// Stand-in for the FL SaaS ad SDK (com.fl.saas): plain, it serves no ad.
package com.fl.saas.config.utils;

import android.content.res.Resources;

public class DeviceUtil {
    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
