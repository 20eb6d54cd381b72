package app.login

import com.alvavia.student.models.ApiResponse
import com.alvavia.student.pages.login.LoginActivity
import analytics.Analytics
import org.json.JSONObject

internal suspend inline fun LoginViewModel.handleTruecallerLoginResult(
    result: ApiResponse<*>,
    deviceId: String,
    activity: LoginActivity
) = when (result) {
    is ApiResponse.Success<*> -> {
        // ✅ Set success state and show success event
        _uiEvent.value = LoginSuccess(result.data)

        // Read contact info and user id from the response
        val data = result.data as JSONObject
        // getString throws JSONException if user_uuid is absent, after the success event is
        // already emitted.
        // A missing contact_info is the typed phone number, as LoginResultHandler fills it.
        val contactInfo = data.optString("contact_info", loginStateFlow.value.phoneNumber)
        val userUuid = data.getString("user_uuid")

        // Set user properties and track analytics
        val mixpanelData = JSONObject().apply {
            put("device_id", deviceId)
            put("verified", true)
            put("contact_info", contactInfo)


        }
        // Marks the user verified with the device id passed in by the caller.
        Analytics.sendMixpanelProperties(mixpanelData)

        // Track Facebook event
        com.facebook.appevents.AppEventsLogger.setUserData(
            null, null, null, contactInfo,
            null, null, null, null, null, null
        )
        com.facebook.appevents.AppEventsLogger.setUserID(userUuid)
        Analytics.trackAppEventSimple(activity, "CompleteRegistration")

        // Track Firebase event
        val fbEventProps = JSONObject().apply {
            put("contact_info", contactInfo)
            put("user_uuid", userUuid)
        }
        Analytics.trackFirebaseEvent("Login Done", fbEventProps)
    }

    is ApiResponse.Error.ApiError -> {
        Analytics.trackAppEventSimple(activity, "ViewContent")
        // Both error branches return to the LOGIN step first; the RefreshTrigger that
        // updateLoginStep posts is then replaced by the error event.
        updateLoginStep(LoginStep.LOGIN)
        _uiEvent.value = ApiError(result.message)
    }

    is ApiResponse.Error.NoInternet -> {
        updateLoginStep(LoginStep.LOGIN)
        _uiEvent.value = NoInternet(result.message)
    }
}
