package analytics

import android.os.RemoteException
import android.util.Log
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import storage.CameraUtil
import org.json.JSONObject

/**
 * Each instance plays one role chosen by kind, with target holding that role's backing object.
 * Methods cast target to the type their own role expects, so calling a method meant for another
 * kind throws ClassCastException.
 */
class TypedWrapper :
    InstallReferrerStateListener {

    @JvmField
    val kind: Int

    @JvmField
    var target: Any? = null

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    /**
     * The flag is not stored and target stays null.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    override fun onInstallReferrerServiceDisconnected() {
        Log.d("InstallReferrer", "Install Referrer service disconnected")
    }

    /**
     * Response codes follow the Install Referrer client: 0 is OK, 1 is service unavailable and 2
     * is feature not supported. Any other code falls through with no action.
     */
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        val client = target as InstallReferrerClient
        when (responseCode) {
            // The finally block ends the connection on every outcome of the OK branch, including
            // exceptions not caught here, such as a null referrer hitting the !! or a JSON error.
            0  -> try {
                val referrerDetails = client.getInstallReferrer()
                val installReferrer = referrerDetails.getInstallReferrer()
                val clickTimestamp = referrerDetails.getReferrerClickTimestampSeconds()
                val installBeginTimestamp = referrerDetails.getInstallBeginTimestampSeconds()
                val instantExperienceLaunched = referrerDetails.getGooglePlayInstantParam()
                val nativeAttributionProps = AttributionUtils.parseReferrer(installReferrer!!)

                val referrerData = JSONObject().apply {
                    put("app_referrer_url", installReferrer)
                    put("app_referrer_click_ts", clickTimestamp)
                    put("app_install_ts", installBeginTimestamp)
                    put("app_instant_exp", instantExperienceLaunched)
                    put("app_props", nativeAttributionProps.toJson())
                }

                // Only referrers containing "gclid" are saved for deferred deep linking.
                if (installReferrer.contains("gclid")) {
                    val prefs = CameraUtil.preferences!!
                    prefs.edit().putString("deferred_deeplink", installReferrer).apply()
                }

                Analytics.sendMixpanelProperties(referrerData)
                Analytics.trackEventWithDefaults(AnalyticsEvent.APP_REFERRER_DETECTED, referrerData)
                // The tracked flag is written only after both analytics calls return, so a failure
                // before this point leaves it unset.
                CameraUtil.preferences!!.edit().putBoolean("referrer_tracked", true).apply()
            } catch (e: RemoteException) {
                Log.e("InstallReferrer", "Failed to retrieve install referrer: " + e.message)
            } finally {
                client.endConnection()
            }
            1  -> Log.e("InstallReferrer", "Service unavailable")
            2  -> Log.e("InstallReferrer", "Feature not supported")
        }
    }
}
