/*
 * Runs the send-code flow in order: gather link params and attribution ids, read the device id,
 * show loading, send the request, handle the response on Main, then log the event.
 */
package app.login

import analytics.Analytics
import analytics.AnalyticsEvent
import analytics.AttributionUtils
import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import app.attribution.PaymentUtils

internal suspend fun LoginViewModel.sendOtp(
    context: Context
) {
    val trackingParams = collectTrackingParams()
    val attributionData = withContext(Dispatchers.IO) {
        AttributionUtils.collectTrackingIds(context)
    }
    val deviceId = PaymentUtils.getAndroidId(context)
    _uiEvent.value = Loading("Logging in")
    val response = loginRequest(deviceId, attributionData, trackingParams)
    // Response handling writes UI state, so it runs on Main.
    withContext(Dispatchers.Main) {
        handleLoginResponse(response, deviceId)
    }
    // Logged whatever the response was, with the phone number read again from the flow.
    JSONObject().apply {
        put("contact_info", loginStateFlow.value.phoneNumber)
    }.also {
        Analytics.trackEventWithDefaults(AnalyticsEvent.LOGIN_GET_OTP, it)
    }
}
