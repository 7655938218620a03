package com.brightcove.player.playback

import android.os.Bundle
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.session.MediaSession
import androidx.media3.session.SessionCommand

/**
 * This class is used to manage custom actions in the media notification. There are two
 * interfaces that you can implement to manage the custom actions, [CustomActionsProvider] and
 * [CustomCommandHandler]. The [CustomActionsProvider] interface is used to add custom actions
 * to the media notification. The [CustomCommandHandler] interface is used to handle custom
 * commands.
 *
 * Use [setupCustomActions] and [onHandleCustomCommand] to add custom actions to the media notification
 * and handle custom commands.
 *
 * @param customActionsProvider The custom actions provider.
 * @param customCommandHandler The custom command handler.
 */
@OptIn(UnstableApi::class)
class MediaNotificationActions(
    private val customActionsProvider: CustomActionsProvider? = null,
    private val customCommandHandler: CustomCommandHandler? = null,
) {

    /**
     * Interface for providing custom actions to the media session.
     */
    interface CustomActionsProvider {
        /**
         * setupCustomActions calls build() on the returned value and passes that result to its caller.
         */
        fun onSetupCustomActions(
            mediaSession: MediaSession
        ): MediaSession.ConnectionResult.AcceptedResultBuilder
    }

    /**
     * Interface for handling custom commands in the media session.
     */
    interface CustomCommandHandler {
        /**
         * Any argument may be null. Return true only when the command was handled; otherwise -6 is
         * reported.
         */
        fun onHandleCustomCommand(
            mediaSession: MediaSession?,
            controllerInfo: MediaSession.ControllerInfo?,
            customCommand: SessionCommand?,
            args: Bundle?
        ): Boolean
    }

    /**
     * Checks if the custom actions provider is set.
     *
     * @return true if the custom actions provider is set, false otherwise.
     */
    fun hasCustomActionsProvider() = customActionsProvider != null

    /**
     * Checks if the custom command handler is set.
     *
     * @return true if the custom command handler is set, false otherwise.
     */
    fun hasCustomCommandHandler() = customCommandHandler != null

    /**
     * Handles custom commands in the media session.
     *
     * @return 0 if the command was handled, -6 (not supported) otherwise.
     */
    fun onHandleCustomCommand(
        mediaSession: MediaSession?,
        controllerInfo: MediaSession.ControllerInfo?,
        customCommand: SessionCommand?,
        args: Bundle? = null
    ): Int {
        // Only an explicit true yields 0. A missing handler, or one returning false, yields -6.
        return if (customCommandHandler?.onHandleCustomCommand(
                mediaSession, controllerInfo, customCommand, args
            ) == true
        ) {
            0
        } else {
            -6
        }
    }


    /**
     * Sets up custom actions in the media session.
     */
    fun setupCustomActions(mediaSession: MediaSession): MediaSession.ConnectionResult? {
        // Returns null when no provider was given. The provider is only called when one is set.
        return customActionsProvider?.onSetupCustomActions(
            mediaSession
        )?.let { it.build() }
    }
}
