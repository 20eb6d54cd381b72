/*
 * Turns the Truecaller consent result into a login attempt or an analytics event. Failures and
 * verification-required results both go out as LOGIN_TRUECALLER_FAILED, told apart only by their
 * error_type value.
 */
package analytics

import android.util.Log
import com.truecaller.android.sdk.oAuth.TcOAuthCallback
import com.truecaller.android.sdk.oAuth.TcOAuthData
import com.truecaller.android.sdk.oAuth.TcOAuthError
import org.json.JSONObject

/**
 * The result of the Truecaller consent for TruecallerLoginHelper (helper): a success logs in with
 * the authorization code and the helper's code verifier; a failure is tracked and may fall back.
 */
class TruecallerCallback(@JvmField val helper: TruecallerLoginHelper) :
    TcOAuthCallback {

    override fun onFailure(tcOAuthError: TcOAuthError) {
        Log.d("TrueCallerHelper", "Truecaller authorization failed: ${tcOAuthError.errorCode}")
        // Only these two codes start the helper's fallback; the failure is tracked whatever the
        // code.
        if (tcOAuthError.errorCode == 14 || tcOAuthError.errorCode == 40304) {
            helper.handleFallback()
        }
        val errorData = JSONObject().apply {
            put("code", tcOAuthError.errorCode)
            put("message", tcOAuthError.errorMessage)
            put("error_type", "failure")
        }
        Analytics.trackEventWithDefaults(AnalyticsEvent.LOGIN_TRUECALLER_FAILED, errorData)
    }

    override fun onSuccess(tcOAuthData: TcOAuthData) {
        // codeVerifier must be set on the helper before the consent result arrives, or the
        // non-null assertion throws.
        helper.loginViewModel.loginWithTruecaller(
            helper.activity,
            tcOAuthData.authorizationCode,
            helper.codeVerifier!!
        )
        val successData = JSONObject().apply { put("type", "truecaller") }
        Analytics.trackEventWithDefaults(AnalyticsEvent.LOGIN_PHONE_CAPTURED, successData)
    }

    override fun onVerificationRequired(tcOAuthError: TcOAuthError?) {
        Log.d("TrueCallerHelper", "Verification required: ${tcOAuthError?.errorCode}")
        val verificationData = JSONObject().apply {
            // With a null error, put with a null value stores no key, so the event carries only
            // error_type.
            put("code", tcOAuthError?.errorCode)
            put("message", tcOAuthError?.errorMessage)
            put("error_type", "verification_required")
        }
        Analytics.trackEventWithDefaults(AnalyticsEvent.LOGIN_TRUECALLER_FAILED, verificationData)
    }
}
