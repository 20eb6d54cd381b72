package app.sheet

import app.payment.LinkProvider
import app.payment.ShareProvider

class SheetShareAction(
    @JvmField val onMethodSelected: (Any?) -> Unit,
    @JvmField val kind: Int,
) : () -> Unit {

    /**
     * A new provider is created on every call. kind 0 sends a LinkProvider (pay by link), and any
     * other kind sends a ShareProvider (share the payment link).
     */
    override fun invoke() {
        when (this.kind) {
            0 -> {
                val provider = LinkProvider()
                onMethodSelected.invoke(provider)
            }
            else -> {
                val provider = ShareProvider()
                onMethodSelected.invoke(provider)
            }
        }
    }
}
