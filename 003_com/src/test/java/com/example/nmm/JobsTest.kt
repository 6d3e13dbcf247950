package com.example.nmm

import android.app.NotificationManager
import android.media.RingtoneManager
import android.net.Uri
import android.widget.FrameLayout
import android.widget.TextView
import com.yezi.musccc.R
import io.flutter.plugin.common.MethodCall
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowSettings
import widget.LyricsTextView
import java.io.ByteArrayOutputStream
import java.io.File

/** One test per job, each driven by the Dart side through the app's method channels. */
@RunWith(RobolectricTestRunner::class)
class JobsTest {
    private fun MethodCall.text() = "$method($arguments)"

    @Test
    fun start() {
        val app = startApp()
        assertTrue(File(app.filesDir, "mmkv").isDirectory)
        assertEquals(1, ShadowLog.getLogsForTag("ActivityInitializer").size)
        // all four channels answer
        assertEquals(false, app.dart.call("nmmusic/desktop_lyrics", "isVisible", null).value)
        assertEquals(false, app.dart.call("nmmusic/playback_power", "isWifiLockHeld", null).value)
        assertEquals(true, app.dart.call("nmmusic/system_ringtone", "canWriteSettings", null).value)
        assertEquals(false, app.dart.call("nmmusic/vivo_media_center", "isVivoFamily", null).value)
    }

    @Test
    fun desktopLyrics() {
        val app = startApp()
        ShadowSettings.setCanDrawOverlays(true)
        assertEquals(true, app.dart.call("nmmusic/desktop_lyrics", "show", null).value)
        assertEquals(true, app.dart.call("nmmusic/desktop_lyrics", "isVisible", null).value)
        val update = mapOf("current" to " ", "next" to "下一句", "playing" to true, "favorite" to true, "accentArgb" to 0xFFE91E63)
        assertTrue(app.dart.call("nmmusic/desktop_lyrics", "update", update).answered)

        val window = app.overlayWindows().single()
        val lines = window.descendants().filterIsInstance<LyricsTextView>()
        assertEquals(listOf("暂无歌词", "下一句"), lines.map { it.text.toString() })
        assertEquals(0xFFE91E63.toInt(), lines[0].currentTextColor)
        window.button("next").performClick()
        window.button("favorite").performClick()
        idle()
        assertEquals(listOf("action(next)", "action(favorite)"), app.dart.sent("nmmusic/desktop_lyrics").map { it.text() })

        assertTrue(app.dart.call("nmmusic/desktop_lyrics", "hide", null).answered)
        assertEquals(false, app.dart.call("nmmusic/desktop_lyrics", "isVisible", null).value)
        assertTrue(app.overlayWindows().isEmpty())
    }

    @Test
    fun playbackPower() {
        val app = startApp()
        assertEquals(true, app.dart.call("nmmusic/playback_power", "setWifiLock", mapOf("enabled" to true)).value)
        assertEquals(true, app.dart.call("nmmusic/playback_power", "isWifiLockHeld", null).value)
        assertEquals(false, app.dart.call("nmmusic/playback_power", "setWifiLock", mapOf("enabled" to false)).value)
        assertEquals(false, app.dart.call("nmmusic/playback_power", "isWifiLockHeld", null).value)
    }

    @Test
    fun systemRingtone() {
        val app = startApp()
        val song = File(app.cacheDir, "song.flac").apply { writeBytes(ByteArray(300) { it.toByte() }) }
        val row = Uri.parse("content://media/external_primary/audio/media/1")
        val copy = ByteArrayOutputStream()
        shadowOf(app.contentResolver).registerOutputStream(row, copy)
        val args = mapOf("path" to song.path, "title" to "晴天: Live/2024", "artist" to "周杰伦", "soundType" to "alarm")

        assertEquals(true, app.dart.call("nmmusic/system_ringtone", "setDefaultSystemSound", args).value)
        assertTrue(song.readBytes().contentEquals(copy.toByteArray()))
        val values = shadowOf(app.contentResolver).insertStatements.single().contentValues
        assertEquals("晴天 Live2024.flac", values.getAsString("_display_name"))
        assertEquals("Alarms/柠檬音乐", values.getAsString("relative_path"))
        assertEquals(1, values.getAsInteger("is_alarm"))
        assertEquals(0, shadowOf(app.contentResolver).updateStatements.single().contentValues.getAsInteger("is_pending"))
        assertEquals(row, RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_ALARM))
    }

    @Test
    fun vivoMediaCenter() {
        val app = startApp()
        ShadowBuild.setManufacturer("vivo")
        assertEquals(true, app.dart.call("nmmusic/vivo_media_center", "isVivoFamily", null).value)
        val state = mapOf("id" to "7", "title" to "晴天", "artist" to "周杰伦", "durationMs" to 269000, "positionMs" to 65000, "playing" to true)
        assertEquals(true, app.dart.call("nmmusic/vivo_media_center", "update", state).value)

        // the system starts the service Dart asked for
        val started = shadowOf(app.application).nextStartedService
        val service = Robolectric.buildService(VivoMediaCenterService::class.java, started).create().startCommand(0, 1).get()
        assertEquals(22853, shadowOf(service).lastForegroundNotificationId)
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(22853)
        val expanded = notification.bigContentView.apply(app, FrameLayout(app))
        assertEquals("晴天", expanded.findViewById<TextView>(R.id.h).text)
        assertEquals("1:05", expanded.findViewById<TextView>(R.id.f).text)
        assertEquals("4:29", expanded.findViewById<TextView>(R.id.g).text)

        // the notification's play/pause button reaches the service, the service reaches Dart
        expanded.findViewById<android.view.View>(R.id.c).performClick()
        service.onStartCommand(shadowOf(app.application).nextStartedService, 0, 2)
        // a seek from the system media controls arrives through the session's callback
        frameworkCallback(service).onSeekTo(120000)
        idle()
        assertEquals(listOf("pause(null)", "seek(120000)"), app.dart.sent("nmmusic/vivo_media_center").map { it.text() })

        assertTrue(app.dart.call("nmmusic/vivo_media_center", "stop", null).answered)
        assertEquals(started.component, shadowOf(app.application).nextStoppedService.component)
    }
}
