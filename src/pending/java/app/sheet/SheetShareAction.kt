package app.sheet

import model.ActionEvent
import model.ShareEvent

class SheetShareAction(
    @JvmField val onConfigure: (Any?) -> Unit,
    @JvmField val kind: Int,
) : () -> Unit {

    /**
     * A new event object is created on every call. kind 0 sends an ActionEvent, and any other kind
     * sends a ShareEvent.
     */
    override fun invoke() {
        when (this.kind) {
            0 -> {
                val shareIntent = ActionEvent()
                onConfigure.invoke(shareIntent)
            }
            else -> {
                val shareIntent = ShareEvent()
                onConfigure.invoke(shareIntent)
            }
        }
    }
}
