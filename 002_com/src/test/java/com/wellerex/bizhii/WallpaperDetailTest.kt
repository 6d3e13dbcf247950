package com.wellerex.bizhii

import android.app.WallpaperManager
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.wellerex.bizhii.presentation.preview.WallpaperDetailActivity
import data.WallpaperRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WallpaperDetailTest {

    private fun open(id: Int) = Robolectric.buildActivity(
        WallpaperDetailActivity::class.java,
        Intent(appContext, WallpaperDetailActivity::class.java).putExtra("wallpaper_id", id),
    ).setup().windowFocusChanged(true).get()

    private fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    @Test
    fun showsTheArtworkAndTogglesItsFavourite() {
        val activity = open(6)
        idle()

        assertEquals("Prism", activity.findViewById<TextView>(R.id.detailText2).text.toString())
        assertEquals("Abstract · violet", activity.findViewById<TextView>(R.id.detailText1).text.toString())
        assertNotNull(activity.findViewById<ImageView>(R.id.detailImage2).drawable)
        assertTrue(activity.findViewById<View>(R.id.detailButton1).isEnabled)

        val heart = activity.findViewById<View>(R.id.detailImage1)
        heart.performClick()

        assertTrue(heart.isSelected)
        assertEquals(activity.getString(R.string.remove_favorite), heart.contentDescription)
        assertEquals(listOf(6), WallpaperRepository.favorites().map { it.id })
    }

    @Test
    fun saveToGalleryReportsSuccess() {
        val activity = open(2)
        idle()

        activity.findViewById<View>(R.id.detailButton1).performClick()

        idleUntil { toast() == activity.getString(R.string.save_success) }
    }

    @Test
    fun rewardedSaveSaysTheAdIsNotReadyWhileNoAdIsServed() {
        val activity = open(2)
        idle()

        activity.findViewById<View>(R.id.detailButton3).performClick()

        assertEquals(activity.getString(R.string.ad_not_ready), toast())
    }

    /** [view], checked to be one a user sees: shown, with a size, inside its window. */
    private fun <V : View> shown(view: V): V {
        val inWindow = Rect()
        assertTrue(view.isShown && view.width > 0 && view.height > 0 && view.getGlobalVisibleRect(inWindow))
        assertTrue(Rect(0, 0, view.rootView.width, view.rootView.height).contains(inWindow))
        return view
    }

    private fun tap(view: View) = shown(view).performClick()

    /** Opens the set-wallpaper sheet from the detail, taps the row that reads [label] and waits for the toast. */
    private fun setFromSheet(activity: WallpaperDetailActivity, label: Int, toastText: Int) {
        tap(activity.findViewById(R.id.detailButton2))
        idle()
        val sheet = ShadowDialog.getLatestDialog()
        val text = textViews(sheet.window!!.decorView).single { it.text == activity.getString(label) }
        tap(text.parent as View) // the row around the label takes the tap
        assertFalse(sheet.isShowing)
        idleUntil { toast() == activity.getString(toastText) }
    }

    private fun textViews(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun shownArtwork(activity: WallpaperDetailActivity) =
        (shown(activity.findViewById<ImageView>(R.id.detailImage2)).drawable as BitmapDrawable).bitmap

    @Test
    fun setsTheArtworkAsHomeLockAndBothFromTheSheet() {
        val wallpapers = shadowOf(WallpaperManager.getInstance(appContext))
        val first = open(10)
        idle()
        val firstArt = shownArtwork(first)

        setFromSheet(first, R.string.set_home, R.string.set_home_success)
        assertSame(firstArt, wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM))
        assertNull(wallpapers.getBitmap(WallpaperManager.FLAG_LOCK))

        setFromSheet(first, R.string.set_lock, R.string.set_lock_success)
        assertSame(firstArt, wallpapers.getBitmap(WallpaperManager.FLAG_LOCK))

        val second = open(6)
        idle()
        val secondArt = shownArtwork(second)

        setFromSheet(second, R.string.set_both, R.string.set_both_success)
        assertSame(secondArt, wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM))
        assertSame(secondArt, wallpapers.getBitmap(WallpaperManager.FLAG_LOCK))
    }

    @Test
    fun unknownWallpaperClosesTheScreen() {
        val activity = Robolectric.buildActivity(WallpaperDetailActivity::class.java).setup().windowFocusChanged(true).get()

        assertTrue(activity.isFinishing)
    }
}
