/*
 * Hosts a media3 MediaSession that in-process code supplies after binding. Binding with the
 * session or browser service action returns the framework binder. Any other action, including a
 * null intent, returns a LocalBinder that exposes the service so setMediaSession and
 * setNotification can be called. Until a session is set, onGetSession returns null for every
 * controller.
 */
package com.brightcove.player.playback

import android.content.Intent
import android.os.Binder
import android.os.IBinder
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import androidx.media3.session.MediaNotification

@OptIn(UnstableApi::class)
class BrightcoveMediaSessionService : MediaSessionService() {

    private var mediaSession: MediaSession? = null

    private val binder = LocalBinder()

    override fun onBind(intent: Intent?): IBinder? {
        // A null intent gives a null action, which falls through to the local binder.
        return when (intent?.action) {
            in listOf(
                "androidx.media3.session.MediaSessionService",
                "android.media.browse.MediaBrowserService"
            ) -> super.onBind(intent)
            else -> binder
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases both the session and the player it holds, so the service owns that player's
        // lifetime.
        mediaSession?.run {
            release()
            player?.release()
        }
        mediaSession = null
    }

    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo) = mediaSession

    override fun onTaskRemoved(rootIntent: Intent?) {
        // pause playback and stop the service when the task is removed
        pauseAllPlayersAndStopSelf()
    }

    fun setMediaSession(mediaSession: MediaSession) {
        this.mediaSession = mediaSession
    }

    /**
     * Passing null leaves whatever notification provider is already set.
     */
    fun setNotification(notification: MediaNotification.Provider?) {
        notification?.let { setMediaNotificationProvider(it) }
    }

    inner class LocalBinder : Binder() {
        fun getService() = this@BrightcoveMediaSessionService
    }
}
