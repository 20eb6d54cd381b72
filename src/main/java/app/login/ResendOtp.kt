/*
 * Sends a resend request for the phone number now in the state flow through the safe call, on
 * whatever dispatcher the caller uses.
 */
package app.login

import app.remote.ResendOtpCall
import com.alvavia.student.models.ApiResponse
import com.alvavia.student.models.ResendOTPRequestModel

internal suspend fun LoginViewModel.resendOtp(): ApiResponse<*> {
    val resendOTPRequestModel = ResendOTPRequestModel(
        loginStateFlow.value.phoneNumber
    )
    return authRepository.networkHandler.safeApiCall(ResendOtpCall(authRepository, resendOTPRequestModel))
}
