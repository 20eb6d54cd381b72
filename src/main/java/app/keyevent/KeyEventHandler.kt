/*
 * Compose modifier node that hands key events to optional callbacks, once in the preview pass
 * before the focused target sees them and once afterward.
 */
package app.keyevent

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyInputModifierNode

class KeyEventHandler : Modifier.Node(), KeyInputModifierNode {
    /**
     * A callback's true result consumes the event; when no callback is set, both hooks return
     * false and leave the event unconsumed.
     */
    var onEvent: ((keyEvent: KeyEvent) -> Boolean)? = null
    var onPreEvent: ((keyEvent: KeyEvent) -> Boolean)? = null

    override fun onPreKeyEvent(event: KeyEvent): Boolean {
        onPreEvent?.let { function ->
            return function(event)
        }
        return false
    }

    override fun onKeyEvent(event: KeyEvent): Boolean {
        onEvent?.let { function ->
            return function(event)
        }
        return false
    }
}
