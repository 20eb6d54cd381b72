package app.analytics

import analytics.Analytics
import analytics.AnalyticsEvent
import org.json.JSONObject

/** Java callers' entry to Analytics.trackEvent with its default isMixPanel (mask bit 4). */
object AnalyticsLogger {
    @JvmStatic
    fun logEvent(event: AnalyticsEvent, props: JSONObject?, mask: Int) = Analytics.track(event, props, mask)
}
