/*
 * Runs a foreground service that mirrors a playback state map into a MediaSessionCompat and a
 * custom notification with two layouts, and sends transport commands back through
 * VivoMediaChannel.notifyFlutter. State comes in through updateState, called on the object from
 * currentInstance(), or is queued with queuePendingState before the service exists and applied at
 * the end of onCreate. Each update refreshes the session's playback state, then its metadata
 * (skipped when unchanged), and then reposts the notification. Commands from session callbacks or
 * from notification buttons (delivered to onStartCommand) go through dispatchCommand. A non-null
 * session marks that onCreate got past its device check, and the methods that use it either check
 * it or assert it.
 */
package com.example.nmm

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.os.SystemClock
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.media.session.MediaButtonReceiver
import com.yezi.musccc.R

class VivoMediaCenterService : Service() {
    /**
     * Stays null when onCreate stops early, so updateState and onStartCommand do nothing in that
     * case.
     */
    var session: MediaSessionCompat? = null
    /**
     * Last map passed to updateState; any missing or mistyped key falls back to a default at the
     * point where it is read.
     */
    var state: Map<String, Any?> = emptyMap()
    /**
     * Holds the joined metadata fields last sent to the session, so identical metadata is not
     * pushed again.
     */
    var lastMetadataKey: String? = null
    lateinit var notificationManager: NotificationManager

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // When VivoMediaChannel.isVivoDevice() returns false, the service stops before instance or
        // session are set, so currentInstance() keeps returning null.
        if (!VivoMediaChannel.isVivoDevice()) {
            stopSelf()
            return
        }
        instance = this
        notificationManager = getSystemService(NotificationManager::class.java)
        createNotificationChannel()
        // The session must exist before startForeground and before pendingState is applied,
        // because updateState returns at once while session is null.
        session = MediaSessionCompat(this, "DemoAppVivoMediaCenter").apply {
            setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS)
            setCallback(object : MediaSessionCompat.Callback() {
                override fun onPause() = dispatchCommand("pause", playing = false)
                override fun onPlay() = dispatchCommand("play", playing = true)
                override fun onSkipToNext() = dispatchCommand("next")
                override fun onSkipToPrevious() = dispatchCommand("previous")
                override fun onSeekTo(pos: Long) {
                    VivoMediaChannel.notifyFlutter("seek", pos)
                }
            })
            // Controllers that open the session are sent to MainActivity, through the same
            // PendingIntent the notification uses.
            setSessionActivity(createContentIntent())
            isActive = true
        }
        // The first notification is built from the empty state map, so it shows the paused icon
        // and the fallback title until updateState runs.
        startForeground(VIVO_NOTIFICATION_ID, buildNotification())
        // Applies state queued before creation, then clears it so it is not applied a second time.
        pendingState?.let { updateState(it) }
        pendingState = null
    }

    override fun onDestroy() {
        // Cleared before release so callers of currentInstance() no longer reach a released
        // session.
        instance = null
        session?.apply {
            isActive = false
            release()
        }
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A service that stopped itself in onCreate can still get start intents; with no session
        // they are ignored.
        if (session == null) {
            return START_NOT_STICKY
        }
        when (intent?.action) {
            Intent.ACTION_MEDIA_BUTTON -> {
                // handleIntent turns the key event into calls to the session callback set in
                // onCreate.
                MediaButtonReceiver.handleIntent(session!!, intent)
                return START_NOT_STICKY
            }
            ACTION_PLAY -> dispatchCommand("play", playing = true)
            ACTION_PAUSE -> dispatchCommand("pause", playing = false)
            ACTION_NEXT -> dispatchCommand("next")
            ACTION_PREVIOUS -> dispatchCommand("previous")
            // Sent when the notification is dismissed; stopSelf leads to onDestroy, which releases
            // the session.
            ACTION_DELETE -> {
                stopSelf()
                return START_NOT_STICKY
            }
        }
        return START_NOT_STICKY
    }

    fun updateState(next: Map<String, Any?>) {
        if (session == null) return
        // The map is replaced whole, so keys left out of next go back to their defaults.
        state = next
        updatePlaybackState()
        updateMetadata()
        notificationManager.notify(
            VIVO_NOTIFICATION_ID,
            buildNotification()
        )
    }

    fun updateMetadata() {
        // Keys read here: id, title, artist, album, durationMs and artUri; album falls back to the
        // artist when absent.
        val id = state["id"] as? String ?: ""
        val title = state["title"] as? String ?: ""
        val artist = state["artist"] as? String ?: ""
        val album = state["album"] as? String ?: artist
        val durationMs = (state["durationMs"] as? Number)?.toLong() ?: 0L
        val albumArtUri = state["artUri"] as? String ?: ""
        // For example, id "7", title "A", no artist or album, durationMs 1000 and no artUri give
        // "7|A|||1000|".
        val key = "$id|$title|$artist|$album|$durationMs|$albumArtUri"
        // Metadata is only rebuilt when one of these six values changes; playing and position
        // changes go through updatePlaybackState.
        if (key == lastMetadataKey) return
        lastMetadataKey = key
        session!!.setMetadata(
            MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, id)
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, artist)
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, album)
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, durationMs)
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, albumArtUri)
                .build()
        )
    }

    fun updatePlaybackState() {
        val playing = state["playing"] as? Boolean ?: false
        val buffering = state["buffering"] as? Boolean ?: false
        val positionMs = (state["positionMs"] as? Number)?.toLong() ?: 0L
        val speed = (state["speed"] as? Number)?.toFloat() ?: 1f
        // Buffering wins over playing, so playing=true with buffering=true reports
        // STATE_BUFFERING.
        val stateCode = when {
            buffering -> PlaybackStateCompat.STATE_BUFFERING
            playing -> PlaybackStateCompat.STATE_PLAYING
            else -> PlaybackStateCompat.STATE_PAUSED
        }
        // Speed is sent only while playing and is 0 otherwise; the timestamp uses elapsedRealtime,
        // the clock the playback state position is measured against.
        session!!.setPlaybackState(
            PlaybackStateCompat.Builder()
                .setActions(
                    PlaybackStateCompat.ACTION_STOP or
                        PlaybackStateCompat.ACTION_PLAY or
                        PlaybackStateCompat.ACTION_PAUSE or
                        PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
                        PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or
                        PlaybackStateCompat.ACTION_SEEK_TO or
                        PlaybackStateCompat.ACTION_PLAY_PAUSE
                )
                .setState(
                    stateCode,
                    positionMs,
                    if (stateCode == PlaybackStateCompat.STATE_PLAYING) speed else 0f,
                    SystemClock.elapsedRealtime()
                )
                .build()
        )
    }

    fun buildNotification(): Notification {
        val playing = state["playing"] as? Boolean ?: false
        // The compact layout gets only title, artist and the play/pause button; previous, next,
        // progress and times are set only on the expanded one.
        val compact = RemoteViews(packageName, R.layout.b)
        val expanded = RemoteViews(packageName, R.layout.a)
        bindRemoteViews(compact, playing)
        bindRemoteViews(expanded, playing)
        // Each action gets its own request code (1 to 4), so every button keeps its own
        // PendingIntent.
        expanded.setOnClickPendingIntent(R.id.b, createServicePendingIntent(ACTION_PREVIOUS, 1))
        expanded.setOnClickPendingIntent(R.id.a, createServicePendingIntent(ACTION_NEXT, 3))
        val durationMs = (state["durationMs"] as? Number)?.toLong() ?: 0L
        val positionMs = (state["positionMs"] as? Number)?.toLong() ?: 0L
        // Keeps the bar maximum between 1 and Int.MAX_VALUE: durationMs 0 gives 1 with progress 0,
        // and 3_000_000_000 gives Int.MAX_VALUE before the Int conversion.
        val maxProgress = durationMs.coerceAtLeast(1L).coerceAtMost(Int.MAX_VALUE.toLong())
        expanded.setProgressBar(
            R.id.e,
            maxProgress.toInt(),
            positionMs.coerceIn(0L, maxProgress).toInt(),
            false
        )
        expanded.setTextViewText(R.id.f, formatTime(positionMs))
        expanded.setTextViewText(R.id.g, formatTime(durationMs))

        // setOngoing(playing) makes the notification dismissible only while paused; dismissing it
        // fires ACTION_DELETE.
        return NotificationCompat.Builder(this, VIVO_CHANNEL_ID)
            .setSmallIcon(R.mipmap.a)
            .setCustomContentView(compact)
            .setCustomBigContentView(expanded)
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setContentIntent(createContentIntent())
            .setDeleteIntent(createServicePendingIntent(ACTION_DELETE, 4))
            .setOngoing(playing)
            .setOnlyAlertOnce(true)
            .setShowWhen(false)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .build()
    }

    fun bindRemoteViews(views: RemoteViews, playing: Boolean) {
        // A missing title shows a fixed fallback string, and a missing artist shows an empty
        // string.
        views.setTextViewText(R.id.h, state["title"] as? String ?: "柠檬音乐")
        views.setTextViewText(R.id.d, state["artist"] as? String ?: "")
        // Icon and click action follow the playing flag: while playing, the button sends
        // ACTION_PAUSE, otherwise ACTION_PLAY.
        views.setImageViewResource(R.id.c, if (playing) R.drawable.f else R.drawable.g)
        views.setOnClickPendingIntent(
            R.id.c,
            createServicePendingIntent(if (playing) ACTION_PAUSE else ACTION_PLAY, 2)
        )
    }

    fun createServicePendingIntent(action: String, requestCode: Int): PendingIntent {
        // Explicit intent back to this service, handled by the action switch in onStartCommand.
        val intent = Intent(this, VivoMediaCenterService::class.java).setAction(action)
        return PendingIntent.getService(
            this,
            requestCode,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    fun createContentIntent(): PendingIntent =
        PendingIntent.getActivity(
            this,
            0,
            Intent(this, MainActivity::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

    /**
     * Created in onCreate before startForeground; IMPORTANCE_LOW posts the notification without
     * sound.
     */
    fun createNotificationChannel() {
        val channel = android.app.NotificationChannel(
            VIVO_CHANNEL_ID,
            "音乐播放",
            NotificationManager.IMPORTANCE_LOW,
        )
        channel.description = "柠檬音乐播放控制"
        notificationManager.createNotificationChannel(channel)
    }

    /**
     * Negative input clamps to 0 and minutes are not capped: 125_000 gives "2:05", 3_600_000 gives
     * "60:00" and -5 gives "0:00".
     */
    fun formatTime(ms: Long): String {
        val total = ms.coerceAtLeast(0) / 1000
        return "${total / 60}:${(total % 60).toString().padStart(2, '0')}"
    }

    /**
     * For play and pause, the playing flag is set locally and the session and notification refresh
     * before the command is forwarded; next, previous and seek are only forwarded.
     */
    private fun dispatchCommand(action: String, playing: Boolean? = null) {
        if (playing != null) {
            // Builds a new map instead of changing the one held in state.
            state = state.toMutableMap().apply { put("playing", playing) }
            updatePlaybackState()
            notificationManager.notify(
                VIVO_NOTIFICATION_ID,
                buildNotification()
            )
        }
        VivoMediaChannel.notifyFlutter(action)
    }

    companion object {
        private const val VIVO_NOTIFICATION_ID = 22853
        private const val VIVO_CHANNEL_ID = "com.demoapp.channel.vivo_playback"

        private const val ACTION_PLAY = "com.demoapp.vivo_media.PLAY"
        private const val ACTION_PAUSE = "com.demoapp.vivo_media.PAUSE"
        private const val ACTION_NEXT = "com.demoapp.vivo_media.NEXT"
        private const val ACTION_PREVIOUS = "com.demoapp.vivo_media.PREVIOUS"
        private const val ACTION_DELETE = "com.demoapp.vivo_media.STOP"

        /**
         * Volatile, so a service created on the main thread is seen by callers of
         * currentInstance() on other threads.
         */
        @Volatile private var instance: VivoMediaCenterService? = null
        @Volatile private var pendingState: Map<String, Any?>? = null

        fun currentInstance(): VivoMediaCenterService? = instance

        // State applied once the service has been created.
        fun queuePendingState(state: Map<String, Any?>?) {
            // Only the latest queued map is kept, and passing null clears it.
            pendingState = state
        }
    }
}
