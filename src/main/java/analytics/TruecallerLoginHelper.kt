/*
 * Sets up Truecaller login for a login activity and offers a Google Identity phone-number hint as
 * a fallback. The init block builds TcSdkOptions around a TruecallerCallback that receives this
 * helper, then initialises TcSdk, logging an init failure instead of rethrowing it. codeVerifier
 * and phoneHintLauncher are public fields that this class never assigns. The hint result is
 * delivered only through phoneHintLauncher.
 */
package analytics

import android.graphics.Color
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import app.attribution.PaymentUtils
import app.login.LoginViewModel
import com.alvavia.student.pages.login.LoginActivity
import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest
import com.google.android.gms.auth.api.identity.Identity
import com.truecaller.android.sdk.oAuth.TcSdk
import com.truecaller.android.sdk.oAuth.TcSdkOptions

class TruecallerLoginHelper(val activity: LoginActivity, val loginViewModel: LoginViewModel) {

    var codeVerifier: String? = null
    var phoneHintLauncher: ActivityResultLauncher<IntentSenderRequest>? = null

    init {
        val tcOAuthCallback = TruecallerCallback(this)

        // Colour.parseColor reads the two hex colour strings; the remaining integer options are
        // passed to the SDK as they stand.
        val tcSdkOptions = TcSdkOptions.Builder(activity, tcOAuthCallback)
            .buttonColor(Color.parseColor("#0064C0"))
            .buttonTextColor(Color.parseColor("#FFFFFF"))
            .loginTextPrefix(0)
            .ctaText(1)
            .buttonShapeOptions(256)
            .footerType(4)
            .consentTitleOption(0)
            .sdkOptions(32)
            .build()

        try {
            // A failing init is logged through PaymentUtils, and construction of the helper still
            // completes.
            TcSdk.init(tcSdkOptions)
        } catch (e: Exception) {
            PaymentUtils.logException(null, e)
        }
    }

    /**
     * Requests a phone number hint through Google Identity. On success it launches through
     * phoneHintLauncher, and does nothing if that is null.
     */
    fun requestPhoneNumberHint() {
        val request = GetPhoneNumberHintIntentRequest.builder().build()
        // The listeners run when the Task completes, so this method returns before any hint picker
        // appears.
        Identity.getSignInClient(activity)
            .getPhoneNumberHintIntent(request)
            .addOnSuccessListener { pendingIntent ->
                phoneHintLauncher?.launch(IntentSenderRequest.Builder(pendingIntent).build())
            }
            .addOnFailureListener { e ->
                PaymentUtils.logException(null, e)
            }
    }

    /** Truecaller consent not possible (TruecallerCallback, codes 14 and 40304): the phone number hint instead. */
    fun handleFallback() {
        requestPhoneNumberHint()
    }
}
