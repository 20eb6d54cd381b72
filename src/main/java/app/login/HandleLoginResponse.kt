/*
 * Turns the login response into UI events; on success it moves the flow to the verify step and
 * writes the contact and device id to the analytics profile.
 */
package app.login

import analytics.Analytics
import com.alvavia.student.models.ApiResponse
import org.json.JSONObject
import app.attribution.PaymentUtils

internal fun LoginViewModel.handleLoginResponse(
    response: ApiResponse<*>,
    deviceId: String
) = when (response) {
    is ApiResponse.Success<*> -> {
        updateLoginStep(LoginStep.VERIFY)
        _uiEvent.value = LoginSuccess(true)
        JSONObject().apply {
            put("contact_info", loginStateFlow.value.phoneNumber)
        }.also { payload ->
            payload.put("device_id", deviceId)
            // The profile is marked unverified because the code still has to be checked in the
            // verify step.
            payload.put("verified", false)
            try {
                // The safe calls skip the write when no analytics client exists, and any exception
                // is logged rather than rethrown, so the success events above still stand.
                Analytics.mixpanel?.people?.set(payload)
            } catch (e: Exception) {
                PaymentUtils.logException(null, e)
            }
        }
    }

    is ApiResponse.Error.ApiError -> {
        _uiEvent.value = ApiError(response.message)
    }

    is ApiResponse.Error.NoInternet -> {
        _uiEvent.value = NoInternet(response.message)
    }
}
