package com.example.nmm

import android.app.Activity
import android.app.AppOpsManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.media.RingtoneManager
import android.net.Uri
import android.os.Process
import android.provider.Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.IOException
import java.io.OutputStream

/** nmmusic/system_ringtone: the write-settings grant and the error codes of setDefaultSystemSound. */
@RunWith(RobolectricTestRunner::class)
class SystemRingtoneTest {
    private val channel = "nmmusic/system_ringtone"
    private val row = Uri.parse("content://media/external_primary/audio/media/1")

    private fun MainActivity.allowWriteSettings(allowed: Boolean) =
        shadowOf(getSystemService(AppOpsManager::class.java)).setMode(
            AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), packageName,
            if (allowed) AppOpsManager.MODE_ALLOWED else AppOpsManager.MODE_ERRORED,
        )

    private fun MainActivity.song() = File(cacheDir, "song.mp3").apply { writeBytes(ByteArray(64)) }.path

    @Test
    fun requestWriteSettingsIsAnsweredInOnActivityResult() {
        val app = startApp()
        app.allowWriteSettings(false)
        val screen = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:${app.packageName}"))
        shadowOf(app.packageManager).addResolveInfoForIntent(screen, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.android.settings"; name = "WriteSettings" }
        })

        val reply = app.dart.call(channel, "requestWriteSettings", null)
        assertFalse(reply.answered)
        assertEquals("permission_request_active", app.dart.call(channel, "requestWriteSettings", null).errorCode)
        val opened = shadowOf(app).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, opened.intent.action)

        // the grant is read again: the settings screen reports no choice
        app.allowWriteSettings(true)
        shadowOf(app).receiveResult(opened.intent, Activity.RESULT_CANCELED, null)
        assertEquals(true, reply.value)
    }

    @Test
    fun requestWriteSettingsWithoutASettingsScreen() {
        val app = startApp()
        app.allowWriteSettings(false)
        assertEquals("permission_screen_missing", app.dart.call(channel, "requestWriteSettings", null).errorCode)
    }

    @Test
    fun unknownSoundTypeInsertsNothing() {
        val app = startApp()
        val reply = app.dart.call(channel, "setDefaultSystemSound", mapOf("path" to app.song(), "soundType" to "wallpaper"))
        assertEquals("invalid_sound_type", reply.errorCode)
        assertTrue(shadowOf(app.contentResolver).insertStatements.isEmpty())
    }

    @Test
    fun missingSongFileIsAFailureNotASoundType() {
        val app = startApp()
        val args = mapOf("path" to File(app.cacheDir, "gone.mp3").path, "soundType" to "ringtone")
        assertEquals("set_system_sound_failed", app.dart.call(channel, "setDefaultSystemSound", args).errorCode)
    }

    @Test
    fun failedCopyRemovesTheRowAgain() {
        val app = startApp()
        shadowOf(app.contentResolver).registerOutputStream(row, object : OutputStream() {
            override fun write(b: Int) = throw IOException("disk full")
        })
        val args = mapOf("path" to app.song(), "soundType" to "notification")
        assertEquals("set_system_sound_failed", app.dart.call(channel, "setDefaultSystemSound", args).errorCode)
        assertEquals(listOf(row), shadowOf(app.contentResolver).deletedUris)
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_NOTIFICATION))
    }
}
