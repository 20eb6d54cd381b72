/*
 * Builds the login request from the phone number in the state flow, the device id, the link data
 * and the attribution map, then sends it through the repository's safe call.
 */
package app.login

import app.remote.LoginCall
import com.alvavia.student.models.ApiResponse
import com.alvavia.student.models.LoginRequestModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.attribution.AttributionData

internal suspend fun LoginViewModel.loginRequest(
    deviceId: String,
    attributionData: AttributionData,
    trackingParams: Map<*, *>,
): ApiResponse<*> {
    val phone = loginStateFlow.value.phoneNumber

    val request = LoginRequestModel(
        contactInfo = phone,
        contactType = "phone",
        deviceId = deviceId,
        linkRefData = trackingParams as Map<String, Any>,
        attributionData = attributionData.toMap()
    )
    // Only the network call runs on IO, and the caller resumes on its own dispatcher with the
    // result.
    return withContext(Dispatchers.IO) {
        authRepository.networkHandler.safeApiCall(LoginCall(authRepository, request))
    }
}
