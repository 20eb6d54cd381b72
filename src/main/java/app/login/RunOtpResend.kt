/*
 * Calls resendOtp on the IO dispatcher and, once it returns, logs a resend event of type SMS
 * Resend.
 */
package app.login

import analytics.Analytics
import analytics.AnalyticsEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun LoginViewModel.runOtpResend() {
    withContext(Dispatchers.IO) { resendOtp() }
    Analytics.trackEventWithDefaults(
        AnalyticsEvent.LOGIN_RESEND_OTP,
        JSONObject().apply {
            put("type", "SMS Resend")
        }
    )
}
