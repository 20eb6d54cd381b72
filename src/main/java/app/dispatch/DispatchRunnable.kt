package app.dispatch

import android.app.Activity
import android.content.Intent
import app.payment.PaymentState
import com.alvavia.student.pages.payment.PaymentActivity

/**
 * Runs one of several small tasks, chosen by [kind], on the captured
 * [target], [first] and [second] values.
 */
class DispatchRunnable : Runnable {

    /**
     * The kind selects the branch in run(). Kinds 0 to 28 have their own branches, and any other
     * value falls through to the payment result.
     */
    @JvmField val kind: Int
    /**
     * Each kind expects particular types in target, first and second; a mismatch throws
     * ClassCastException when run() executes.
     */
    @JvmField val target: Any?
    @JvmField val first: Any?
    @JvmField val second: Any?

    /**
     * The payment result (PaymentStateHandler, after a successful payment): no kind of its own, so
     * run() takes the last branch with the redirect URL, the payment state and the activity.
     */
    constructor(redirectUrl: String?, payment: PaymentState, activity: PaymentActivity) {
        this.kind = -1
        this.target = redirectUrl
        this.first = payment
        this.second = activity
    }

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            else -> {
                // Every unmatched kind, including negative ones, ends here. The target is used as
                // the redirect URL extra.
                val redirectUrl = target as String?
                val resultIntent = Intent().apply { putExtra("redirect_url", redirectUrl) }
                val paymentState = first as PaymentState
                val isSubscription = paymentState.type == "subscription"
                val activity: Activity = second as PaymentActivity
                // A subscription returns result code 20, while any other type returns RESULT_OK;
                // both finish the activity.
                if (isSubscription) {
                    activity.setResult(20, resultIntent)
                } else {
                    activity.setResult(Activity.RESULT_OK, resultIntent)
                }
                activity.finish()
            }
        }
    }

}
