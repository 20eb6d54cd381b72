package app.media

import app.handler.PlayerStateHolder
import app.handler.StateValue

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
        // 3 is Player.STATE_READY. The saved position is restored once, when the player first
        // becomes ready.
        if (playbackState == 3) {
            val seekFlag = seekDone
            // seekDone is shared with the caller, so one restore seek suppresses further ones.
            if (!seekFlag.element) {
                val intValue = (viewModel.positionState.value as Number).toInt()
                if (intValue > 0) {
                    val state: StateValue = playerRef
                    val value: Player? = state.value as ExoPlayer?
                    if (value?.duration != null) {
                        val current: Player? = state.value as ExoPlayer?
                        val duration = current?.duration ?: 0L
                        // The duration is in milliseconds and the saved position is in seconds.
                        // For example, 125400 ms gives 125.0, so a saved 130 is not restored. An
                        // unknown duration is negative, so no seek happens.
                        val endPosition = floor((duration / 1000L).toDouble())
                        // Seek to the saved position only when it lies within the media
                        if (endPosition > intValue.toLong() && shouldSeek) {
                            val exoPlayer: Player? = state.value as ExoPlayer?
                            if (exoPlayer != null) {
                                exoPlayer.seekTo((intValue * 1000).toLong())
                            }
                            // The flag is set only when the position was within range. Otherwise
                            // it stays false, and the check runs again at the next READY.
                            seekFlag.element = true
                        }
                    }
                }
            }
        }
        // 4 is Player.STATE_ENDED.
        if (playbackState == 4) {
            onEnded?.invoke()
        }
    }
}
