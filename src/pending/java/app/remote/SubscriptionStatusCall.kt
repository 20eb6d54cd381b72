package app.remote

import com.alvavia.student.network.PaymentApi
import repository.ApiHolder

class SubscriptionStatusCall(
    private val holder: ApiHolder,
    private val id: String,
    private val flag: Boolean
) {
    /**
     * Throws ClassCastException unless holder.api is a PaymentApi; returns only data.
     */
    suspend fun execute() = (holder.api as PaymentApi).subscriptionStatus(id, flag).data
}
