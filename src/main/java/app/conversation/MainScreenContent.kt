package app.conversation

import android.content.Context
import android.view.View
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.handler.ComposeCalls
import app.media.CallbackWrapper
import app.media.DeferredActionCallback

/**
 * The Scaffold content of CommonHelpers.MainScreen: RecordingScreenContent with the screen's states and callbacks
 * (the web page with its loading and error views, the lesson video, the audio and video answer recorders, a page's
 * fullscreen view and the class-end feedback).
 */
class MainScreenContent(
    val screenState: ConversationUiState?,
    val onRetry: () -> Any?,
    val onMessageUs: () -> Any?,
    val videoPlaybackState: VideoData?,
    val onVideoEnd: (Any?, Any?) -> Any?,
    val viewModel: ConversationViewModel,
    val audioRecorderState: AudioRecordData?,
    val uploadAudioDone: (Any?) -> Any?,
    val videoRecorderState: VideoRecordData?,
    val context: Context,
    val uploadVideoDone: (Any?) -> Any?,
    val onVideoRecorderClose: () -> Any?,
    val onWebViewLoad: (Any?) -> Any?,
    val customView: View?,
    val appReviewState: AppReviewData?,
    val onCloseAppReview: () -> Any?,
) : (PaddingValues, Composer, Int) -> Unit {

    override fun invoke(padding: PaddingValues, composer: Composer, changed: Int) {
        ComposeCalls.call(composer) { Content(padding) }
    }

    @Composable
    private fun Content(padding: PaddingValues) {
        // A sent audio / video answer's link goes to uploadAudioDone / uploadVideoDone; a lesson video's end
        // to onVideoEnd (DeferredActionCallback kind 6); CallbackWrapper kind 6 makes the WebView.
        RecordingScreenContent(
            screenState ?: LoadingState, { onRetry() }, { onMessageUs() }, videoPlaybackState ?: VideoData(),
            { video, viewModel -> DeferredActionCallback(video, onVideoEnd, viewModel, 6).invoke() }, this.viewModel,
            audioRecorderState ?: AudioRecordData(), { uploadAudioDone(it) }, videoRecorderState ?: VideoRecordData(),
            context, { uploadVideoDone(it) }, { onVideoRecorderClose() }, { CallbackWrapper(onWebViewLoad, 6).invoke(it) as View },
            customView, appReviewState ?: AppReviewData(), { onCloseAppReview() }, padding,
        )
    }
}
