package app.remote

import com.alvavia.student.models.ResendOTPRequestModel
import com.alvavia.student.network.AuthApi
import repository.ApiHolder

class ResendOtpCall(
    private val holder: ApiHolder,
    private val model: ResendOTPRequestModel
) {
    /**
     * Throws ClassCastException unless holder.api is an AuthApi; returns only data.
     */
    suspend fun execute() = (holder.api as AuthApi).resendOTP(model).data
}
