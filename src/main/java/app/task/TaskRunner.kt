/*
 * Runs one task chosen by the integer kind when invoked: kind 0 returns the payload unchanged, 1
 * finishes a TestActivity, 6 handles a back press on the payment screen, 7 retries a payment, and
 * any other kind throws IllegalStateException through error. Each branch casts the payload to the
 * type it needs, so a payload of the wrong type fails with ClassCastException on invoke rather
 * than at construction.
 */
package app.task

import analytics.Analytics
import analytics.AnalyticsEvent
import app.payment.ErrorState
import app.payment.InitState
import app.payment.LoadingState
import app.payment.PaymentViewModel
import app.payment.RazorpayHelper
import app.payment.ProcessingState
import app.attribution.PaymentUtils
import com.alvavia.student.TestActivity
import com.alvavia.student.pages.payment.PaymentActivity
import com.razorpay.Razorpay

/**
 * Both fields are fixed at construction, so one instance always runs the same branch with the same
 * argument.
 */
class TaskRunner(
    @JvmField val kind: Int,
    @JvmField val payload: Any?
) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {

            0 -> payload

            1 -> (payload as TestActivity).finish()

            6 -> {
                val activity = payload as PaymentActivity
                val viewModel = activity.getPaymentViewModel()
                // The screen closes only when the transaction is neither processing nor
                // initialising. In those two states the press goes to the checkout instead, and
                // the activity stays open.
                if (viewModel.transactionStateFlow.value !is ProcessingState &&
                    viewModel.transactionStateFlow.value !is InitState
                ) {
                    val state = viewModel.uiStateFlow.value
                    // Report the back press before leaving the screen.
                    val props = PaymentUtils.buildAutopayEventJson(
                        productType = state.type,
                        planId = state.planId,
                        positioning = state.positioning
                    )
                    props.put("page", "payment_activity")
                    // The step property names the current transaction state; a state of any type
                    // not listed records null.
                    props.put("step", when (viewModel.transactionStateFlow.value) {
                        is LoadingState -> "SelectApp"
                        is InitState -> "Initiating"
                        is ProcessingState -> "Processing"
                        is ErrorState -> "Error"
                        else -> null
                    })
                    Analytics.trackEventWithDefaults(
                        event = AnalyticsEvent.BACK_BUTTON,
                        properties = props
                    )
                    // Tracking runs before finish, so the event is reported while the activity is
                    // still open.
                    activity.finish()
                } else {
                    // While a payment is running, forward the back press to Razorpay.
                    val handler = activity.paymentManager
                    val checkout = handler.razorpayHelper as RazorpayHelper
                    // A failure inside the checkout's back handling is printed and swallowed, so
                    // onPaymentResult below still runs.
                    try {
                        (checkout.razorpay as Razorpay).onBackPressed()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    (handler.viewModel as PaymentViewModel).onPaymentResult(null, null)
                }
                // The branch yields Unit so that when has a value for the Any? return type.
                Unit
            }

            7 -> {
                (payload as PaymentViewModel).retryPayment()
                Unit
            }

            else -> error("TaskRunner kind $kind waits in TaskRunnerLibraryRoles (src/pending/java)")
        }
    }

}
