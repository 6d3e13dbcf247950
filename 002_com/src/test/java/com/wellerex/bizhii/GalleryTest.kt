package com.wellerex.bizhii

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.wellerex.bizhii.presentation.collection.FavoritesActivity
import com.wellerex.bizhii.presentation.gallery.AllWallpapersActivity
import com.wellerex.bizhii.presentation.gallery.HomeActivity
import com.wellerex.bizhii.presentation.preview.WallpaperDetailActivity
import com.wellerex.bizhii.presentation.settings.SettingsActivity
import data.WallpaperRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class GalleryTest {

    @Test
    fun homeShowsFeaturedRowHeaderAndTrendingGrid() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().visible().windowFocusChanged(true).get()
        idle()
        val list = activity.findViewById<RecyclerView>(R.id.homeList)
        val featured = WallpaperRepository.featuredList()
        val trending = WallpaperRepository.trendingList()

        assertEquals(2 + trending.size, list.adapter!!.itemCount)
        val featuredRow = list.getChildAt(0).findViewById<RecyclerView>(R.id.list)
        assertEquals(featured.size, featuredRow.adapter!!.itemCount)
        // The title goes in the title view, the subtitle in the subtitle view.
        list.scrollToPosition(2)
        idle()
        val firstTrending = list.findViewHolderForAdapterPosition(2)!!.itemView
        assertEquals(activity.getString(trending[0].titleRes), firstTrending.findViewById<TextView>(R.id.titleText).text.toString())
        assertEquals(activity.getString(trending[0].subtitleRes), firstTrending.findViewById<TextView>(R.id.subtitleText).text.toString())
        assertEquals(R.id.nav_gallery, activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId)

        firstTrending.performClick()
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(WallpaperDetailActivity::class.java.name, detail.component?.className)
        assertEquals(trending[0].id, detail.getIntExtra("wallpaper_id", -1))

        list.scrollToPosition(1)
        idle()
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.sectionTitle).performClick()
        assertEquals(AllWallpapersActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun allWallpapersFiltersByTabAndKeepsItAcrossRecreation() {
        val controller = Robolectric.buildActivity(AllWallpapersActivity::class.java).setup().visible().windowFocusChanged(true)
        val activity = controller.get()
        val list = activity.findViewById<RecyclerView>(R.id.allWallpapersList)
        val count = activity.findViewById<TextView>(R.id.textView)
        assertEquals(12, list.adapter!!.itemCount)
        assertEquals("12 wallpapers", count.text.toString())

        val natureTab = activity.findViewById<TextView>(R.id.allWallpapersText4)
        natureTab.performClick()
        // The grid's list adapter works out the change off the main thread.
        idleUntil { list.adapter!!.itemCount != 12 }

        assertTrue(natureTab.isSelected)
        assertFalse(activity.findViewById<TextView>(R.id.allWallpapersText2).isSelected)
        assertEquals(4, list.adapter!!.itemCount)
        assertEquals("4 wallpapers", count.text.toString())

        controller.recreate()
        val recreated = controller.get()
        assertTrue(recreated.findViewById<TextView>(R.id.allWallpapersText4).isSelected)
        assertEquals(4, recreated.findViewById<RecyclerView>(R.id.allWallpapersList).adapter!!.itemCount)

        recreated.findViewById<View>(R.id.imageView).performClick()
        assertTrue(recreated.isFinishing)
    }

    @Test
    fun favoritesListFollowsTheHeartAndShowsTheEmptyMessage() {
        val activity = Robolectric.buildActivity(FavoritesActivity::class.java).setup().visible().windowFocusChanged(true).get()
        idle()
        val list = activity.findViewById<RecyclerView>(R.id.favoritesList)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.favoritesText).visibility)
        assertEquals("0 favourites", activity.findViewById<TextView>(R.id.textView).text.toString())
        assertEquals(R.id.nav_favorites, activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId)

        WallpaperRepository.toggleFavorite(3)
        idleUntil { list.adapter!!.itemCount != 0 }

        assertEquals(1, list.adapter!!.itemCount)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.favoritesText).visibility)
        assertEquals("1 favourite", activity.findViewById<TextView>(R.id.textView).text.toString())

        // The heart on the tile removes it again.
        list.getChildAt(0).findViewById<View>(R.id.favoriteButton).performClick()
        idleUntil { list.adapter!!.itemCount != 1 }
        assertEquals(0, list.adapter!!.itemCount)
    }

    @Test
    fun favouritesAreKeptInTheAppsStorage() {
        WallpaperRepository.toggleFavorite(7)

        WallpaperRepository.init(appContext)

        assertEquals(listOf(7), WallpaperRepository.favorites().map { it.id })
    }

    @Test
    fun bottomNavigationSwitchesTabsAndBackReturnsHome() {
        val favorites = Robolectric.buildActivity(FavoritesActivity::class.java).setup().windowFocusChanged(true).get()
        favorites.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.nav_settings
        assertEquals(SettingsActivity::class.java.name, shadowOf(favorites).nextStartedActivity.component?.className)
        assertTrue(favorites.isFinishing)

        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().windowFocusChanged(true).get()
        // Settings highlights its own tab, so choosing it again does not restart the screen.
        assertEquals(R.id.nav_settings, settings.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId)
        settings.onBackPressedDispatcher.onBackPressed()
        val home = shadowOf(settings).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, home.component?.className)
        assertTrue(home.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
        assertTrue(settings.isFinishing)
    }
}
