package app.conversation

import androidx.compose.runtime.Composer
import app.ui.common.CommonHelpers
import runtime.Effects

/** The restart block of CommonHelpers.MainScreen: recomposes it with the same arguments. */
class MainScreenRestart(
    private val state: ConversationViewModel,
    private val onRetry: () -> Any?,
    private val onMessageUs: () -> Any?,
    private val onWebViewLoad: (Any?) -> Any?,
    private val onVideoEnd: (Any?, Any?) -> Any?,
    private val uploadAudioDone: (Any?) -> Any?,
    private val uploadVideoDone: (Any?) -> Any?,
    private val onVideoRecorderClose: () -> Any?,
    private val onCloseAppReview: () -> Any?,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, ignored: Int) {
        CommonHelpers.MainScreen(
            state, onRetry, onMessageUs, onWebViewLoad, onVideoEnd, uploadAudioDone, uploadVideoDone,
            onVideoRecorderClose, onCloseAppReview, composer, Effects.updateChangedFlags(changed or 1)
        )
    }
}
