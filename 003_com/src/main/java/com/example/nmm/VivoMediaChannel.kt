/*
 * Bridges the Flutter method channel "nmmusic/vivo_media_center" to VivoMediaCenterService.
 * initialize() must run before any incoming call, because it sets the application context the
 * handler uses. Incoming calls report the device family, forward a state map to the service, or
 * stop the service. notifyFlutter() sends calls back to Dart.
 */
package com.example.nmm

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

object VivoMediaChannel {

    @Volatile
    private lateinit var appContext: Context
    private val mainHandler = Handler(Looper.getMainLooper())

    @Volatile
    private var channel: MethodChannel? = null

    fun initialize(context: Context, messenger: BinaryMessenger) {
        appContext = context.applicationContext
        channel = MethodChannel(messenger, "nmmusic/vivo_media_center").also {
            it.setMethodCallHandler { call, result -> onMethodCall(call, result) }
        }
    }

    private fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "isVivoFamily" -> result.success(isVivoDevice())
            "update" -> {
                // On other devices the call answers false and forwards nothing.
                if (!isVivoDevice()) { result.success(false); return }
                // Arguments that are not a map become an empty map. The state is queued before the
                // service is checked, so it is queued whether or not a running instance receives
                // it directly.
                val state = call.arguments as? Map<String, Any?> ?: emptyMap()
                VivoMediaCenterService.queuePendingState(state)
                val svc = VivoMediaCenterService.currentInstance()
                if (svc != null) {
                    svc.updateState(state)
                } else {
                    val intent = Intent(appContext, VivoMediaCenterService::class.java)
                    androidx.core.content.ContextCompat.startForegroundService(appContext, intent)
                }
                result.success(true)
            }
            "stop" -> {
                appContext.stopService(Intent(appContext, VivoMediaCenterService::class.java))
                result.success(null)
            }
            else -> result.notImplemented()
        }
    }

    fun isVivoDevice(): Boolean {
        // Matches when the manufacturer or brand contains "vivo", or the brand contains "iqoo",
        // ignoring case. Null fields count as empty.
        val brand = (Build.MANUFACTURER ?: "").lowercase()
        val model = (Build.BRAND ?: "").lowercase()
        return brand.contains("vivo") ||
            model.contains("vivo") ||
            model.contains("iqoo")
    }

    fun notifyFlutter(method: String, arg: Any? = null) {
        // Posted to the main looper, where Flutter expects channel calls. Failures, and a null
        // channel before initialize(), are dropped silently.
        mainHandler.post {
            runCatching { channel?.invokeMethod(method, arg) }
        }
    }
}
