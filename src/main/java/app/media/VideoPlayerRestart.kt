package app.media

import androidx.compose.runtime.Composer
import app.actions.ActionCallback
import app.actions.AppsCallback
import app.ui.UiModifier

/** Recomposes the video player with the arguments and default flags of its last composition. */
class VideoPlayerRestart(
    private val videoUrl: String,
    private val mediaId: String?,
    private val modifier: UiModifier,
    private val showControls: Boolean,
    private val viewModel: VideoPlayerViewModel?,
    private val restorePosition: Boolean,
    private val onEnded: ActionCallback?,
    private val onLoadingChange: AppsCallback?,
    private val changed: Int,
    private val changedDefault: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        VideoPlayerUi.VideoPlayer(
            videoUrl, mediaId, modifier, showControls, viewModel, restorePosition, onEnded, onLoadingChange, composer, changed or 1, changedDefault,
        )
    }
}
