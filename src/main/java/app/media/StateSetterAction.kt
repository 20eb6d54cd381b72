/*
 * Writes a value into one shared PlayerStateHolder picked by kind: kind 0 switches the camera
 * selector and logs a Switch Camera event, kind 2 sets FeedbackStep.Feedback, kinds 1 and 6 set
 * true, and 3, 4, 5 and any other kind set false.
 */
package app.media

import androidx.camera.core.CameraSelector
import app.handler.PlayerStateHolder
import analytics.Analytics
import analytics.AnalyticsEvent
import app.feedback.FeedbackStep
import org.json.JSONObject

class StateSetterAction(
    val state: PlayerStateHolder,
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // Switch between the front and back camera
                val selector = state.value as CameraSelector
                // The front camera switches to the back one, and any other selector, back included, switches to front.
                var next = CameraSelector.DEFAULT_FRONT_CAMERA
                if (selector == next) {
                    next = CameraSelector.DEFAULT_BACK_CAMERA
                }
                state.value = next

                // The event records only the action, not which camera was chosen.
                val event = JSONObject()
                event.put("action", "Switch Camera")

                Analytics.trackEvent(
                    AnalyticsEvent.RECORD_VIDEO_ACTION, event
                )
            }
            1 -> state.value = true
            2 -> state.value = FeedbackStep.Feedback
            3 -> state.value = false
            4 -> state.value = false
            5 -> state.value = false
            6 -> state.value = true
            else -> state.value = false
        }
        return Unit
    }
}
