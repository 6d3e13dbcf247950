/*
 * Converts between dp, sp and pixels with the display density, and reads screen and status-bar
 * sizes from the resources. Conversions round positive values to the nearest pixel.
 */
package com.lorvedex.base

import android.content.Context

object DensityUtils {

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    @JvmStatic
    fun dip2px(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest whole pixel: 10dp at density 2.75
        // gives 27.5 + 0.5 = 28.
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    @JvmStatic
    fun px2dip(context: Context, pxValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // With the same rounding, 28px at density 2.75 gives about 10.18 + 0.5, which becomes 10.
        return (pxValue / scale + 0.5f).toInt()
    }

    /**
     * 将sp值转换为px值，保证文字大小不变
     */
    @JvmStatic
    fun sp2px(context: Context, spValue: Float): Int {
        val fontScale = context.resources.displayMetrics.scaledDensity
        return (spValue * fontScale + 0.5f).toInt()
    }

    /**
     * 获取屏幕宽（px）
     */
    @JvmStatic
    fun getScreenW(aty: Context): Int {
        val dm = aty.resources.displayMetrics
        return dm.widthPixels
    }

    /**
     * 获屏幕高（px）
     */
    @JvmStatic
    fun getScreenH(aty: Context): Int {
        val dm = aty.resources.displayMetrics
        return dm.heightPixels
    }

    /**
     * 获取状态栏高度（px），失败时返回 -1
     */
    @JvmStatic
    fun getStatusHeight(context: Context): Int {
        // Stays -1 if any reflection step or the resource lookup throws.
        var statusHeight = -1
        try {
            // Looks up the status bar height's resource id by reflection on the platform's
            // internal dimension class.
            val clazz = Class.forName("com.android.internal.R\$dimen")
            val `object` = clazz.newInstance()
            val height = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(`object`).toString())
            statusHeight = context.resources.getDimensionPixelSize(height)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return statusHeight
    }
}
