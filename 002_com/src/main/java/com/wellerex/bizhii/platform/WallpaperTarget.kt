/* Where a wallpaper is set: the home screen, the lock screen, or both. */
package com.wellerex.bizhii.platform

enum class WallpaperTarget {
    HOME_SCREEN,
    LOCK_SCREEN,
    BOTH,
}
