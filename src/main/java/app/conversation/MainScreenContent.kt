package app.conversation

import android.content.Context
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.handler.ComposeCalls
import app.media.CallbackWrapper
import app.media.DeferredActionCallback
import com.alvavia.student.BuildConfig
import app.screens.ErrorViews

/**
 * The Scaffold content of CommonHelpers.MainScreen: the web page (loading, error with Retry / Message
 * us, the WebView itself), the lesson video (TranscriptPanel: VideoPlayerUi), the video answer recorder
 * (VideoContentInfoBox) and a page's fullscreen video. The class-end feedback (NextReviewDialog) shows
 * while appReviewState is active, the audio answer recorder (UploadPreviewBox) while audioRecorderState is.
 */
class MainScreenContent(
    val screenState: ConversationUiState?,
    val onRetry: () -> Any?,
    val onMessageUs: () -> Any?,
    val videoPlaybackState: VideoData?,
    val onVideoEnd: (Any?, Any?) -> Any?,
    val state: ConversationViewModel,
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
        Box(Modifier.fillMaxSize().padding(padding)) {
            if (screenState is LoadingState) {
                Column(
                    Modifier.fillMaxSize().padding(4.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    CircularProgressIndicator()
                    Spacer(Modifier.height(24.dp))
                    Text("Loading...", Modifier.padding(top = 4.dp))
                }
            }
            if (screenState is ErrorState) {
                ErrorViews.ErrorView(screenState, onRetry, onMessageUs)
            }
            // Built once: CallbackWrapper kind 6 makes the WebView and hands it to onWebViewLoad, which
            // sets it up and loads the page. WebActivityContent shows it only in ContentState.
            AndroidView({ ctx -> CallbackWrapper(onWebViewLoad, 6).invoke(ctx) as View }, Modifier.fillMaxSize())
            // The lesson video the page opened (job 19) plays over it; its end or close sends
            // native_video_completed and clears it (DeferredActionCallback kind 6).
            val video = videoPlaybackState
            if (video != null && video.url.isNotEmpty()) {
                key(video) {
                    TranscriptPanel(video.url, video.showCloseIcon, video.mediaId, BuildConfig.SHOW_VIDEO_SKIP, video.showControls) {
                        DeferredActionCallback(video, onVideoEnd, state, 6).invoke()
                    }
                }
            }
            // The video answer recorder the page asked for (job 18): a sent answer's link goes to
            // uploadVideoDone (upload_video_done), Close to onVideoRecorderClose (camera_recorder_closed).
            if (videoRecorderState?.active == true) {
                VideoContentInfoBox(
                    videoUseCase = state,
                    onItemSelected = { state.onVideoOptionItemSelected(context, it) { url -> uploadVideoDone(url) } },
                    onCancel = { state.onVideoOptionCanceled { onVideoRecorderClose() } },
                )
            }
            // The audio answer recorder the page asked for (job 17): a sent answer's link goes to
            // uploadAudioDone (upload_audio_done), Close resets it.
            if (audioRecorderState?.active == true) {
                UploadPreviewBox(
                    uploadState = audioRecorderState,
                    onItemSelected = { state.onItemSelected(it) { url -> uploadAudioDone(url) } },
                    onCancel = { state.resetUploadFlow() },
                )
            }
            // A page's fullscreen video (WebViewChromeClient.onShowCustomView) covers the screen.
            val fullscreen = customView
            if (fullscreen != null) {
                key(fullscreen) { AndroidView({ fullscreen }, Modifier.fillMaxSize()) }
            }
            // The class-end feedback the page asked for (job 20, upload_app_review): options, reasons,
            // rate prompt (app/feedback/FeedbackDialogs); closing it goes to onCloseAppReview.
            if (appReviewState?.active == true) {
                NextReviewDialog(state) { onCloseAppReview() }
            }
        }
    }
}
