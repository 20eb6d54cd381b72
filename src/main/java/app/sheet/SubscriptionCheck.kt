/*
 * Sets flagState to true only when dismissedState is false, canMark is true and the item's type is
 * exactly "subscription". It never sets the flag back to false.
 */
package app.sheet

import app.payment.PaymentState

import androidx.compose.runtime.MutableState

class SubscriptionCheck(
    @JvmField val item: PaymentState,
    @JvmField val canMark: Boolean,
    @JvmField val dismissedState: MutableState<Boolean>,
    @JvmField val flagState: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        if (!dismissedState.value &&
            this.canMark &&
            item.type == "subscription"
        ) {
            flagState.value = true
        }
    }
}
