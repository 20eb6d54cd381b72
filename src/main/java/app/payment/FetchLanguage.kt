/*
 * Requests subscription status for merchantSubsId through the payment repository's safeApiCall and
 * returns its ApiResponse without inspecting it.
 */
package app.payment

import app.remote.SubscriptionStatusCall
import com.alvavia.student.models.ApiResponse

internal suspend fun FetchLanguage(
    viewModel: PaymentViewModel,
    merchantSubsId: String,
): ApiResponse<*> =
    viewModel.paymentRepository.networkHandler.safeApiCall(
        SubscriptionStatusCall(viewModel.paymentRepository, merchantSubsId, true)
    )
