/*
 * Queries a subscription's payment status by merchant subscription id, passes withSuccess through
 * unchanged, and returns the response's data.
 */
package app.remote

import com.alvavia.student.network.PaymentApi
import com.alvavia.student.models.PaymentStatusDataModel

class SubscriptionStatusCall(
    private val holder: ApiHolder,
    private val merchantSubsId: String,
    private val withSuccess: Boolean
) : ApiCall<PaymentStatusDataModel> {
    override suspend fun execute() = (holder.api as PaymentApi).subscriptionStatus(merchantSubsId, withSuccess).data
}
