/*
 * Runs one of several click actions picked by kind, with every input carried in four untyped slots
 * that each branch casts back to its expected types. Kind 0 starts or stops a CameraX video
 * recording and logs it, kind 1 releases the preview player and loads a new path, kind 2 submits a
 * review answer and stores the chosen alias, kind 3 guards a payment button, and kind 4 or any
 * other value reports a chosen UPI app and logs the click. Recording state lives in
 * controller.currentRecording and in PlayerStateHolder values shared with the UI, and every branch
 * returns Unit.
 */
package app.media

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Recording
import androidx.core.content.ContextCompat
import analytics.Analytics
import analytics.AnalyticsEvent
import analytics.CameraController
import app.attribution.PaymentUtils
import app.conversation.AppReviewData
import app.conversation.ConversationViewModel
import app.events.RecordingEventListener
import app.feedback.FeedbackOptionData
import app.handler.PlayerStateHolder
import app.handler.StateValue
import app.handlers.ErrorCallback
import app.payment.AppProvider
import app.payment.ErrorState
import app.payment.LoadingState
import app.payment.PaymentConfig as PaymentScreenState
import app.payment.PaymentState
import app.payment.UpiApp
import java.io.File
import org.json.JSONObject

/**
 * The slots hold different types per kind and nothing checks them at construction, so a wrong
 * pairing shows up as a ClassCastException only when invoke runs.
 */
class ActionCallback(
    val kind: Int,
    val source: Any?,
    val state: Any?,
    val extra: Any?,
    val callback: Any?,
) : () -> Any? {

    /**
     * Kind 3 layout: status goes to source, showDialog to state, payment to extra and onClick to
     * callback, matching the casts in branch 3.
     */
    constructor(status: PaymentScreenState, payment: PaymentState, onClick: () -> Any?, showDialog: PlayerStateHolder) :
        this(3, status, showDialog, payment, onClick)

    /**
     * Kind 4 layout differs from kind 3: payment goes to state and status to extra, as the else
     * branch reads them.
     */
    constructor(app: UpiApp, onSelect: (Any?) -> Any?, payment: PaymentState, status: PaymentScreenState) :
        this(4, app, payment, status, onSelect)

    override fun invoke(): Any? {
        when (this.kind) {
            0 -> {
                // Record button: starts or stops a video recording
                val controller = this.source as CameraController
                val cameraReady: StateValue = this.state as PlayerStateHolder
                val isRecording = this.extra as PlayerStateHolder
                val onVideoRecorded = this.callback as (Any?) -> Any?

                // Nothing happens unless cameraReady is true. isRecording then chooses between stop
                // and start.
                if (cameraReady.value as Boolean) {
                    if (isRecording.value as Boolean) {
                        // Stop recording
                        val stopEvent = JSONObject()
                        stopEvent.put("action", "Stop Recording")
                        Analytics.trackEvent(
                            AnalyticsEvent.RECORD_VIDEO_ACTION, stopEvent
                        )
                        // The stop event is logged first; a null currentRecording is tolerated,
                        // and the field is cleared whether or not a recording was closed.
                        val current = controller.currentRecording
                        if (current != null) {
                            current.close()
                        }
                        controller.currentRecording = null
                        isRecording.value = false
                    } else {
                        // Start recording to temp file
                        val onSaved = VideoSavedCallback(onVideoRecorded, 0)
                        val onError = ErrorCallback(6)
                        // The cache file is created before videoCapture is checked, and
                        // createTempFile throws IOException if it cannot be made, which leaves
                        // isRecording false.
                        val file = File.createTempFile("video_", ".mp4", controller.context.cacheDir)
                        val outputOptions = FileOutputOptions.Builder(file).build()
                        val videoCapture = controller.videoCapture
                        val started: Recording?
                        if (videoCapture != null) {
                            val recorder = videoCapture.output
                            val appContext = controller.context.applicationContext
                            // The SecurityException leaves invoke before currentRecording or
                            // isRecording change and before the start event is logged.
                            if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED) {
                                throw SecurityException("Attempted to enable audio for recording but application does not have RECORD_AUDIO permission granted.")
                            }
                            val executor = controller.executor
                            val listener = RecordingEventListener(4, onError, onSaved)
                            // CameraX's PendingRecording.start: throws while another recording is
                            // pending or in progress.
                            started = recorder.prepareRecording(appContext, outputOptions).withAudioEnabled().start(executor, listener)
                        } else {
                            started = null
                        }
                        // Stored so the stop branch can close this recording on the next press.
                        controller.currentRecording = started
                        isRecording.value = true
                        val startEvent = JSONObject()
                        startEvent.put("action", "Start Recording")
                        Analytics.trackEvent(
                            AnalyticsEvent.RECORD_VIDEO_ACTION, startEvent
                        )
                    }
                }
            }

            1 -> {
                // Load a video into the preview player
                val videoPlayerViewModel = source as VideoPlayerViewModel
                val context = state as Context
                val path = extra as String
                // The current player is released and slowConnection is given false before the new
                // video loads.
                videoPlayerViewModel.releasePlayer()
                val slowConnection = videoPlayerViewModel.slowConnection
                slowConnection.value = false
                videoPlayerViewModel.loadVideo(context, path, callback as String?)
            }

            2 -> {
                // Submit the selected review response
                val viewModel = source as ConversationViewModel
                // flow and assignmentCode are read from the review data as it stands before
                // submitAppReview runs.
                val flow = (viewModel.appReview.value as AppReviewData).flow
                val selectedResponse = state as FeedbackOptionData
                val alias = selectedResponse.alias
                val activeFlow = viewModel.appReview
                val assignmentCode = (activeFlow.value as AppReviewData).assignmentCode

                viewModel.submitAppReview(
                    flow, alias, assignmentCode, (activeFlow.value as AppReviewData).totalDays, null, null, null
                )
                // The review data is read again after submitting, and the copy passed to
                // setAppReviewData keeps its fields while setting selectedFeedbackAlias; extra
                // runs after that, then callback receives the alias.
                val currentReviewData = activeFlow.value as AppReviewData
                val active = currentReviewData.active

                viewModel.setAppReviewData(
                    AppReviewData(
                        active = active,
                        flow = currentReviewData.flow,
                        assignmentCode = currentReviewData.assignmentCode,
                        totalDays = currentReviewData.totalDays,
                        selectedFeedbackAlias = alias
                    )
                )
                (extra as () -> Any?).invoke()
                (callback as (Any?) -> Any?).invoke(alias)
            }

            // A LoadingState or ErrorState screen on a subscription payment sets the holder in
            // state to true instead of running onClick; for example ErrorState with type
            // "subscription" sets it, while ErrorState with any other type, or any other screen
            // state, runs onClick.
            3 -> {
                (source as PaymentScreenState).let { method ->
                    if ((method is LoadingState || method is ErrorState) && (extra as PaymentState).type == "subscription") {
                        val loadingState = state as PlayerStateHolder
                        loadingState.value = true
                    } else {
                        val onClick = callback as () -> Any?
                        onClick.invoke()
                    }
                }
            }

            else -> {
                // Payment method click
                val appItem = source as UpiApp

                // The selected app goes to callback as an AppProvider built from its alias and
                // package name before the analytics event is built.
                val app = AppProvider(app = appItem.alias, packageName = appItem.packageName)
                (callback as (Any?) -> Any?).invoke(app)

                val info = state as PaymentState

                // The event starts from the plan's type, planId and positioning, then gets action,
                // method set to the app's display name, and screen.
                val method = PaymentUtils.buildAutopayEventJson(
                    info.type,
                    info.planId,
                    info.positioning
                )
                method.put("action", "Method Clicked")
                method.put("method", appItem.name)

                // Only an ErrorState in extra gives the failed-apps screen label; null or any
                // other state gives "Payment".
                if (extra as PaymentScreenState? is ErrorState) {
                    method.put("screen", "AP Failed Apps List View")
                } else {
                    method.put("screen", "Payment")
                }

                Analytics.trackEvent(
                    AnalyticsEvent.PAYMENT_GATEWAY_ACTION, method
                )
            }
        }
        return Unit
    }
}
