package com.fenvirio.utils;

import android.content.Context;

/**
 * This package's name for {@link com.lorvedex.base.DensityUtils}; the work is done there.
 */
public class DensityUtils {

    public static int dip2px(Context context, float dpValue) {
        return com.lorvedex.base.DensityUtils.dip2px(context, dpValue);
    }

    public static int getScreenW(Context context) {
        return com.lorvedex.base.DensityUtils.getScreenW(context);
    }
}
