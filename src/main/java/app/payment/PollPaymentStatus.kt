/*
 * Retries the status check while the response is an error or reports success == false and attempt
 * is above zero. Each retry launches InitiatePayment with attempt minus one, so starting at 2
 * gives waits of 1000 ms and then 2000 ms before stopping.
 */
package app.payment

import androidx.lifecycle.viewModelScope
import com.alvavia.student.models.ApiResponse
import com.alvavia.student.models.PaymentStatusDataModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun PollPaymentStatus(
    result: ApiResponse<*>,
    attempt: Int,
    viewModel: PaymentViewModel,
    paymentInitModel: PaymentInitModel,
) {
    val shouldPoll = result is ApiResponse.Error ||
        (result is ApiResponse.Success && (result.data as PaymentStatusDataModel).success == false)
    if (!shouldPoll || attempt <= 0) return

    // Waits longer with each retry before checking the status again.
    delay(1000L * (3 - attempt))
    // merchantSubsId must be non-null here, or !! throws.
    val merchantSubsId = paymentInitModel.merchantSubsId!!
    viewModel.viewModelScope.launch {
        InitiatePayment(viewModel, merchantSubsId, attempt - 1, paymentInitModel)
    }
}
