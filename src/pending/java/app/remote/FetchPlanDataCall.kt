package app.remote

import com.alvavia.student.network.PaymentApi
import repository.ApiHolder

class FetchPlanDataCall(
    private val holder: ApiHolder,
    private val planId: Int
) {
    /**
     * Throws ClassCastException unless holder.api is a PaymentApi; returns only data.
     */
    suspend fun execute() = (holder.api as PaymentApi).fetchPlanData(planId).data
}
