/*
 * Sets a bitmap as the system wallpaper for the chosen target. Returns whether the system took it.
 */
package com.wellerex.bizhii.platform

import android.app.WallpaperManager
import android.content.Context
import android.graphics.Bitmap

class WallpaperSetter(private val context: Context) {

    fun set(bitmap: Bitmap, target: WallpaperTarget): Boolean {
        val which = when (target) {
            WallpaperTarget.HOME_SCREEN -> WallpaperManager.FLAG_SYSTEM
            WallpaperTarget.LOCK_SCREEN -> WallpaperManager.FLAG_LOCK
            WallpaperTarget.BOTH -> WallpaperManager.FLAG_SYSTEM or WallpaperManager.FLAG_LOCK
        }
        return WallpaperManager.getInstance(context).setBitmap(bitmap, null, true, which) != 0
    }
}
