/*
 * Logs that the feedback acknowledgement page was shown, waits two seconds, then calls onDone.
 * Cancelling during the wait skips onDone.
 */
package app.media

import analytics.Analytics
import analytics.AnalyticsEvent
import org.json.JSONObject
import kotlinx.coroutines.delay

public class FeedbackAckCoroutine(private val onDone: () -> Unit) {
    public suspend fun run() {
        val pageJson = JSONObject().put("page", "Feedback Acknowledgement")
        Analytics.trackEvent(AnalyticsEvent.CLASS_END_FEEDBACK_SHOWN, pageJson)
        delay(2000L)
        onDone.invoke()
    }
}
