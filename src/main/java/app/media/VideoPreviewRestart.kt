package app.media

import androidx.compose.runtime.Composer
import app.conversation.ConversationViewModel

/** Recomposes the recorded-video preview with the arguments of its last composition. */
class VideoPreviewRestart(
    private val viewModel: ConversationViewModel,
    private val videoFilePath: String,
    private val onSend: (Any?) -> Any?,
    private val onBack: () -> Any?,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        VideoPreviewContent(viewModel, videoFilePath, onSend, onBack, composer, changed or 1)
    }
}
