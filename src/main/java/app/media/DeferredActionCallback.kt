/*
 * Runs one of several deferred UI actions as a no-argument function: a timed loading reset,
 * sending a recording, discarding or sending audio, resetting a recording file, cancelling a
 * payment, or closing an opened video. The kind picks the branch, and the three untyped slots are
 * cast to whatever that branch needs. A mismatch throws only when the action is invoked, not when
 * it is built.
 */
package app.media

import analytics.Analytics
import analytics.AnalyticsEvent
import analytics.AudioRecorder
import app.attribution.PaymentUtils
import storage.CameraUtil
import app.conversation.ConversationViewModel
import app.conversation.VideoData
import app.feedback.RecordingState
import app.files.FileHelper
import app.handler.PlayerStateHolder
import app.payment.PaymentInitModel
import app.payment.PaymentState
import app.payment.PaymentViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

public class DeferredActionCallback : () -> Any {
    public val kind: Int
    public val firstArg: Any?
    public val secondArg: Any?
    public val target: Any?

    public constructor(
        firstArg: Any?,
        secondArg: Any?,
        target: Any?,
        kind: Int,
    ) {
        this.kind = kind
        this.firstArg = firstArg
        this.secondArg = secondArg
        this.target = target
    }

    /**
     * The argument order differs from the primary constructor. The state passed second becomes
     * target and the one passed third becomes secondArg, and the kind is always 4.
     */
    public constructor(firstArg: String, target: PlayerStateHolder, secondArg: PlayerStateHolder) :
            this(firstArg, secondArg, target, 4) {
    }

    @Override
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val loadingState = target as PlayerStateHolder
                val onComplete = secondArg as () -> Unit
                val resetTask = DelayedResetCoroutine(onComplete, loadingState)
                (firstArg as CoroutineScope).launch { resetTask.run() }
                return Unit
            }

            1 -> {
                (target as PlayerStateHolder).value = true
                val actionJson = JSONObject().put("action", "Send Recording")
                Analytics.trackEvent(
                    AnalyticsEvent.RECORD_VIDEO_ACTION, actionJson
                )
                val value = secondArg as String?
                (firstArg as (Any?) -> Any?).invoke(value)
                return Unit
            }

            2 -> {
                (firstArg as AudioRecorder).stopRecording()
                (secondArg as () -> Unit).invoke()
                val pathState = target as PlayerStateHolder
                // The recorder is stopped and the callback is run first. The file is deleted only
                // when a path was recorded, and the discard event is logged either way.
                if (pathState.value as String? != null) {
                    val value = pathState.value as String
                    FileHelper.deleteFile(value)
                }
                Analytics.trackEvent(
                    AnalyticsEvent.AUDIO_RECORDING_DISCARDED
                )
                return Unit
            }

            3 -> {
                (firstArg as AudioRecorder).stopRecording()
                // The non-null cast throws if no path was stored, after the recorder has already
                // been stopped.
                val value = (target as PlayerStateHolder).value as String
                (secondArg as (Any?) -> Any?).invoke(value)
                Analytics.trackEvent(AnalyticsEvent.AUDIO_RECORDING_SEND)
                return Unit
            }

            4 -> {
                val value = firstArg as String
                FileHelper.deleteFile(value)
                (target as PlayerStateHolder).value = null
                (secondArg as PlayerStateHolder).value = RecordingState.RECORDING
                return Unit
            }

            5 -> {
                (secondArg as PaymentViewModel).updatePayment(null, null)
                val payment = target as PaymentState
                val autopayEventJson = PaymentUtils.buildAutopayEventJson(
                    payment.type, payment.planId, payment.positioning
                )
                // The autopay fields and the provider's JSON are combined into one payload for the
                // cancel event.
                val mergedJson = PaymentUtils.mergeJsonObjects(
                    autopayEventJson, (firstArg as PaymentInitModel).paymentProvider.toJson()
                )
                Analytics.trackEvent(AnalyticsEvent.PAYMENT_CANCEL, mergedJson)
                return Unit
            }

            else -> {
                val videoData = firstArg as VideoData
                val mediaIdValue = videoData.mediaId
                // The open callback runs only when both mediaId and assignmentCode are present.
                // The reset below always happens.
                if (mediaIdValue != null) {
                    val assignmentCodeValue = videoData.assignmentCode
                    if (assignmentCodeValue != null) {
                        val openCallback = secondArg as (String, String) -> Any?
                        openCallback.invoke(mediaIdValue, assignmentCodeValue)
                    }
                }
                val clearedVideoData = VideoData()
                val conversationViewModel = target as ConversationViewModel
                val videoFlow = conversationViewModel.videoFlow
                videoFlow.value = clearedVideoData
                // This throws if CameraUtil has no preferences yet. apply writes asynchronously,
                // and each key is removed through its own editor.
                val idPreferences = CameraUtil.preferences!!
                val idEditor = idPreferences.edit()
                idEditor.remove("current_open_video_id")
                idEditor.apply()
                val stampPreferences = CameraUtil.preferences!!
                val stampEditor = stampPreferences.edit()
                stampEditor.remove("current_open_video_stamp")
                stampEditor.apply()
                return Unit
            }
        }
    }
}
