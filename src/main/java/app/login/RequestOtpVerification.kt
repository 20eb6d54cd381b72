/*
 * Sends the current phone number and OTP from login state for verification.
 */
package app.login

import com.alvavia.student.models.VerifyApiRequestModel

internal suspend fun LoginViewModel.requestOtpVerification() = authRepository.verifyOtp(
    VerifyApiRequestModel(
        contactInfo = _loginState.value.phoneNumber,
        code = _loginState.value.otp
    )
)
