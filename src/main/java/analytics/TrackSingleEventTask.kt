/*
 * Logs one app event to the Facebook logger. When remote config fb_single_event is on, a
 * track_event_ preference flag limits the event to one send while that flag stays set. Event names
 * not found in AppEventType are also reported through Analytics.trackEvent as APP_EVENT_TRACKED,
 * carrying the values plus attribution ids from AttributionUtils.
 */
package analytics

import android.content.Context
import app.attribution.PaymentUtils
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import storage.CameraUtil

class TrackSingleEventTask(private val eventName: String, private val eventValues: HashMap<String, Any?>, private val context: Context) {

    private fun logEventOnFacebook() {
        // lowercase() uses the default locale here, while Analytics uses Locale.ROOT when it
        // builds the same kind of key.
        val fbEventName = eventName.replace(" ", "_").lowercase()
        val isSingleEvent = Firebase.remoteConfig.getBoolean("fb_single_event")
        if (isSingleEvent) {
            val isTracked =
                CameraUtil.preferences!!.getBoolean("track_event_$fbEventName", false)
            if (isTracked) return
        }
        // Facebook receives the original eventName; fbEventName is used only to build the
        // preference key.
        val params = PaymentUtils.toBundle(eventValues)
        FacebookEvents.logger?.logEvent(eventName, params)
        // Events that are not one of the known app event types are also tracked as APP_EVENT_TRACKED
        val isKnownEvent = AppEventType.entries.map { it.eventName }.contains(eventName)
        if (!isKnownEvent) {
            val paramsJson = PaymentUtils.toJsonObject(eventValues)
            paramsJson.put("event_name", eventName)
            paramsJson.put("tracked", true)
            paramsJson.put("attribution_data", AttributionUtils.collectTrackingIds(context).toJson())
            Analytics.trackEvent(AnalyticsEvent.APP_EVENT_TRACKED, paramsJson)
        }
        // The mark is written even when FacebookEvents.logger is null and nothing was sent.
        if (Firebase.remoteConfig.getBoolean("fb_single_event")) {
            CameraUtil.preferences!!.edit().apply {
                putBoolean("track_event_$fbEventName", true)
                apply()
            }
        }
    }

    fun run() {
        logEventOnFacebook()
    }
}
