/*
 * Shows a Loading event, verifies the OTP on the IO dispatcher, and hands the result to
 * handleVerifyResult on the main thread, where the UI flows and analytics are updated.
 */
package app.login

import android.content.Context
import analytics.Analytics
import analytics.AnalyticsEvent
import com.alvavia.student.models.ApiResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun LoginViewModel.runOtpVerification(context: Context) {
    _uiEvent.value = Loading("Verifying OTP")
    val apiResult: ApiResponse<*> = withContext(Dispatchers.IO) {
        this@runOtpVerification.requestOtpVerification()
    }
    withContext(Dispatchers.Main) {
        this@runOtpVerification.handleVerifyResult(apiResult, context)
    }
    // This event is logged after the result is handled, whether verification succeeded or failed.
    Analytics.trackEventWithDefaults(
        AnalyticsEvent.LOGIN_VERIFY_OTP,
        JSONObject().apply {
            put("contact_info",_loginState.value.phoneNumber)
            put("contact_type", "phone")
        }
    )

}
