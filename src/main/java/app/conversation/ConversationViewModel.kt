package app.conversation

import android.content.Context
import android.view.View
import android.webkit.WebChromeClient
import androidx.compose.material3.SnackbarHostState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.actions.ResultHandler
import app.feedback.FeedbackAction
import app.feedback.RecordingStateAction
import app.remote.ConversationRepository
import app.ui.ProgressState
import app.remote.ApiHolder
import com.alvavia.student.models.ApiResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Holds the conversation screen state as StateFlows. Each has a private or plain mutable source
 * and a read-only view.
 */
class ConversationViewModel(
    val conversationRepository: ConversationRepository,
    val userRepository: ApiHolder): ViewModel() {

    val stateFlow = MutableStateFlow<ConversationUiState>(LoadingState)
    val state: StateFlow<ConversationUiState> = stateFlow.asStateFlow()

    val progress = MutableStateFlow(ProgressState()).asStateFlow()

    private val statusFlow = MutableStateFlow(ConversationStatus(24))
    val status = statusFlow.asStateFlow()

    val customView = MutableStateFlow<View?>(null)
    val customViewFlow = customView.asStateFlow()

    val audioRecordFlow = MutableStateFlow(AudioRecordData())
    val audioRecord = audioRecordFlow.asStateFlow()

    /**
     * Unlike the other sources, this one is public because uploadVideo reads and copies its
     * current value.
     */
    val uploadStateFlow = MutableStateFlow(VideoRecordData())
    val uploadState = uploadStateFlow.asStateFlow()

    /** The lesson video the page asked to play; VideoData() when none. */
    val videoFlow = MutableStateFlow(VideoData())

    private val appReviewFlow = MutableStateFlow(AppReviewData())
    val appReview = appReviewFlow.asStateFlow()

    val customViewCallback = MutableStateFlow<WebChromeClient.CustomViewCallback?>(null)
    /**
     * This starts as Success(false), so readers see a completed, false result before any review is
     * sent.
     */
    val reviewResult = MutableStateFlow<ApiResponse<Boolean>>(ApiResponse.Success(false) )

    /**
     * This does nothing when no custom view is shown. The callback is told first, then both values
     * are cleared, so it is notified only once.
     */
    fun hideCustomView() {
        if (customView.value != null) {
            customViewCallback.value?.onCustomViewHidden()
            customView.value = null
            customViewCallback.value = null
        }
    }

    /** The conversation's sent texts; loadSession adds to the current one. */
    val historyState = MutableStateFlow(ConversationHistory())

    fun sendMessage(text: String, ) {
        // Launched in viewModelScope, so the work is cancelled when this ViewModel is cleared.
        viewModelScope.launch {
            loadSession(this@ConversationViewModel, text)
        }
    }

    /**
     * onFailure is optional and defaults to null.
     */
    fun submitAppReview(flow: String, feedbackOption: String, assignmentCode: String, totalDays: Int, details: Map<String, String>?, onSuccess: RecordingStateAction?, onFailure: ResultHandler? = null) {
        viewModelScope.launch {
            submitFeedbackAction(this@ConversationViewModel, onSuccess, onFailure, flow, feedbackOption, assignmentCode, totalDays, details)
        }
    }

    /** The web screen's snackbar host (read by MainScreen); showMessage posts its text there. */
    val snackbarHostState = MutableStateFlow(SnackbarHostState())

    fun showMessage(message: String) {
        viewModelScope.launch {
            snackbarHostState.value.showSnackbar(message)
        }
    }

    fun setAppReviewData(data: AppReviewData) {
        appReviewFlow.value = data
    }

    fun setState(
        state: ConversationUiState
    ) {
        stateFlow.value = state
    }

    fun setUploadState(data: VideoRecordData) {
        uploadStateFlow.value = data
    }

    fun setAudioRecordData(data: AudioRecordData) {
        audioRecordFlow.value = data
    }

    fun setVideoData(data: VideoData) {
        videoFlow.value = data
    }

    /** Sends a recorded video answer: upload-url, then the PUT; onVideoSelected gets its public link. */
    fun onVideoOptionItemSelected(context: Context, path: String, onVideoSelected: (String) -> Unit) {
        viewModelScope.launch { uploadVideo(this@ConversationViewModel, onVideoSelected, path, context) }
    }

    /** Sends a recorded audio answer: upload-url, then the PUT; onUploaded gets its public link. */
    fun onItemSelected(path: String, onUploaded: (String) -> Unit) {
        viewModelScope.launch { uploadAudio(this@ConversationViewModel, { onUploaded(it as String) }, path) }
    }

    /** Leaves the audio recorder without sending (FeedbackAction kind 1). */
    fun resetUploadFlow() {
        FeedbackAction(this, 1)()
    }

    /** The fullscreen view's dialog is dismissed: FeedbackAction's last kind hides the view. */
    fun stopRecording() {
        FeedbackAction(this, 2)()
    }

    /** Leaves the video recorder: onVideoFinished tells the page (it reads the recording's data), then it is reset. */
    fun onVideoOptionCanceled(onVideoFinished: () -> Unit) {
        onVideoFinished()
        setUploadState(VideoRecordData())
    }
}
