/*
 * Fetches one payment plan's data by id. The holder's api must be a PaymentApi, or the cast
 * throws.
 */
package app.remote

import com.alvavia.student.network.PaymentApi
import com.alvavia.student.models.PaymentPlanDataModel

class FetchPlanDataCall(
    private val holder: ApiHolder,
    private val planId: Int
) : ApiCall<PaymentPlanDataModel> {
    override suspend fun execute() = (holder.api as PaymentApi).fetchPlanData(planId).data
}
