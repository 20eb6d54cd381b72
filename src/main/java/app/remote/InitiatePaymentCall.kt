/*
 * Starts a payment with the given request model and returns the response's data. holder.api must
 * be a PaymentApi, or the cast throws.
 */
package app.remote

import com.alvavia.student.models.PaymentRequestModel
import com.alvavia.student.network.PaymentApi
import com.alvavia.student.models.PaymentInitDataModel

class InitiatePaymentCall(
    private val holder: ApiHolder,
    private val model: PaymentRequestModel
) : ApiCall<PaymentInitDataModel> {
    override suspend fun execute() = (holder.api as PaymentApi).initiatePayment(model).data
}
