/*
 * Serves, from one object whose role is set by the constructor, the Play install-referrer setup
 * result, Razorpay's UPI id validation answer and the launch of a UPI payment app. Each method
 * casts target to what its role needs (an InstallReferrerClient, a ResultHandler or a
 * PaymentViewModel), so calling a method on an object built for another role throws
 * ClassCastException. A successful referrer setup puts the referrer details into a JSON object,
 * sends it to Analytics, writes flags to CameraUtil.preferences and ends the client connection.
 */
package analytics

import android.os.RemoteException
import android.util.Log
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse
import com.android.installreferrer.api.InstallReferrerStateListener
import storage.CameraUtil
import org.json.JSONObject
import org.json.JSONException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.alvavia.student.R
import androidx.activity.ComponentActivity
import app.actions.ResultHandler
import app.attribution.PaymentUtils
import app.payment.AppProvider
import app.payment.ErrorState
import app.payment.PaymentMethod
import app.payment.PaymentViewModel
import com.razorpay.ValidateVpaCallback

class TypedWrapper :
    InstallReferrerStateListener,
    ValidateVpaCallback {

    /**
     * Role tag fixed at construction; none of the methods here branch on it, they rely on target
     * having the right type.
     */
    @JvmField
    val kind: Int

    @JvmField
    var target: Any? = null

    /** The UPI id check (PaymentCallback kind 0): Razorpay's answer goes to resultFunction. */
    constructor(resultFunction: ResultHandler) {
        this.kind = 13
        this.target = resultFunction
    }

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    override fun onInstallReferrerServiceDisconnected() {
        Log.d("InstallReferrer", "Install Referrer service disconnected")
    }

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        // The cast runs before the response code is checked, so target must be the
        // InstallReferrerClient for every response, the error codes included.
        val client = target as InstallReferrerClient
        when (responseCode) {
            InstallReferrerResponse.OK -> try {
                val referrerDetails = client.getInstallReferrer()
                val installReferrer = referrerDetails.getInstallReferrer()
                val clickTimestamp = referrerDetails.getReferrerClickTimestampSeconds()
                val installBeginTimestamp = referrerDetails.getInstallBeginTimestampSeconds()
                val instantExperienceLaunched = referrerDetails.getGooglePlayInstantParam()
                // A null referrer string makes the !! throw a NullPointerException, which the
                // RemoteException catch does not handle; it propagates after the finally block
                // ends the connection.
                val nativeAttributionProps = AttributionUtils.parseReferrer(installReferrer!!)

                val referrerData = JSONObject().apply {
                    put("app_referrer_url", installReferrer)
                    put("app_referrer_click_ts", clickTimestamp)
                    put("app_install_ts", installBeginTimestamp)
                    put("app_instant_exp", instantExperienceLaunched)
                    put("app_props", nativeAttributionProps.toJson())
                }

                // This is a substring test, so any referrer whose text contains gclid is saved
                // whole under deferred_deeplink.
                if (installReferrer.contains("gclid")) {
                    val prefs = CameraUtil.preferences!!
                    prefs.edit().putString("deferred_deeplink", installReferrer).apply()
                }

                Analytics.sendMixpanelProperties(referrerData)
                Analytics.trackEventWithDefaults(AnalyticsEvent.APP_REFERRER_DETECTED, referrerData)
                // referrer_tracked is set only after both Analytics calls return, so a throw in
                // either leaves it unset.
                CameraUtil.preferences!!.edit().putBoolean("referrer_tracked", true).apply()
            } catch (e: RemoteException) {
                Log.e("InstallReferrer", "Failed to retrieve install referrer: " + e.message)
            } finally {
                // Only the OK branch ends the connection; SERVICE_UNAVAILABLE and
                // FEATURE_NOT_SUPPORTED only log, and any other code does nothing.
                client.endConnection()
            }
            InstallReferrerResponse.SERVICE_UNAVAILABLE -> Log.e("InstallReferrer", "Service unavailable")
            InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> Log.e("InstallReferrer", "Feature not supported")
        }
    }

    /**
     * An error key, or success set to false, gives false; anything else gives true, so both
     * {"success":true} and an empty {} report true. getBoolean throws JSONException when success
     * is not a boolean.
     */
    @Throws(JSONException::class)
    override fun onResponse(response: JSONObject) {
        if (response.has("error")) {
            (target as ResultHandler).invoke(false)
        } else if (response.has("success") && !response.getBoolean("success")) {
            (target as ResultHandler).invoke(false)
        } else {
            (target as ResultHandler).invoke(true)
        }
    }

    override fun onFailure() {
        (target as ResultHandler).invoke(false)
    }

    fun openPaymentApp(activity: ComponentActivity, intentUri: String?, provider: PaymentMethod?) {
        // A null intentUri does nothing: no log, no launch and no error state.
        intentUri?.let { uri ->
            Log.d("PaymentActivity", "Triggered: ${PaymentUtils.getCurrentTimestamp()} $uri")
            val appName = (provider as? AppProvider)?.app.orEmpty()
            try {
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    setData(Uri.parse(uri))
                    // The cast throws for a null provider or any PaymentMethod that is not an
                    // AppProvider, which ends in the catch below; a null packageName falls back to
                    // a fixed package.
                    setPackage((provider as AppProvider).packageName ?: "com.phonepe.app")
                }
                // The activity's result callback receives request code 2000 for this launch.
                activity.startActivityForResult(intent, 2000)
            } catch (e: Exception) {
                // appName is empty when the provider is not an App.
                Toast.makeText(activity, "Not able to open $appName app", Toast.LENGTH_SHORT).show()
                val errorDetails = JSONObject().apply { put("error_descp", "not able to open app") }
                // Here target must be the PaymentViewModel; its current UI state picks the autopay
                // message for subscription payments and the plain failure message otherwise.
                val vm = target as PaymentViewModel
                val paymentState = vm.uiStateFlow.value
                val description = if (paymentState.type == "subscription") {
                    activity.getString(R.string.upi_app_failed_autopay)
                } else {
                    activity.getString(R.string.upi_app_failed)
                }
                vm.showError(
                    ErrorState(
                        message = description, errorData = errorDetails,
                        paymentProvider = provider
                    )
                )
            }
        }
    }
}
