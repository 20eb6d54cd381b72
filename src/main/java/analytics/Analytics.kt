/*
 * Sends app analytics to Mixpanel, Amplitude and Firebase, and to Facebook through
 * TrackSingleEventTask. The client fields can be null and are set from elsewhere; every call
 * reaches them through safe calls, so nothing is sent until they are set. trackEvent picks one
 * backend per event: users whose stored autopay_status is non-blank and not "selected" go to
 * Amplitude, and everyone else goes to Mixpanel. Each path is filtered by comma-separated
 * remote-config lists and stamped with the same app and user fields read from
 * CameraUtil.preferences. Most failures are caught and passed to PaymentUtils.logException rather
 * than thrown.
 */
package analytics

import com.amplitude.android.Amplitude
import android.content.Context
import app.attribution.PaymentUtils
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.remoteConfig
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.mixpanel.android.mpmetrics.MixpanelAPI
import org.json.JSONException
import org.json.JSONObject
import storage.CameraUtil

object Analytics {

    var firebaseAnalytics: FirebaseAnalytics? = null

    var mixpanel: MixpanelAPI? = null

    var amplitude: Amplitude? = null

    var initialized: Boolean = false

    /**
     * Sets the Mixpanel distinct id and profile, adds a user_uuid profile property unless tracking
     * is opted out, then sets the Amplitude user id. Any exception skips the remaining steps and
     * is logged.
     */
    fun identifyUser(uuid: String, props: JSONObject?) {
        try {
            mixpanel?.identify(uuid)
            mixpanel?.people?.set(props)
            val people = mixpanel?.people
            if (people != null && !mixpanel!!.hasOptedOutTracking()) {
                // The inner catch keeps a JSON error here from skipping the Amplitude call below.
                try {
                    val fullProperties: JSONObject = JSONObject().put("user_uuid", uuid)
                    people.set(fullProperties)
                } catch (e: JSONException) {
                    android.util.Log.e("MixpanelAPI.API", "set", e)
                }
            }
            amplitude?.setUserId(uuid)
        } catch (e: Exception) {
            PaymentUtils.logException(null, e)
        }
    }

    fun sendMixpanelProperties(props: JSONObject) {
        try {
            mixpanel?.people?.set(props)
        } catch (e: Exception) {
            PaymentUtils.logException(null, e)
        }
    }

    fun trackEvent(event: AnalyticsEvent, props: JSONObject? = null, isMixPanel: Boolean = true) {
        // Autopay users are tracked through Amplitude, everyone else through Mixpanel
        val isAutoPayUser =
            CameraUtil.preferences!!.getString("autopay_status", null)?.let {
                // Example: "selected", "" or "  " give false, and any other stored text such as
                // "active" gives true. A missing key gives false through the elvis.
                return@let it.isNotBlank() && it != "selected"
            } ?: false
        if (isAutoPayUser) {
            try {
                // Names must match exactly after splitting on commas. For example, "A, B" excludes
                // "A" but not "B", because the second entry is " B".
                val excludedEvents = Firebase.remoteConfig.getString("excluded_amplitude_events")
                val excludedEventsList = excludedEvents.split(",")
                if (excludedEventsList.contains(event.eventName)) return
                // A new map is built here, so the caller's JSONObject is left unchanged on this
                // path.
                val eventProps = mutableMapOf<String, Any?>(
                    "is_app" to true,
                    "app_version_code" to 125,
                    "app_version_name" to "2.0.35"
                )
                val preferences = CameraUtil.preferences!!
                val uuid = preferences.getString("user_uuid", null)
                if (uuid != null && uuid.isNotEmpty()) {
                    eventProps["user_uuid"] = uuid
                }
                val isTestAccount =
                    preferences.getBoolean("is_test_account", false)
                eventProps["is_test_account"] = isTestAccount
                props?.let {
                    val keys = it.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        // Caller keys are copied last, so they override the defaults above,
                        // including is_app and user_uuid.
                        eventProps[key] = it.get(key)
                    }
                }
                amplitude?.track(event.eventName, eventProps)
            } catch (e: Exception) {
                PaymentUtils.logException(null, e)
            }
            // Returning here keeps Amplitude users out of the Mixpanel path, even when Amplitude
            // is null or the send fails.
            return
        }

        try {
            val excludedEvents = Firebase.remoteConfig.getString("excluded_mixpanel_events")
            val excludedEventsList = excludedEvents.split(",")
            if (excludedEventsList.contains(event.eventName)) return
            // Example: "Sign Up" becomes "sign_up", giving the preference key track_event_sign_up.
            // TrackSingleEventTask writes keys of the same form, so a mark written by either one
            // suppresses the other's one-time sends.
            val fbEventName = event.eventName.replace(" ", "_").lowercase(Locale.ROOT)
            val oneTimeTracked = Firebase.remoteConfig.getString("onetime_mixpanel_events")
            val oneTimeList = oneTimeTracked.split(",")
            if (oneTimeList.contains(event.eventName)) {
                val isTracked =
                    CameraUtil.preferences!!.getBoolean("track_event_$fbEventName", false)
                if (isTracked) return
            }
            // When props is given it is filled in place, so the caller's object gains these fields
            // and keeps them after the call.
            val eventJson = props ?: JSONObject()
            eventJson.put("is_app", true)
            eventJson.put("app_version_code", 125)
            eventJson.put("app_version_name", "2.0.35")
            val preferences = CameraUtil.preferences!!
            val uuid = preferences.getString("user_uuid", null)
            if (uuid != null && uuid.isNotEmpty()) {
                eventJson.put("user_uuid", uuid)
            }
            val isTestAccount =
                preferences.getBoolean("is_test_account", false)
            eventJson.put("is_test_account", isTestAccount)

            mixpanel?.let {
                if (!it.hasOptedOutTracking()) {
                    it.track(event.eventName, eventJson)
                }
            }
            // The one-time mark is written only once the event went to Mixpanel, so an event not
            // sent (no client yet, or opted out) is tried again.
            if (oneTimeList.contains(event.eventName) && mixpanel?.hasOptedOutTracking() == false) {
                CameraUtil.preferences!!.edit().apply {
                    putBoolean("track_event_$fbEventName", true)
                    apply()
                }
            }
        } catch (e: Exception) {
            // isMixPanel only decides whether a failure here is logged; the mask wrappers below
            // always leave it true.
            if (isMixPanel) {
                PaymentUtils.logException("Analytics-Track", e)
            }
        }
    }

    /**
     * Test accounts are skipped before any work is done. The task then runs on a new IO scope that
     * no caller can cancel or await.
     */
    fun trackAppEvent(context: Context, eventName: String, eventValues: HashMap<String, Any?>) {
        try {
            val isTestUser =
                CameraUtil.preferences!!.getBoolean("is_test_account", false)
            if (isTestUser) return
            CoroutineScope(Dispatchers.IO).launch {
                TrackSingleEventTask(eventName, eventValues, context).run()
            }
        } catch (e: Exception) {
            PaymentUtils.logException(null, e)
        }
    }

    fun trackAppEventSimple(context: Context, eventName: String) {
        trackAppEvent(context, eventName, hashMapOf())
    }

    /**
     * Unlike trackAppEvent, this does not skip test accounts.
     */
    fun trackFirebaseEvent(eventName: String, props: JSONObject) {
        CoroutineScope(Dispatchers.IO).launch {
            TrackFirebaseEventTask(eventName, props).run()
        }
    }

    /** trackEvent with its defaults as the callers' mask says: 2 = no props, 4 = isMixPanel (true). */
    @JvmStatic
    @JvmOverloads
    fun trackEventWithDefaults(event: AnalyticsEvent, properties: JSONObject? = null, mask: Int = 4) =
        trackEvent(event, if (mask and 2 != 0) null else properties)

    /** trackEvent with its default isMixPanel (the callers' mask 4). */
    fun track(event: AnalyticsEvent, props: JSONObject?, mask: Int) = trackEvent(event, props)

    /**
     * Same as trackEvent with its default isMixPanel.
     */
    fun logEvent(event: AnalyticsEvent, props: JSONObject?) = trackEvent(event, props)
}
