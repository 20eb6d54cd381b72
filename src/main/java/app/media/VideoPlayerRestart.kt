/*
 * Holds every argument of one VideoPlayer composition so that invoking it draws the player again
 * with the same values.
 */
package app.media

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/** Recomposes the video player with the arguments and default flags of its last composition. */
class VideoPlayerRestart(
    private val videoUrl: String,
    private val mediaId: String?,
    private val modifier: Modifier,
    private val showControls: Boolean,
    private val viewModel: VideoPlayerViewModel?,
    private val restorePosition: Boolean,
    private val onEnded: (() -> Unit)?,
    private val onLoadingChange: ((Any?) -> Any?)?,
    private val changed: Int,
    private val changedDefault: Int,
) : (Composer, Int) -> Unit {
    /**
     * The force argument is not used.
     */
    override fun invoke(composer: Composer, force: Int) {
        // Sets the lowest bit of changed, while changedDefault is passed unchanged, so arguments
        // left at their defaults stay defaulted.
        VideoPlayerUi.VideoPlayer(
            videoUrl, mediaId, modifier, showControls, viewModel, restorePosition, onEnded, onLoadingChange, composer, changed or 1, changedDefault,
        )
    }
}
