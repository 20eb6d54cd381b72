/*
 * Turns a referrer query string into UTMAttributes and reads Firebase and Facebook SDK identifiers
 * into AttributionData. Each method catches Exception, logs it and still returns an object, with
 * null in every field it could not read. The two methods share no state.
 */
package analytics

import android.content.Context
import app.attribution.AttributionData
import app.attribution.PaymentUtils
import app.attribution.UTMAttributes
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.net.URLDecoder

object AttributionUtils {
    /**
     * Example: "utm_source=google&utm_medium=cpc" yields source "google", medium "cpc" and null
     * for the other four fields. Keys other than the four utm_ names are ignored, and a repeated
     * key keeps its last value.
     */
    fun parseReferrer(referrerUrl: String): UTMAttributes {
        return try {
            // Each part is decoded after splitting, so a percent-encoded '&' or '=' stays inside
            // its value.
            var source: String? = null
            var medium: String? = null
            var campaign: String? = null
            var utmContentApp: String? = null
            var utmContentTime: String? = null
            var utmContentData: String? = null
            referrerUrl.split("&").forEach { param ->
                val keyValue = param.split("=").map { URLDecoder.decode(it, "UTF-8") }
                // A part with no '=' or with two, such as "a=b=c", does not split into exactly two
                // pieces and is skipped.
                if (keyValue.size == 2) {
                    val (key, value) = keyValue
                    when (key) {
                        "utm_source" -> source = value
                        "utm_medium" -> medium = value
                        "utm_campaign" -> campaign = value
                        "utm_content" -> {
                            try {
                                // optString gives an empty string, not null, for a missing "app"
                                // or "t"; utmContentData is null only when "source" is absent or
                                // is not an object.
                                val utmContentJson = org.json.JSONObject(value)
                                utmContentApp = utmContentJson.optString("app")
                                utmContentTime = utmContentJson.optString("t")
                                utmContentData = utmContentJson.optJSONObject("source")?.optString("data")
                            } catch (e: Exception) {
                                // Invalid JSON here loses only the three content fields; source,
                                // medium and campaign still come through.
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
            UTMAttributes(source, medium, campaign, utmContentApp, utmContentTime, utmContentData)
        } catch (e: Exception) {
            PaymentUtils.logException(null, e)
            UTMAttributes(null, null, null, null, null, null)
        }
    }

    /** Gathers the Firebase Analytics instance id and the AppEventsLogger device id, user id and user data. */
    @JvmStatic
    fun collectTrackingIds(context: Context): AttributionData {
        var fbUserId: String? = null
        var fbUserData: String? = null
        var fbDeviceUuid: String? = null
        var firebaseInstanceId: String? = null
        // One try covers all four reads, so a failure keeps the ids read before it and leaves the
        // later ones null.
        try {
            firebaseInstanceId = FirebaseAnalytics.getInstance(context).firebaseInstanceId
            fbDeviceUuid = AppEventsLogger.getAnonymousAppDeviceGUID(context)
            fbUserId = AppEventsLogger.getUserID()
            if (AppEventsLogger.getUserData().isNotEmpty()) fbUserData = AppEventsLogger.getUserData()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        return AttributionData(firebaseInstanceId, fbDeviceUuid, fbUserId, fbUserData)
    }
}
