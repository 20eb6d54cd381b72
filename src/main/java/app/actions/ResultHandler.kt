package app.actions

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.payment.PaymentManager
import app.payment.PaymentMethod
import app.payment.PaymentViewModel

/**
 * One result callback for two screens; kind picks the role.
 * Kind 0: Razorpay's answer to isValidVpa for a UPI id (PaymentCallback kind 0): a valid id starts
 * the payment, an invalid one shows the error under the UPI-ID field.
 * Kind 6: the class-end feedback submit failed (ReasonSubmitAction, ConversationViewModel
 * .submitAppReview's onFailure): the sheet's busy flag is cleared and the message shown.
 */
class ResultHandler(
    private val kind: Int,
    private val target: Any?,
    private val extra: Any?,
) : (Any?) -> Unit {
    constructor(payment: PaymentMethod, paymentManager: PaymentManager) : this(0, payment, paymentManager)

    override fun invoke(value: Any?) {
        when (kind) {
            6 -> {
                @Suppress("UNCHECKED_CAST")
                (target as MutableState<Boolean>).value = false
                Toast.makeText(extra as Context, value as String, Toast.LENGTH_SHORT).show()
            }
            else -> {
                val viewModel = (extra as PaymentManager).viewModel as PaymentViewModel
                if (value as Boolean) {
                    viewModel.startPayment(target as PaymentMethod)
                } else {
                    viewModel.setVpaError("Please enter a valid UPI ID")
                }
            }
        }
    }
}
