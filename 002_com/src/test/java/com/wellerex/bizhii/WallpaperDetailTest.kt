package com.wellerex.bizhii

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.wellerex.bizhii.presentation.preview.WallpaperDetailActivity
import data.WallpaperRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WallpaperDetailTest {

    private fun open(id: Int) = Robolectric.buildActivity(
        WallpaperDetailActivity::class.java,
        Intent(appContext, WallpaperDetailActivity::class.java).putExtra("wallpaper_id", id),
    ).setup().get()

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

    // The system call itself stays untested: android-all 15 lacks a class WallpaperManager needs.
    @Test
    fun setWallpaperOffersHomeLockAndBothInASheet() {
        val activity = open(10)
        idle()

        activity.findViewById<View>(R.id.detailButton2).performClick()
        val sheet = ShadowDialog.getLatestDialog()

        assertTrue(sheet.isShowing)
        for (id in intArrayOf(R.id.secondLayout, R.id.thirdLayout, R.id.firstLayout)) {
            assertTrue(sheet.findViewById<View>(id).hasOnClickListeners())
        }
        sheet.findViewById<View>(R.id.titleView).performClick()
        assertFalse(sheet.isShowing)
    }

    @Test
    fun unknownWallpaperClosesTheScreen() {
        val activity = Robolectric.buildActivity(WallpaperDetailActivity::class.java).setup().get()

        assertTrue(activity.isFinishing)
    }
}
