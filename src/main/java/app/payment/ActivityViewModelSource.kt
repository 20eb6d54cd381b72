/*
 * Returns one of the payment activity's ViewModel pieces by kind: 0 gives the provider factory, 1
 * the store, and any other kind the creation extras.
 */
package app.payment

import com.alvavia.student.pages.payment.PaymentActivity

class ActivityViewModelSource(private val kind: Int, private val owner: PaymentActivity): () -> Any {
    override fun invoke(): Any {
        val result: Any = when (kind) {
            0 -> owner.defaultViewModelProviderFactory
            1 -> owner.viewModelStore
            else -> owner.defaultViewModelCreationExtras
        }
        return result
    }
}
