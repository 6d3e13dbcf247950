package com.example.nmm

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import io.flutter.embedding.engine.dart.DartExecutor
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl

/**
 * Starts the app as the host stand-in does (launcher activity, engine, configureFlutterEngine).
 * Robolectric gives every test a new Application but keeps static fields, so the app's own
 * singletons (the overlay and the shared WifiLock) are cleared first.
 */
fun startApp(): MainActivity {
    for ((owner, field) in listOf(LyricsOverlay::class.java to "instance", MainActivity::class.java to "wifiLock")) {
        owner.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
    }
    return Robolectric.buildActivity(MainActivity::class.java).setup().windowFocusChanged(true).get()
}

/** The Dart side: its calls into the app, and what the app sent back. */
val MainActivity.dart: DartExecutor get() = flutterEngine!!.dartExecutor

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** The overlay windows added through the WindowManager (the floating lyrics). */
fun MainActivity.overlayWindows(): List<View> =
    Shadow.extract<ShadowWindowManagerImpl>(applicationContext.getSystemService(WindowManager::class.java)).views
        .filter { (it.layoutParams as WindowManager.LayoutParams).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY }

fun View.descendants(): List<View> =
    listOf(this) + if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).descendants() } else emptyList()

fun View.button(action: String): View = descendants().first { it.contentDescription == action }

/**
 * The framework callback the service's media session registered. Robolectric has no media session
 * service to route controller commands, so tests call it as the system would.
 */
fun frameworkCallback(service: VivoMediaCenterService): android.media.session.MediaSession.Callback {
    val session = service.session!!.mediaSession as android.media.session.MediaSession
    val handler = android.media.session.MediaSession::class.java.getDeclaredField("mCallback")
        .apply { isAccessible = true }.get(session)!!
    return handler.javaClass.getDeclaredField("mCallback").apply { isAccessible = true }
        .get(handler) as android.media.session.MediaSession.Callback
}
