package com.example.nmm

import android.provider.Settings
import android.view.WindowManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

/** nmmusic/desktop_lyrics: the overlay permission, close, and the lock. */
@RunWith(RobolectricTestRunner::class)
class LyricsOverlayTest {
    private val channel = "nmmusic/desktop_lyrics"

    @Test
    fun withoutOverlayPermissionNothingIsShown() {
        val app = startApp()
        ShadowSettings.setCanDrawOverlays(false)
        assertEquals(false, app.dart.call(channel, "show", null).value)
        assertTrue(app.overlayWindows().isEmpty())
        assertEquals(false, app.dart.call(channel, "requestPermission", null).value)
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).nextStartedActivity.action)
    }

    @Test
    fun closeRemovesTheWindowAndTellsDart() {
        val app = startApp()
        ShadowSettings.setCanDrawOverlays(true)
        app.dart.call(channel, "show", null)
        app.overlayWindows().single().button("close").performClick()
        idle()
        assertTrue(app.overlayWindows().isEmpty())
        assertEquals(false, app.dart.call(channel, "isVisible", null).value)
        assertEquals(listOf("close"), app.dart.sent(channel).map { it.arguments })
    }

    @Test
    fun lockIgnoresInputUntilTheWindowIsShownAgain() {
        val app = startApp()
        ShadowSettings.setCanDrawOverlays(true)
        app.dart.call(channel, "show", null)
        val locked = app.overlayWindows().single()
        locked.button("lock").performClick()
        val flags = (locked.layoutParams as WindowManager.LayoutParams).flags
        assertEquals(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        locked.button("next").performClick()

        app.dart.call(channel, "hide", null)
        app.dart.call(channel, "show", null)
        app.overlayWindows().single().button("next").performClick()
        idle()
        assertEquals(listOf("next"), app.dart.sent(channel).map { it.arguments })
    }
}
