package app.media

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/** Recomposes the video player with the arguments and default flags of its last composition. */
class VideoPlayerRestart(
    private val videoUrl: String,
    private val title: String?,
    private val modifier: Modifier,
    private val showControls: Boolean,
    private val viewModel: VideoPlayerViewModel?,
    private val muted: Boolean,
    private val onBack: (() -> Unit)?,
    private val onEnded: ((Any?) -> Any?)?,
    private val changed: Int,
    private val changedDefault: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        VideoPlayerUi.VideoPlayer(
            videoUrl, title, modifier, showControls, viewModel, muted, onBack, onEnded, composer, changed or 1, changedDefault,
        )
    }
}
