package app.remote

import com.alvavia.student.models.PaymentRequestModel
import com.alvavia.student.network.PaymentApi
import repository.ApiHolder

class InitiatePaymentCall(
    private val holder: ApiHolder,
    private val model: PaymentRequestModel
) {
    /**
     * Throws ClassCastException unless holder.api is a PaymentApi; returns only data.
     */
    suspend fun execute() = (holder.api as PaymentApi).initiatePayment(model).data
}
