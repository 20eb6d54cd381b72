package app.remote

import app.network.NetworkUtils
import com.alvavia.student.models.FeedbackRequestModel
import com.alvavia.student.models.PaymentRequestModel
import com.alvavia.student.models.VerifyApiRequestModel
import com.alvavia.student.models.VerifyTrueCallerApiRequestModel

/**
 * One backend API (AuthApi, UserApi or PaymentApi, as api) with the NetworkUtils that runs its calls; the
 * *Call classes cast api to the interface they need.
 */
class ApiHolder(val api: Any, val networkHandler: NetworkUtils) {
    suspend fun verifyOtp(model: VerifyApiRequestModel) = networkHandler.safeApiCall(VerifyOtpCall(this, model))

    suspend fun verifyTruecaller(model: VerifyTrueCallerApiRequestModel) =
        networkHandler.safeApiCall(VerifyTrueCallerCall(this, model))

    suspend fun initiatePayment(model: PaymentRequestModel) = networkHandler.safeApiCall(InitiatePaymentCall(this, model))

    suspend fun submitSessionFeedback(model: FeedbackRequestModel) =
        networkHandler.safeApiCall(SubmitFeedbackCall(this, model))
}
