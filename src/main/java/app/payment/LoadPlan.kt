/*
 * Fetches plan data on IO, then runs PaymentPlanUpdater with that response and the view model on
 * the Main dispatcher.
 */
package app.payment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun LoadPlan(
    viewModel: PaymentViewModel,
    planId: Int
) {
    val result = withContext(Dispatchers.IO) { FetchPlan(viewModel, planId) }
    withContext(Dispatchers.Main, PaymentPlanUpdater(result, viewModel, null) as suspend CoroutineScope.() -> Any?)
}
