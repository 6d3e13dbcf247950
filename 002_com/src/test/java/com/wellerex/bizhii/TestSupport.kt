package com.wellerex.bizhii

import android.content.Context
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import java.time.Duration

internal val appContext: Context get() = RuntimeEnvironment.getApplication()

internal fun idle() = shadowOf(Looper.getMainLooper()).idle()

internal fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/** Runs the main looper until [done] holds, for work that comes back from a background thread. */
internal fun idleUntil(done: () -> Boolean) {
    repeat(300) {
        idle()
        if (done()) return
        Thread.sleep(10)
    }
    fail("condition not reached; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
}

internal fun prefs() = appContext.getSharedPreferences("keer_wallpaper_preferences", Context.MODE_PRIVATE)
