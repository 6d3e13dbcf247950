/*
 * The application: gives the wallpaper repository its storage and starts tracking activities for
 * the ad code.
 */
package com.wellerex.bizhii

import android.app.Application
import ads.ActivityTracker
import data.WallpaperRepository

class WallpaperApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        WallpaperRepository.init(this)
        ActivityTracker.register(this)
    }
}
