package app.actions

import app.payment.PaymentManager
import app.payment.PaymentMethod
import app.payment.PaymentViewModel

/**
 * Razorpay's answer to isValidVpa for a UPI id (PaymentCallback kind 0): a valid id starts the
 * payment, an invalid one shows the error under the UPI-ID field.
 */
class ResultHandler(
    private val payment: PaymentMethod,
    private val paymentManager: PaymentManager,
) : (Boolean) -> Unit {
    override fun invoke(valid: Boolean) {
        val viewModel = paymentManager.viewModel as PaymentViewModel
        if (valid) {
            viewModel.startPayment(payment)
        } else {
            viewModel.setVpaError("Please enter a valid UPI ID")
        }
    }
}
