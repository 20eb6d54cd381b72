/*
 * Checks subscription status on IO, then hands the response, attempt count and payment model to
 * PollPaymentStatus on Main, which may start another round.
 */
package app.payment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun InitiatePayment(
    viewModel: PaymentViewModel,
    merchantSubsId: String,
    attempt: Int,
    paymentInitModel: PaymentInitModel,
) {
    val result = withContext(Dispatchers.IO) {
        FetchLanguage(viewModel, merchantSubsId)
    }
    withContext(Dispatchers.Main) { PollPaymentStatus(result, attempt, viewModel, paymentInitModel) }
}
