/*
 * Fetches data for planId through the payment repository's safeApiCall and returns the wrapped
 * ApiResponse unchanged.
 */
package app.payment

import app.remote.FetchPlanDataCall
import com.alvavia.student.models.ApiResponse

internal suspend fun FetchPlan(
    viewModel: PaymentViewModel,
    planId: Int,
): ApiResponse<*> =
    viewModel.paymentRepository.networkHandler.safeApiCall(
        FetchPlanDataCall(viewModel.paymentRepository, planId)
    )
