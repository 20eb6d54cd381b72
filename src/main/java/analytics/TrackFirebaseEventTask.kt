package analytics

import app.attribution.PaymentUtils
import java.util.Locale
import org.json.JSONObject

class TrackFirebaseEventTask(val eventName: String, val props: JSONObject) {


    fun run() {
        // Failures are logged and swallowed. Nothing is sent while firebaseAnalytics is null.
        try {
            Analytics.firebaseAnalytics?.let {
                // Example: "Photo Saved" becomes "photo_saved". Locale.ROOT keeps the result
                // independent of the device locale.
                val eventName = eventName.replace(" ", "_").lowercase(
                    Locale.ROOT)
                it.logEvent(eventName, PaymentUtils.toBundle(PaymentUtils.toHashMap(props)))
            }
        } catch (ie: Exception) {
            PaymentUtils.logException(/* message = */ null, ie)
        }
    }
}
