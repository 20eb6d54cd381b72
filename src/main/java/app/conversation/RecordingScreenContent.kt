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
 * Box stacks its children in order, so the full-size AndroidView below draws over everything
 * placed before it. Dialog content opens in its own window above all of them.
 */
@Composable
fun RecordingScreenContent(
    uiState: ConversationUiState,
    onRetry: () -> Unit,
    onDismissError: () -> Unit,
    transcriptState: VideoData,
    onTranscriptChanged: (VideoData, ConversationViewModel) -> Unit,
    viewModel: ConversationViewModel,
    uploadState: AudioRecordData,
    onItemSelected: (String) -> Unit,
    videoOptions: VideoRecordData,
    context: Context,
    onVideoSelected: (String) -> Unit,
    onVideoFinished: () -> Unit,
    onViewReady: (Context) -> View,
    previewView: View?,
    showBanner: AppReviewData,
    onBannerAction: () -> Unit,
    contentPadding: PaddingValues
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(contentPadding)
    ) {
        // uiState is a single value, so at most one of LoadingState and ErrorState matches.
        if (uiState is LoadingState) {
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
            ErrorBanner(
                onRetry = onRetry,
                onDismiss = onDismissError
            )
        }

        // An empty url hides the panel. No other transcript field is checked before showing it.
        if (transcriptState.url.isNotEmpty()) {
            // Optional transcript panel
            TranscriptPanel(
                transcriptState.url,
                transcriptState.showCloseIcon,
                transcriptState.mediaId,
                BuildConfig.SHOW_VIDEO_SKIP,
                transcriptState.showControls,
                {
                    // Passes the transcriptState captured in this composition, not a fresh read.
                    onTranscriptChanged(transcriptState, viewModel)
                },
            )
        }
        if(uploadState.active) {
            UploadPreviewBox(
                uploadState = uploadState,
                onItemSelected = {
                    viewModel.onItemSelected(it,onItemSelected)
                }, onCancel = {
                    viewModel.resetUploadFlow()
                })
        }
        if(videoOptions.active){
            VideoContentInfoBox(
                videoUseCase = viewModel,
                onItemSelected = {
                    viewModel.onVideoOptionItemSelected(context,it,onVideoSelected)
                }, onCancel = {
                    viewModel.onVideoOptionCanceled(onVideoFinished)
                })
        }

        // AndroidView calls the factory once, when the view is first created. Later changes to
        // onViewReady do not rebuild it.
        AndroidView(
            factory = { onViewReady(it) },
            modifier = Modifier.fillMaxSize(),
        )

        // Camera preview shown in a dialog that cannot be dismissed by back press or outside taps
        if (previewView!=null)
            // Back press and outside taps are disabled, so neither of them triggers
            // onDismissRequest. usePlatformDefaultWidth = false lets the preview span the full
            // width.
            Dialog(
                onDismissRequest = { viewModel.stopRecording() },
                properties = DialogProperties(
                    dismissOnBackPress = false,
                    dismissOnClickOutside = false,
                    usePlatformDefaultWidth = false
                )
            ) {
                CameraPreview(
                    previewSurfaceView = previewView, timeRemainingSeconds = null
                )
            }
        if (showBanner.active) {
            NextReviewDialog(
                viewModel = viewModel, onDismiss = onBannerAction
            )
        }
    }
}
