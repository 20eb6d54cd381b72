/*
 * Maps the OTP verification response to a UI event and analytics. On success it emits
 * LoginSuccess, marks the Mixpanel profile verified, then reads user_uuid from the response to tag
 * the Facebook and Firebase login events.
 */
package app.login

import android.content.Context
import com.alvavia.student.models.ApiResponse
import analytics.Analytics
import org.json.JSONObject

internal suspend inline fun LoginViewModel.handleVerifyResult(
    result: ApiResponse<*>,
    context: Context
) = when (result) {
    is ApiResponse.Success<*> -> {
        _uiEvent.value = LoginSuccess(result.data)
        val mixpanel = JSONObject().apply {
            put("verified", true)
        }
        Analytics.sendMixpanelProperties(mixpanel)
        val data = result.data as JSONObject
        val userUuid = data.getString("user_uuid")
        // Unlike the Truecaller path, the contact info sent to Facebook and Firebase comes from
        // the typed number in login state, never from the response.
        val phoneNumber = _loginState.value.phoneNumber
        com.facebook.appevents.AppEventsLogger.setUserData(
            null, null, null, phoneNumber,
            null, null, null, null, null, null
        )
        com.facebook.appevents.AppEventsLogger.setUserID(userUuid)
        Analytics.trackAppEventSimple(context, "CompleteRegistration")
        val fbEventProps = JSONObject().apply {
            put("contact_info", _loginState.value.phoneNumber)
            put("user_uuid", userUuid)
        }
        Analytics.trackFirebaseEvent("Login Done", fbEventProps)
    }

    is ApiResponse.Error.ApiError -> {
        // Errors only emit an event; the login step stays as it was.
        Analytics.trackAppEventSimple(context, "ViewContent")
        _uiEvent.value = ApiError(result.message)
    }

    is ApiResponse.Error.NoInternet -> {
        _uiEvent.value = NoInternet(result.message)
    }
}
