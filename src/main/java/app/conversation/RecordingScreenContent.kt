/*
 * Renders the recording screen as one full-size Box whose layers are chosen from the passed state.
 * A loading spinner or error banner comes from uiState, and a lesson video panel shows when a url
 * is set. An audio upload preview and a video options box show while their records are active, a
 * web view is always present, and dialogs cover a fullscreen custom view and an app review. It
 * keeps no state of its own and forwards every user action to the ConversationViewModel or to the
 * callbacks it was given.
 */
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.alvavia.student.BuildConfig

/**
 * Box draws its children in declaration order, so later layers such as the web view sit above
 * earlier ones; the two dialogs open in separate windows above all of them.
 */
@Composable
fun RecordingScreenContent(
    uiState: ConversationUiState,
    onRetry: () -> Unit,
    onMessageUs: () -> Unit,
    videoData: VideoData,
    onVideoEnd: (VideoData, ConversationViewModel) -> Unit,
    viewModel: ConversationViewModel,
    audioRecord: AudioRecordData,
    uploadAudioDone: (String) -> Unit,
    videoRecord: VideoRecordData,
    context: Context,
    uploadVideoDone: (String) -> Unit,
    onVideoRecorderClose: () -> Unit,
    createWebView: (Context) -> View,
    customView: View?,
    appReview: AppReviewData,
    onCloseAppReview: () -> Unit,
    contentPadding: PaddingValues
) {
    // contentPadding is applied once here, so every layer inside is inset by it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(contentPadding)
    ) {
        // uiState is a single value, so at most one of LoadingState and ErrorState matches.
        if (uiState is LoadingState) {
            // Fills the box and centers the spinner and label both ways.
            Column(Modifier
                .fillMaxSize()
                .padding(4.dp), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
                CircularProgressIndicator()
                Spacer(Modifier.height(24.dp))
                Text(text = "Loading...", modifier = Modifier.padding(top = 4.dp))
            }
        }

        // Error Banner
        if (uiState is ErrorState) {
            // Only the callbacks are passed; the message and title held by ErrorState are not
            // shown here.
            ErrorBanner(
                onRetry = onRetry,
                onMessageUs = onMessageUs
            )
        }

        // An empty url hides the panel. No other video field is checked before showing it.
        if (videoData.url.isNotEmpty()) {
            // Optional lesson video panel
            LessonVideoPanel(
                videoData.url,
                videoData.showCloseIcon,
                videoData.mediaId,
                BuildConfig.SHOW_VIDEO_SKIP,
                videoData.showControls,
                {
                    // Passes the videoData captured in this composition, not a fresh read.
                    onVideoEnd(videoData, viewModel)
                },
            )
        }
        // The preview stays only while audioRecord.active is true; cancel goes to resetUploadFlow,
        // and send hands the chosen item and uploadAudioDone to onItemSelected.
        if(audioRecord.active) {
            UploadPreviewBox(
                audioRecord = audioRecord,
                onSend = {
                    viewModel.onItemSelected(it,uploadAudioDone)
                }, onCancel = {
                    viewModel.resetUploadFlow()
                })
        }
        // Shown while videoRecord.active; send also passes the Context, and cancel hands
        // onVideoRecorderClose to the view model.
        if(videoRecord.active){
            VideoContentInfoBox(
                viewModel = viewModel,
                onSend = {
                    viewModel.onVideoOptionItemSelected(context,it,uploadVideoDone)
                }, onCancel = {
                    viewModel.onVideoOptionCanceled(onVideoRecorderClose)
                })
        }

        // AndroidView calls the factory once, when the view is first created. Later changes to
        // createWebView do not rebuild it.
        AndroidView(
            factory = { createWebView(it) },
            modifier = Modifier.fillMaxSize(),
        )

        // The page's fullscreen view shown in a dialog that cannot be dismissed by back press or outside taps
        if (customView!=null)
            // With both dismiss gestures off, neither a back press nor an outside tap calls
            // stopRecording; usePlatformDefaultWidth false lets the content grow past the default
            // dialog width.
            Dialog(
                onDismissRequest = { viewModel.stopRecording() },
                properties = DialogProperties(
                    dismissOnBackPress = false,
                    dismissOnClickOutside = false,
                    usePlatformDefaultWidth = false
                )
            ) {
                CameraPreview(
                    previewSurfaceView = customView, timeRemainingSeconds = null
                )
            }
        // Shown only while appReview.active; onCloseAppReview is the dialog's dismiss handler.
        if (appReview.active) {
            NextReviewDialog(
                viewModel = viewModel, onDismiss = onCloseAppReview
            )
        }
    }
}
