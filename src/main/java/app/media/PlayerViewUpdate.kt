package app.media

import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.handler.PlayerStateHolder
import kotlin.jvm.internal.Ref

class PlayerViewUpdate(
    private val playerState: PlayerStateHolder,
    private val viewModel: VideoPlayerViewModel,
    private val endedFlag: Ref.BooleanRef,
    private val onEnded: (() -> Unit)?,
    private val restorePosition: Boolean,
) : (PlayerView) -> Unit {
    /**
     * Runs on every update, so it rebinds the current player and hides the unused buttons each
     * time.
     */
    override fun invoke(view: PlayerView) {
        view.player = playerState.value as ExoPlayer?
        view.setShowNextButton(false)
        view.setShowPreviousButton(false)
        view.setShowVrButton(false)
        view.setShowShuffleButton(false)
        view.setShowSubtitleButton(false)

        // The end listener is attached only when a player exists, and it receives the holder
        // rather than the player itself.
        // The view's tag holds the player that has its end listener, so each player gets one, and the page
        // hears of the video's end once.
        if (playerState.value as ExoPlayer? != null && view.tag !== playerState.value) {
            view.tag = playerState.value
            (playerState.value as ExoPlayer?)?.addListener(
                PlaybackEndListener(
                    playerRef = playerState,
                    viewModel = viewModel,
                    seekDone = endedFlag,
                    onEnded = onEnded,
                    shouldSeek = restorePosition,
                ),
            )
        }
    }
}
