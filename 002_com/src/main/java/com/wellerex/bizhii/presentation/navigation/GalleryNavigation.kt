/*
 * Wires a bottom navigation bar shared by the gallery, favorites and settings screens, and opens
 * the detail screen for a wallpaper. Each screen calls bind with its own tab id. That id decides
 * whether Back is rerouted to the gallery and whether the current screen finishes when another tab
 * is chosen, which keeps the gallery as the single base of the stack.
 */
package com.wellerex.bizhii.presentation.navigation

import android.content.Intent
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.wellerex.bizhii.R
import com.wellerex.bizhii.platform.isItemActiveIndicatorEnabled
import com.wellerex.bizhii.presentation.collection.FavoritesActivity
import com.wellerex.bizhii.presentation.gallery.HomeActivity
import com.wellerex.bizhii.presentation.preview.WallpaperDetailActivity
import com.wellerex.bizhii.presentation.settings.SettingsActivity

object GalleryNavigation {
    fun bind(
        activity: AppCompatActivity,
        bottomNavigation: BottomNavigationView,
        selectedItemId: Int,
    ) {
        // Screens other than the gallery override Back to bring the existing home screen forward
        // with CLEAR_TOP and SINGLE_TOP, instead of popping to whatever lies below.
        if (selectedItemId != R.id.nav_gallery) {
            activity.onBackPressedDispatcher.addCallback(
                activity,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        activity.startActivity(
                            Intent(activity, HomeActivity::class.java)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP),
                        )
                        activity.finish()
                    }
                },
            )
        }

        bottomNavigation.isItemActiveIndicatorEnabled = false
        // The selected id is set before the listener is attached, so setting it does not trigger
        // navigation to the current screen.
        bottomNavigation.selectedItemId = selectedItemId
        bottomNavigation.setOnItemSelectedListener { item ->
            when (item.itemId) {
                R.id.nav_gallery -> {
                    // Reselecting the current tab does nothing, but it still returns true so the
                    // item stays selected.
                    if (item.itemId != selectedItemId) {
                        activity.startActivity(
                            Intent(activity, HomeActivity::class.java)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP),
                        )
                        // Zero enter and exit animations make tab switches look instant.
                        activity.overridePendingTransition(0, 0)
                        // Only non-gallery screens finish. For example, favorites to settings
                        // replaces favorites, while gallery to favorites leaves the gallery
                        // underneath.
                        if (selectedItemId != R.id.nav_gallery) activity.finish()
                    }
                    true
                }
                R.id.nav_favorites -> {
                    if (item.itemId != selectedItemId) {
                        activity.startActivity(Intent(activity, FavoritesActivity::class.java))
                        activity.overridePendingTransition(0, 0)
                        if (selectedItemId != R.id.nav_gallery) activity.finish()
                    }
                    true
                }
                R.id.nav_settings -> {
                    if (item.itemId != selectedItemId) {
                        activity.startActivity(Intent(activity, SettingsActivity::class.java))
                        activity.overridePendingTransition(0, 0)
                        if (selectedItemId != R.id.nav_gallery) activity.finish()
                    }
                    true
                }
                else -> false
            }
        }
    }

    /**
     * The wallpaper id travels under the key wallpaper_id, which the detail screen must read with
     * the same key.
     */
    fun openWallpaperDetail(activity: AppCompatActivity, wallpaperId: Int) {
        activity.startActivity(
            Intent(activity, WallpaperDetailActivity::class.java)
                .putExtra("wallpaper_id", wallpaperId),
        )
    }
}
