package com.selralix.util;

import android.content.Context;

/**
 * Size conversions of com.lorvedex.base.DensityUtils under the name the screens import.
 */
public class DensityUtils {

    public static int dip2px(Context context, float dpValue) {
        return com.lorvedex.base.DensityUtils.dip2px(context, dpValue);
    }

    public static int px2dip(Context context, float pxValue) {
        return com.lorvedex.base.DensityUtils.px2dip(context, pxValue);
    }

    public static int sp2px(Context context, float spValue) {
        return com.lorvedex.base.DensityUtils.sp2px(context, spValue);
    }

    public static int getScreenW(Context context) {
        return com.lorvedex.base.DensityUtils.getScreenW(context);
    }

    public static int getScreenH(Context context) {
        return com.lorvedex.base.DensityUtils.getScreenH(context);
    }

    public static int getStatusHeight(Context context) {
        return com.lorvedex.base.DensityUtils.getStatusHeight(context);
    }

    /** Width of a dialog (and of the tiles sized like one): four fifths of the screen width. */
    public static int getDialogW(Context context) {
        return getScreenW(context) * 4 / 5;
    }
}
