/*
 * Logs one event to Firebase Analytics, turning the JSON properties into a Bundle through
 * PaymentUtils. Nothing is logged while Analytics.firebaseAnalytics is null.
 */
package analytics

import app.attribution.PaymentUtils
import java.util.Locale
import org.json.JSONObject

class TrackFirebaseEventTask(val eventName: String, val props: JSONObject) {


    fun run() {
        try {
            Analytics.firebaseAnalytics?.let {
                // Example: "Sign Up" becomes "sign_up".
                val firebaseEventName = eventName.replace(" ", "_").lowercase(
                    Locale.ROOT)
                it.logEvent(firebaseEventName, PaymentUtils.toBundle(PaymentUtils.toHashMap(props)))
            }
        } catch (e: Exception) {
            PaymentUtils.logException(/* step = */ null, e)
        }
    }
}
