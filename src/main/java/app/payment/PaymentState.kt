package app.payment

import com.alvavia.student.models.PaymentPlanDataModel

/**
 * What the payment screen shows: the page's payload (plan, positioning, type, preselected app,
 * contact), the UPI apps found on the device, the plan fetched for planId and field errors.
 */
data class PaymentState(
    val planId: Int? = null,
    val positioning: String? = null,
    val type: String? = null,
    val paymentApp: String? = null,
    val contactInfo: String? = null,
    val pageName: String? = null,
    val supportedMainApps: List<UpiApp> = emptyList(),
    val supportedAllApps: List<UpiApp> = emptyList(),
    val allMainApps: List<UpiApp> = emptyList(),
    val errorText: String? = null,
    val planData: PaymentPlanDataModel? = null,
    val vpaError: String? = null,
    val appsFetched: Boolean = false,
) {
    /** The same state with the plan fetched for planId. */
    fun copyWith(planData: PaymentPlanDataModel?): PaymentState = copy(planData = planData)
}
