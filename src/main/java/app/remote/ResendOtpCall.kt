/*
 * Asks AuthApi to resend the OTP and returns the response's data as the Boolean result.
 */
package app.remote

import com.alvavia.student.models.ResendOTPRequestModel
import com.alvavia.student.network.AuthApi

class ResendOtpCall(
    private val holder: ApiHolder,
    private val model: ResendOTPRequestModel
) : ApiCall<Boolean> {
    override suspend fun execute() = (holder.api as AuthApi).resendOTP(model).data
}
