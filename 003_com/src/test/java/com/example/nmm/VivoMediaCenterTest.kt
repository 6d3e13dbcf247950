package com.example.nmm

import android.support.v4.media.session.PlaybackStateCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild

/** nmmusic/vivo_media_center: the vivo gate and the session's playback state. */
@RunWith(RobolectricTestRunner::class)
class VivoMediaCenterTest {
    private val channel = "nmmusic/vivo_media_center"

    @Test
    fun otherDevicesNeverStartTheService() {
        val app = startApp()
        ShadowBuild.setManufacturer("Xiaomi")
        ShadowBuild.setBrand("Redmi")
        assertEquals(false, app.dart.call(channel, "update", mapOf("title" to "晴天", "playing" to true)).value)
        assertNull(shadowOf(app.application).nextStartedService)
    }

    @Test
    fun bufferingWinsOverPlayingAndHoldsThePosition() {
        val app = startApp()
        ShadowBuild.setManufacturer("unknown")
        ShadowBuild.setBrand("iQOO")
        val state = mapOf("playing" to true, "buffering" to true, "positionMs" to 3000, "speed" to 1.5)
        assertEquals(true, app.dart.call(channel, "update", state).value)
        val controller = Robolectric.buildService(VivoMediaCenterService::class.java,
            shadowOf(app.application).nextStartedService).create()
        val service = controller.get()
        val playback = service.session!!.controller.playbackState
        assertEquals(PlaybackStateCompat.STATE_BUFFERING, playback.state)
        assertEquals(3000L, playback.position)
        assertEquals(0f, playback.playbackSpeed)
        // a live service would take the next test's update in place of a start
        controller.destroy()
    }
}
