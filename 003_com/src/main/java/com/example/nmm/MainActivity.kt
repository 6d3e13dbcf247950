/*
 * Hosts the Flutter UI in an audio-service activity and links three method channels to native
 * features: a floating lyrics overlay, a Wi-Fi lock held during playback, and making a song file
 * the default ringtone, notification or alarm sound. configureFlutterEngine creates the channels
 * and sends each incoming call to a companion handler, which calls back into the activity's
 * private members. Overlay taps travel the other way: the overlay's listener posts each action to
 * the UI thread and invokes "action" on the lyrics channel. A write-settings request parks its
 * Result in a field until onActivityResult answers it, and the Wi-Fi lock is one companion-level
 * object shared by every activity instance.
 */
package com.example.nmm

import android.Manifest
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.media.RingtoneManager
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import android.webkit.MimeTypeMap
import com.ryanheise.audioservice.AudioServiceActivity
import com.tencent.mmkv.MMKV
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.File
import startup.ActivityInitializer

class MainActivity : AudioServiceActivity() {
    companion object {
        /**
         * Must match the filter in onActivityResult, which ignores results carrying any other
         * code.
         */
        private const val WRITE_SETTINGS_REQUEST_CODE = 7301

        /**
         * Created lazily by setWifiLockEnabled and read by isWifiLockHeld, both under the
         * MainActivity class monitor; it is never reset to null, so later calls reuse the same
         * lock.
         */
        private var wifiLock: WifiManager.WifiLock? = null

        /**
         * The overlay listener may fire off the main thread, and Flutter channels must be invoked
         * on the platform thread, so the action is posted with runOnUiThread before it is sent.
         */
        fun sendOverlayAction(activity: MainActivity, action: String) {
            Log.d("MobileLyrics", "overlay action: $action")
            activity.runOnUiThread {
                dispatchLyricsAction(activity, action)
            }
        }

        fun dispatchLyricsAction(activity: MainActivity, action: String) {
            // lyricsChannel is lateinit and assigned in configureFlutterEngine, so calling this
            // any earlier throws.
            activity.lyricsChannel.invokeMethod("action", action)
        }

        fun handleLyricsCall(activity: MainActivity, call: MethodCall, result: MethodChannel.Result) {
            when (call.method) {
                "show" -> result.success(activity.lyricsOverlay.show())
                "hide" -> {
                    activity.lyricsOverlay.hideOverlay()
                    result.success(null)
                }

                "update" -> {
                    // Missing arguments fall back to empty text, false flags and a fixed opaque
                    // ARGB value; Number.toInt() accepts the Long that Dart sends for a 32-bit
                    // value with the top bit set, and keeps its low 32 bits as a negative Int.
                    activity.lyricsOverlay.update(
                        current = call.argument<String>("current").orEmpty(),
                        next = call.argument<String>("next").orEmpty(),
                        playing = call.argument<Boolean>("playing") ?: false,
                        favorite = call.argument<Boolean>("favorite") ?: false,
                        color = call.argument<Number>("accentArgb")?.toInt()
                            ?: 0xFF4CAF50.toInt(),
                    )
                    result.success(null)
                }

                "hasPermission" -> result.success(Settings.canDrawOverlays(activity))
                "requestPermission" -> {
                    // The permission screen is only opened here, and the answer below is read at
                    // once, so it stays false until the user grants access and Dart asks again.
                    if (!Settings.canDrawOverlays(activity)) {
                        activity.startActivity(
                            Intent(
                                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:${activity.packageName}")
                            )
                        )
                    }
                    result.success(Settings.canDrawOverlays(activity))
                }

                "isVisible" -> result.success(activity.lyricsOverlay.isShowing)
                else -> result.notImplemented()
            }
        }

        fun handlePlaybackPowerCall(
            activity: MainActivity,
            call: MethodCall,
            result: MethodChannel.Result
        ) {
            when (call.method) {
                "setWifiLock" -> {
                    // A missing "enabled" argument counts as false, which releases the lock.
                    val enabled = call.argument<Boolean>("enabled") ?: false
                    try {
                        activity.setWifiLockEnabled(enabled)
                        // Reports the lock's real held state after the change rather than echoing
                        // the request.
                        result.success(activity.isWifiLockHeld())
                    } catch (exception: Exception) {
                        Log.e("PlaybackWifiLock", "Unable to update WifiLock", exception)
                        result.error("wifi_lock_failed", exception.message, null)
                    }
                }

                "isWifiLockHeld" -> result.success(activity.isWifiLockHeld())
                else -> result.notImplemented()
            }
        }

        fun handleSystemRingtoneCall(
            activity: MainActivity,
            call: MethodCall,
            result: MethodChannel.Result
        ) {
            when (call.method) {
                "needsStoragePermission" -> {
                    // Only Android 9 and lower need the storage permission; setSystemSound applies
                    // the same check before it writes.
                    result.success(
                        Build.VERSION.SDK_INT <= Build.VERSION_CODES.P &&
                            activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                            PackageManager.PERMISSION_GRANTED
                    )
                }

                "canWriteSettings" -> {
                    result.success(Settings.System.canWrite(activity))
                }

                "requestWriteSettings" -> {
                    // The Result may be answered later, from onActivityResult, instead of during
                    // this call.
                    activity.requestWriteSettings(result)
                }

                "setDefaultSystemSound" -> {
                    // An empty path becomes File(""), which fails the isFile check in
                    // setSystemSound and is reported as set_system_sound_failed.
                    val path = call.argument<String>("path").orEmpty()
                    val title = call.argument<String>("title") ?: "柠檬音乐"
                    val artist = call.argument<String>("artist").orEmpty()
                    val soundType = call.argument<String>("soundType").orEmpty()
                    try {
                        result.success(activity.setSystemSound(path, title, artist, soundType))
                    } catch (error: IllegalArgumentException) {
                        // Only resolveSoundSpec throws IllegalArgumentException for an unknown
                        // soundType. This catch must stay ahead of the generic one;
                        // SecurityException and FileNotFoundException fall through to it.
                        result.error("invalid_sound_type", error.message, null)
                    } catch (error: Exception) {
                        Log.e("SystemRingtone", "Unable to set system sound", error)
                        result.error("set_system_sound_failed", error.message, null)
                    }
                }

                else -> result.notImplemented()
            }
        }
    }

    /**
     * Ties a RingtoneManager type to its public storage directory and to the MediaStore flag
     * column that deleteExistingSound filters on before Android 10.
     */
    private data class SystemSoundSpec(
        val type: Int,
        val directory: String,
        val mediaStoreFlag: String,
    )

    /**
     * All four lateinit fields are assigned in configureFlutterEngine and must not be touched
     * before it runs.
     */
    private lateinit var lyricsOverlay: LyricsOverlay
    private lateinit var lyricsChannel: MethodChannel
    private lateinit var playbackPowerChannel: MethodChannel
    private lateinit var systemRingtoneChannel: MethodChannel
    /**
     * Holds the Dart caller waiting on the write-settings screen; non-null means a request is in
     * flight.
     */
    private var writeSettingsResult: MethodChannel.Result? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        // MMKV is initialised before super.onCreate, because the Flutter activity's onCreate sets
        // up the engine and calls configureFlutterEngine.
        println("mmkv root: ${MMKV.initialize(this)}")
        super.onCreate(savedInstanceState)
        ActivityInitializer.initialize(this)
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        VivoMediaChannel.initialize(applicationContext, flutterEngine.dartExecutor.binaryMessenger)

        lyricsOverlay = LyricsOverlay.get(applicationContext)
        lyricsChannel = MethodChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            "nmmusic/desktop_lyrics"
        )
        // Overlay taps are forwarded through sendOverlayAction, which moves them onto the UI
        // thread.
        lyricsOverlay.setActionListener { action ->
            sendOverlayAction(this@MainActivity, action)
        }
        lyricsChannel.setMethodCallHandler { call, result ->
            handleLyricsCall(this@MainActivity, call, result)
        }

        playbackPowerChannel = MethodChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            "nmmusic/playback_power"
        )
        playbackPowerChannel.setMethodCallHandler { call, result ->
            handlePlaybackPowerCall(this@MainActivity, call, result)
        }

        systemRingtoneChannel = MethodChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            "nmmusic/system_ringtone",
        )
        systemRingtoneChannel.setMethodCallHandler { call, result ->
            handleSystemRingtoneCall(this@MainActivity, call, result)
        }
    }

    /**
     * Answers true at once if the permission is already held. Otherwise it opens the system screen
     * and defers the answer, rejecting the call if another request is pending or no screen can
     * handle the intent.
     */
    private fun requestWriteSettings(result: MethodChannel.Result) {
        if (Settings.System.canWrite(this)) {
            result.success(true)
            return
        }
        // A second request while one is pending is rejected, because storing its Result would
        // overwrite the first one, which would then never be answered.
        if (writeSettingsResult != null) {
            result.error("permission_request_active", "系统设置授权页面已经打开", null)
            return
        }
        val intent = Intent(
            Settings.ACTION_MANAGE_WRITE_SETTINGS,
            Uri.parse("package:$packageName"),
        )
        if (intent.resolveActivity(packageManager) == null) {
            result.error("permission_screen_missing", "设备无法打开修改系统设置授权页面", null)
            return
        }
        // The Result is stored before the screen opens so that onActivityResult can always find
        // it.
        writeSettingsResult = result
        startActivityForResult(intent, WRITE_SETTINGS_REQUEST_CODE)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != WRITE_SETTINGS_REQUEST_CODE) return
        // resultCode is ignored; the permission is read again, because only its current state
        // matters.
        writeSettingsResult?.success(Settings.System.canWrite(this))
        // Cleared so that the next requestWriteSettings call is accepted.
        writeSettingsResult = null
    }

    /**
     * Checks the write-settings permission, the source file and, on Android 9 and lower, storage
     * access, in that order. It then copies the file into the MediaStore audio collection, makes
     * it the default for the chosen type, and returns whether the system now reports that URI as
     * the default.
     */
    private fun setSystemSound(
        path: String,
        title: String,
        artist: String,
        soundType: String,
    ): Boolean {
        if (!Settings.System.canWrite(this)) {
            throw SecurityException("未授予修改系统设置权限")
        }
        val sourceFile = File(path)
        if (!sourceFile.isFile) {
            throw java.io.FileNotFoundException("歌曲文件不存在")
        }
        if (
            Build.VERSION.SDK_INT <= Build.VERSION_CODES.P &&
            checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            throw SecurityException("未授予存储权限")
        }

        // For example, "Song.FLAC" gives "flac", and a file with no extension gives "mp3".
        val extension = sourceFile.extension
            .lowercase()
            .ifBlank { "mp3" }
        val soundSpec = resolveSoundSpec(soundType)
        // Strips characters that are not allowed in file names, then trims, falls back to a fixed
        // name when blank, and caps the length; for example, "A/B: C?" becomes "AB C".
        val displayTitle = title
            .replace(Regex("[\\\\/:*?\"<>|]"), "")
            .trim()
            .ifBlank { "柠檬音乐" }
            .take(80)
        val fileName = "$displayTitle.$extension"
        val mimeType = MimeTypeMap.getSingleton()
            .getMimeTypeFromExtension(extension)
            ?: "audio/mpeg"
        // Android 10 and later write to the primary external volume; older releases use the legacy
        // external audio URI.
        val collection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        } else {
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        }

        val values = ContentValues().apply {
            put(MediaStore.Audio.Media.DISPLAY_NAME, fileName)
            put(MediaStore.Audio.Media.TITLE, displayTitle)
            put(MediaStore.Audio.Media.ARTIST, artist)
            put(MediaStore.Audio.Media.MIME_TYPE, mimeType)
            // Only the flag matching the chosen type is 1, and IS_MUSIC is 0, so the file is
            // listed as a system sound rather than a song.
            put(MediaStore.Audio.Media.IS_RINGTONE, if (soundSpec.type == RingtoneManager.TYPE_RINGTONE) 1 else 0)
            put(MediaStore.Audio.Media.IS_MUSIC, 0)
            put(MediaStore.Audio.Media.IS_NOTIFICATION, if (soundSpec.type == RingtoneManager.TYPE_NOTIFICATION) 1 else 0)
            put(MediaStore.Audio.Media.IS_ALARM, if (soundSpec.type == RingtoneManager.TYPE_ALARM) 1 else 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(
                    MediaStore.Audio.Media.RELATIVE_PATH,
                    "${soundSpec.directory}/柠檬音乐",
                )
                // IS_PENDING keeps the entry hidden while it is being written; it is cleared only
                // after the copy succeeds.
                put(MediaStore.Audio.Media.IS_PENDING, 1)
            } else {
                // Before Android 10 there is no RELATIVE_PATH, so the folder is created under the
                // public directory and the full path goes into DATA; the result of mkdirs is not
                // checked.
                val dir = File(
                    Environment.getExternalStoragePublicDirectory(soundSpec.directory),
                    "柠檬音乐",
                )
                dir.mkdirs()
                put(MediaStore.Audio.Media.DATA, File(dir, fileName).absolutePath)
            }
        }

        // Deleting first means that setting the same song again replaces the earlier entry instead
        // of adding a second one with the same name.
        deleteExistingSound(collection, fileName, soundSpec)
        val uri = contentResolver.insert(collection, values)
            ?: throw IllegalStateException("无法在系统铃声库中创建文件")
        return try {
            // use closes both streams even if the copy fails; a null output stream is turned into
            // an exception, so the catch below runs.
            contentResolver.openOutputStream(uri, "w")?.use { output ->
                sourceFile.inputStream().use { input -> input.copyTo(output) }
            } ?: throw IllegalStateException("无法写入系统铃声文件")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                contentResolver.update(
                    uri,
                    ContentValues().apply {
                        put(MediaStore.Audio.Media.IS_PENDING, 0)
                    },
                    null,
                    null,
                )
            }
            RingtoneManager.setActualDefaultRingtoneUri(this, soundSpec.type, uri)
            // The read-back comparison is the return value, so a device that quietly refuses the
            // change yields false, not an error.
            RingtoneManager.getActualDefaultRingtoneUri(this, soundSpec.type) == uri
        } catch (error: Exception) {
            // Any failure after the insert removes the new row so that no empty or pending entry
            // is left behind, then rethrows for the channel handler to report.
            contentResolver.delete(uri, null, null)
            throw error
        }
    }

    /**
     * Accepts exactly "ringtone", "notification" and "alarm"; any other value, including an empty
     * one, throws IllegalArgumentException.
     */
    private fun resolveSoundSpec(soundType: String): SystemSoundSpec = when (soundType) {
        "ringtone" -> SystemSoundSpec(
            RingtoneManager.TYPE_RINGTONE,
            Environment.DIRECTORY_RINGTONES,
            MediaStore.Audio.Media.IS_RINGTONE,
        )
        "notification" -> SystemSoundSpec(
            RingtoneManager.TYPE_NOTIFICATION,
            Environment.DIRECTORY_NOTIFICATIONS,
            MediaStore.Audio.Media.IS_NOTIFICATION,
        )
        "alarm" -> SystemSoundSpec(
            RingtoneManager.TYPE_ALARM,
            Environment.DIRECTORY_ALARMS,
            MediaStore.Audio.Media.IS_ALARM,
        )
        else -> throw IllegalArgumentException("不支持的系统铃声类型：$soundType")
    }

    // Removes earlier entries with the same name so the new file can take its place.
    private fun deleteExistingSound(
        collection: android.net.Uri,
        fileName: String,
        spec: SystemSoundSpec,
    ) {
        val selection: String
        val selectionArgs: Array<String>
        // On Android 10 and later, matching is by name and relative path; the trailing slash is
        // the form in which MediaStore returns the RELATIVE_PATH it was given without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            selection =
                "${MediaStore.Audio.Media.DISPLAY_NAME}=? AND ${MediaStore.Audio.Media.RELATIVE_PATH}=?"
            selectionArgs = arrayOf(fileName, "${spec.directory}/柠檬音乐/")
        } else {
            // Older releases have no relative path column, so any entry with the same name and the
            // same type flag matches, wherever it is stored.
            selection =
                "${MediaStore.Audio.Media.DISPLAY_NAME}=? AND ${spec.mediaStoreFlag}=1"
            selectionArgs = arrayOf(fileName)
        }
        contentResolver.query(
            collection,
            arrayOf(MediaStore.Audio.Media._ID),
            selection,
            selectionArgs,
            null,
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                // Column 0 is _ID, the only column in the projection.
                val id = cursor.getLong(0)
                val existingUri = android.net.Uri.withAppendedPath(collection, id.toString())
                contentResolver.delete(existingUri, null, null)
            }
        }
    }

    private fun setWifiLockEnabled(enabled: Boolean) {
        // Creating the lock under the class monitor makes sure only one lock is ever made.
        // Reference counting is off, so a single release undoes any number of acquires.
        val lock = synchronized(MainActivity::class.java) {
            wifiLock ?: (applicationContext.getSystemService(WIFI_SERVICE) as WifiManager)
                .createWifiLock(
                    WifiManager.WIFI_MODE_FULL_HIGH_PERF,
                    "${packageName}:music-playback",
                )
                .also {
                    it.setReferenceCounted(false)
                    wifiLock = it
                }
        }
        if (enabled) {
            // The isHeld checks make repeated enable or disable calls do nothing instead of
            // acquiring or releasing twice.
            if (!lock.isHeld) {
                lock.acquire()
            }
        } else {
            if (lock.isHeld) {
                lock.release()
            }
        }
        Log.d("PlaybackWifiLock", "enabled=$enabled held=${lock.isHeld}")
    }

    /**
     * Uses the same monitor as the lock's creation and returns false when no lock has been made
     * yet.
     */
    private fun isWifiLockHeld(): Boolean = synchronized(MainActivity::class.java) {
        wifiLock?.isHeld == true
    }
}
