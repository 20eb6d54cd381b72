/*
 * Listens to player state changes. On the first suitable ready state it restores a saved playback
 * position once, and it invokes the optional onEnded callback when playback finishes.
 */
package app.media

import app.handler.PlayerStateHolder

import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

import kotlin.jvm.internal.Ref
import kotlin.math.floor

class PlaybackEndListener(
    val playerRef: PlayerStateHolder,
    val viewModel: VideoPlayerViewModel,
    val seekDone: Ref.BooleanRef,
    val onEnded: (() -> Unit)?,
    val shouldSeek: Boolean
) : Player.Listener {

    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
        // The saved position is restored once, when the player first becomes ready.
        if (playbackState == Player.STATE_READY) {
            if (!seekDone.element) {
                // positionState holds whole seconds, and zero or less means there is nothing to
                // restore.
                val savedSeconds = (viewModel.positionState.value as Number).toInt()
                if (savedSeconds > 0) {
                    val player: Player? = playerRef.value as ExoPlayer?
                    if (player?.duration != null) {
                        val duration = player?.duration ?: 0L
                        // Duration is in milliseconds, so integer division gives whole seconds:
                        // 125400 ms becomes 125, and a saved position of 30 then seeks to 30000
                        // ms.
                        val endPosition = floor((duration / 1000L).toDouble())
                        // Seek to the saved position only when it lies within the media
                        if (endPosition > savedSeconds.toLong() && shouldSeek) {
                            if (player != null) {
                                player.seekTo((savedSeconds * 1000).toLong())
                            }
                            // The flag is set only after a seek, so a ready state that fails the
                            // check leaves restoring open for a later ready state.
                            seekDone.element = true
                        }
                    }
                }
            }
        }
        if (playbackState == Player.STATE_ENDED) {
            onEnded?.invoke()
        }
    }
}
