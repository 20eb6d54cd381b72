package app.payment

import androidx.activity.OnBackPressedCallback
import app.task.TaskRunner
import com.alvavia.student.pages.payment.PaymentActivity

/** Back on the payment screen: TaskRunner(6) closes it, or hands the press to a running checkout. */
class PaymentBackCallback(private val activity: PaymentActivity) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        TaskRunner(6, activity).invoke()
    }
}
