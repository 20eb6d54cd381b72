package analytics

import android.util.Log
import com.truecaller.android.sdk.oAuth.TcOAuthCallback
import com.truecaller.android.sdk.oAuth.TcOAuthData
import com.truecaller.android.sdk.oAuth.TcOAuthError
import org.json.JSONObject

/**
 * The Truecaller role (kind 1) of the merged analytics.TypedWrapper, on its own: the consent
 * result for TruecallerLoginHelper (target).
 */
class TruecallerCallback(@JvmField val target: Any?) :
    TcOAuthCallback {

    override fun onFailure(tcOAuthError: TcOAuthError) {
        Log.d("TrueCallerHelper", "Truecaller authorization failed: ${tcOAuthError.errorCode}")
        // Only these two error codes trigger the fallback. Every failure, with or without
        // fallback, is still reported as LOGIN_TRUECALLER_FAILED.
        if (tcOAuthError.errorCode == 14 || tcOAuthError.errorCode == 40304) {
            (target as TruecallerLoginHelper).handleFallback()
        }
        val errorData = JSONObject().apply {
            put("code", tcOAuthError.errorCode)
            put("message", tcOAuthError.errorMessage)
            put("error_type", "failure")
        }
        Analytics.trackEventWithDefaults(AnalyticsEvent.LOGIN_TRUECALLER_FAILED, errorData)
    }

    override fun onSuccess(tcOAuthData: TcOAuthData) {
        val holder = target as TruecallerLoginHelper
        holder.loginViewModel.loginWithTruecaller(
            holder.context,
            tcOAuthData.authorizationCode,
            holder.pendingToken!!
        )
        val successData = JSONObject().apply { put("type", "truecaller") }
        Analytics.trackEventWithDefaults(AnalyticsEvent.LOGIN_PHONE_CAPTURED, successData)
    }

    override fun onVerificationRequired(tcOAuthError: TcOAuthError?) {
        Log.d("TrueCallerHelper", "Verification required: ${tcOAuthError?.errorCode}")
        // The error may be null here. JSONObject.put with a null value removes the key, so code
        // and message are then absent from the event.
        val verificationData = JSONObject().apply {
            put("code", tcOAuthError?.errorCode)
            put("message", tcOAuthError?.errorMessage)
            put("error_type", "verification_required")
        }
        Analytics.trackEventWithDefaults(AnalyticsEvent.LOGIN_TRUECALLER_FAILED, verificationData)
    }
}
