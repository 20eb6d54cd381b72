package app.media

import K0.c0_2
import K0.f1_2
import U8.V_2
import android.content.Context
import analytics.Analytics
import analytics.AnalyticsEvent
import analytics.CameraController
import app.attribution.PaymentUtils
import app.conversation.AppReviewData
import app.conversation.ConversationViewModel
import app.events.RecordingEventListener
import app.feedback.FeedbackOptionData
import app.handlers.ErrorCallback
import app.payment.AppProvider
import app.payment.ErrorState
import app.payment.LoadingState
import app.payment.PaymentScreenState
import app.payment.PaymentState
import app.payment.UpiApp
import java.io.File
import java.io.IOException
import org.json.JSONObject

/**
 * kind selects the action, and source, state, extra and callback are cast per kind in invoke. A
 * slot holding the wrong type throws ClassCastException. The secondary constructors fix the slot
 * order for kinds 3 and 4.
 */
class ActionCallback(
    val kind: Int,
    val source: Any?,
    val state: Any?,
    val extra: Any?,
    val callback: Any?,
) : z7.a_2 {

    /**
     * Kind 3 stores showDialog in state and payment in extra, not in parameter order.
     */
    constructor(status: PaymentScreenState, payment: PaymentState, onClick: z7.a_2, showDialog: c0_2) :
        this(3, status, showDialog, payment, onClick)

    constructor(app: UpiApp, onSelect: z7.l_2, payment: PaymentState, status: PaymentScreenState) :
        this(4, app, payment, status, onSelect)

    override fun invoke(): Any? {
        when (this.kind) {
            0 -> {
                // Record button: starts or stops a video recording
                val controller = this.source as CameraController
                val recording: f1_2 = this.state as c0_2
                val isRecording = this.extra as c0_2
                val onVideoRecorded = this.callback as z7.l_2

                // Nothing happens unless recording is true. isRecording then chooses between stop
                // and start.
                if (recording.getValue() as Boolean) {
                    if (isRecording.getValue() as Boolean) {
                        // Stop recording
                        val status = JSONObject()
                        status.put("action", "Stop Recording")
                        Analytics.trackEvent(
                            AnalyticsEvent.RECORD_VIDEO_ACTION, null, 6
                        )
                        val current = controller.currentRecording
                        if (current != null) {
                            current.close()
                        }
                        // This is cleared even when no recording existed, so the next tap takes
                        // the start branch.
                        controller.currentRecording = null
                        isRecording.setValue(false)
                    } else {
                        // Start recording to temp file
                        val onSaved = VideoSavedCallback(onVideoRecorded, 0)
                        val onError = ErrorCallback(6)
                        // Every start writes to a new temp file in the cache directory.
                        // createTempFile throws IOException if the file cannot be created.
                        val file = File.createTempFile("video_", ".mp4", controller.context.cacheDir)
                        E.d_2.p(file, "File can't be null.")
                        val fileOptions = V.d_2(0L, 0L, file)
                        val outputOptions = V.o_2(fileOptions)
                        val videoCapture = controller.videoCapture
                        val started: V.F_2?
                        if (videoCapture != null) {
                            val recorder = videoCapture.H() as V.D_2
                            val appContext = A7.a_2.C(controller.context)
                            // Audio is always enabled, so a denied RECORD_AUDIO permission throws
                            // SecurityException before any recorder state changes.
                            if (e2.c_2.b(appContext, "android.permission.RECORD_AUDIO") == -1) {
                                throw SecurityException("Attempted to enable audio for recording but application does not have RECORD_AUDIO permission granted.")
                            }
                            E.d_2.q(
                                (V.D_2.l(recorder.B) as V.e_2).b.e != 0,
                                "The Recorder this recording is associated to doesn't support audio."
                            )
                            val executor = controller.executor
                            val listener = RecordingEventListener(4, onError, onSaved)
                            E.d_2.p(executor, "Listener Executor can't be null.")
                            var recordingId = 0L
                            var errorCode = 0
                            var startError: IOException? = null
                            var existing: V.j_2? = null
                            // The id is incremented under the recorder lock, so every attempt gets
                            // a distinct id, even one that fails.
                            synchronized(recorder.g) {
                                recordingId = recorder.n_2 + 1L
                                recorder.n_2 = recordingId
                                when (recorder.i.ordinal) {
                                    // These ordinals depend on the declaration order of V.C_2, and
                                    // reordering that enum changes which states accept a new
                                    // recording.
                                    0, 3, 6, 7, 8 -> {
                                        val previousState = recorder.i
                                        if (previousState == V.C_2.IDLING) {
                                            E.d_2.q(
                                                recorder.l == null && recorder.m_2 == null,
                                                "Expected recorder to be idle but a recording is either pending or in progress."
                                            )
                                        }
                                        try {
                                            val pending = V.j_2(outputOptions, executor, listener, recordingId)
                                            pending.m(appContext)
                                            recorder.m_2 = pending
                                            val currentState = recorder.i
                                            // From IDLING or ERROR, a start task is posted to
                                            // recorder.d. Other accepting states only move to
                                            // PENDING_RECORDING.
                                            if (currentState == V.C_2.IDLING) {
                                                recorder.B(V.C_2.PENDING_RECORDING)
                                                recorder.d.execute(V.r_2(recorder, 0))
                                            } else if (currentState == V.C_2.ERROR) {
                                                recorder.B(V.C_2.PENDING_RECORDING)
                                                recorder.d.execute(V.r_2(recorder, 1))
                                            } else {
                                                recorder.B(V.C_2.PENDING_RECORDING)
                                            }
                                        } catch (e: IOException) {
                                            // The IOException is stored instead of thrown, so it
                                            // is reported after the lock is released.
                                            errorCode = 5
                                            startError = e
                                        }
                                    }

                                    // States 1 and 2 hold a pending recording, and 4 and 5 an
                                    // active one. Either one makes this start throw below.
                                    1, 2 -> existing = recorder.m_2!!
                                    4, 5 -> existing = recorder.l
                                }
                            }
                            if (existing != null) {
                                throw IllegalStateException("A recording is already in progress. Previous recordings must be stopped before a new recording can be started.")
                            }
                            // On a start error, recorder.j receives code 5 and the returned handle
                            // is still built, with its last flag set to true.
                            if (errorCode != 0) {
                                c6.b_2.s(
                                    "Recorder",
                                    "Recording was started when the Recorder had encountered error " + startError
                                )
                                recorder.j(V.j_2(outputOptions, executor, listener, recordingId), errorCode)
                                started = V.F_2(recorder, recordingId, outputOptions, true)
                            } else {
                                started = V.F_2(recorder, recordingId, outputOptions, false)
                            }
                        } else {
                            // Without videoCapture, currentRecording is null but isRecording still
                            // becomes true. The next tap takes the stop branch, which handles
                            // null.
                            started = null
                        }
                        controller.currentRecording = started
                        isRecording.setValue(true)
                        val status2 = JSONObject()
                        status2.put("action", "Start Recording")
                        Analytics.trackEvent(
                            AnalyticsEvent.RECORD_VIDEO_ACTION, null, 6
                        )
                    }
                }
            }

            1 -> {
                // Load a video into the preview player
                val videoPlayerViewModel = source as VideoPlayerViewModel
                val context = state as Context
                val path = extra as String
                // The current player is released and loadingFlow is given false before the new
                // video loads.
                videoPlayerViewModel.releasePlayer()
                val _isLoading = videoPlayerViewModel.loadingFlow
                _isLoading.i(null, false)
                videoPlayerViewModel.loadVideo(context, path, callback as String?)
            }

            2 -> {
                // Submit the selected review response
                val viewModel = source as ConversationViewModel
                val fl = ((viewModel.appReview.a as V_2).getValue() as AppReviewData).flow
                val selectedResponse = state as FeedbackOptionData
                val alias = selectedResponse.alias
                val activeFlow = viewModel.appReview
                val assignmentCode = ((activeFlow.a as V_2).getValue() as AppReviewData).assignmentCode
                val reviewFlow = activeFlow.a as V_2

                // submitAppReview runs before the local data is replaced.
                viewModel.submitAppReview(
                    fl, alias, assignmentCode, (reviewFlow.getValue() as AppReviewData).totalDays, null, null, null
                )
                val currentReviewData = reviewFlow.getValue() as AppReviewData
                val active = currentReviewData.active

                // The copy keeps every field but response, which becomes the chosen alias.
                viewModel.setAppReviewData(
                    AppReviewData(
                        active = active,
                        flow = currentReviewData.flow,
                        assignmentCode = currentReviewData.assignmentCode,
                        totalDays = currentReviewData.totalDays,
                        response = alias
                    )
                )
                (extra as z7.a_2).invoke()
                (callback as z7.l_2).invoke(alias)
            }

            3 -> {
                (source as PaymentScreenState).let { method ->
                    if ((method is LoadingState || method is ErrorState) && (extra as PaymentState).type == "subscription") {
                        val loadingState = state as c0_2
                        loadingState.setValue(true)
                    } else {
                        val onClick = callback as z7.a_2
                        onClick.invoke()
                    }
                }
            }

            else -> {
                // Payment method click
                val appItem = source as UpiApp

                // The selection is handed on first, so it still happens if building the event
                // properties throws.
                val app = AppProvider(appItem.alias, appItem.packageName)
                (callback as z7.l_2).invoke(app)

                val info = state as PaymentState

                val method = PaymentUtils.buildAutopayEventJson(
                    info.type,
                    info.planId,
                    info.positioning
                )
                method.put("action", "Method Clicked")
                method.put("method", appItem.name)

                // A null extra is not ErrorState, so the screen is reported as "Payment".
                if (extra as PaymentScreenState? is ErrorState) {
                    method.put("screen", "AP Failed Apps List View")
                } else {
                    method.put("screen", "Payment")
                }

                Analytics.trackEvent(
                    AnalyticsEvent.PAYMENT_GATEWAY_ACTION, method, 4
                )
            }
        }
        return k7.u_2.a
    }
}
