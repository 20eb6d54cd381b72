package app.media

import K0.c0_2
import analytics.Analytics
import analytics.AnalyticsEvent
import app.feedback.FeedbackStep
import org.json.JSONObject

/**
 * kind picks a fixed value to write into state. Kinds 3 to 5, and any unlisted kind, write false.
 */
class StateSetterAction(
    val state: c0_2,
    val kind: Int,
) : z7.a_2 {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // Switch between the front and back camera
                val selector = state.getValue() as E.r_2
                // E.r_2.b switches to E.r_2.c, and any other selector, c included, switches to b.
                var next = E.r_2.b
                if (selector == next) {
                    next = E.r_2.c
                }
                state.setValue(next)

                val event = JSONObject()
                event.put("action", "Switch Camera")

                Analytics.trackEvent(
                    AnalyticsEvent.RECORD_VIDEO_ACTION,
                    null,
                    6,
                )
            }
            1 -> state.setValue(true)
            2 -> state.setValue(FeedbackStep.Feedback)
            3 -> state.setValue(false)
            4 -> state.setValue(false)
            5 -> state.setValue(false)
            6 -> state.setValue(true)
            else -> state.setValue(false)
        }
        return k7.u_2.a
    }
}
