/*
 * Turns a payment-initiation response into either a processing state or an error shown to the
 * user. On success it builds a PaymentInitModel from the response and the current UI state. It
 * then tracks PAYMENT_RESPONSE_SHOWN with plan, page, URL, gateway and provider fields, and
 * publishes a ProcessingState. Any other response becomes an ErrorState naming the provider.
 */
package app.payment

import analytics.Analytics
import analytics.AnalyticsEvent
import app.attribution.PaymentUtils
import com.alvavia.student.models.ApiResponse
import com.alvavia.student.models.PaymentInitDataModel
import org.json.JSONObject

internal fun ProcessPaymentResponse(
    viewModel: PaymentViewModel,
    result: ApiResponse<*>,
    paymentProvider: PaymentMethod,
) {
    // Once the view model is cancelled, the response is ignored entirely: no state change, event
    // or error.
    if (viewModel.cancelled) return

    when (result) {
        is ApiResponse.Success<*> -> {
            val data = result.data as PaymentInitDataModel
            val currentState = viewModel._uiState.value
            // contactInfo, planId and type must all be set in the current state, or !! throws; the
            // amount is multiplied by 100 before becoming a string.
            val paymentInitModel = PaymentInitModel(
                contact = currentState.contactInfo!!,
                amount = (data.amount * 100).toString(),
                orderId = data.orderId,
                subscriptionId = data.vendorSubsId,
                url = data.url,
                merchantSubsId = data.merchantSubsId,
                planId = currentState.planId!!,
                flowType = currentState.type!!,
                paymentProvider = paymentProvider,
                paymentGateway = data.gateway,
                customerId = data.customerId,
            )
            val transactionState = ProcessingState(paymentInitModel)
            val state = viewModel.uiStateFlow
            val params = PaymentUtils.buildAutopayEventJson(
                state.value.type,
                state.value.planId,
                state.value.positioning
            ).apply {
                put("page", "Payment Processing")
                // The URL and gateway are added only when the response carries them.
                data.url?.let {
                    put("payment_url", it)
                }
                data.gateway?.let { put("payment_gateway", it) }
                val providerJson = paymentProvider.toJson()
                // Copies each provider key into params, overwriting any same-named key set above.
                providerJson.keys().forEach { key ->
                    put(key, providerJson.get(key))
                }
            }
            Analytics.trackEventWithDefaults(AnalyticsEvent.PAYMENT_RESPONSE_SHOWN, params)

            // Published only after the event is tracked, so observers react after analytics is
            // sent.
            viewModel._transactionState.value = transactionState
        }

        else -> {
            viewModel.showError(
                ErrorState(
                    message = "Not able to start transaction. Please check your internet and try again!.",
                    errorData = JSONObject().apply {
                        put("error_description", "Payment initiation failed")
                    },
                    paymentProvider = paymentProvider
                )
            )
        }
    }
}
