package app.keyevent

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyInputModifierNode

class KeyEventHandler : Modifier.Node(), KeyInputModifierNode {
    var callback: ((keyEvent: KeyEvent) -> Boolean)? = null
    var fallbackCallback: ((keyEvent: KeyEvent) -> Boolean)? = null

    /**
     * Each handler returns false when its callback is null, so the event is reported as unhandled.
     */
    override fun onPreKeyEvent(event: KeyEvent): Boolean {
        val nativeKeyEvent: android.view.KeyEvent = event.nativeKeyEvent
        fallbackCallback?.let { function ->
            return function(nativeKeyEvent.let { platformEvent -> return@let KeyEvent(platformEvent) })
        }
        return false
    }

    override fun onKeyEvent(event: KeyEvent): Boolean {
        val nativeKeyEvent: android.view.KeyEvent = event.nativeKeyEvent
        callback?.let { function ->
            return function(nativeKeyEvent.let { platformEvent -> return@let KeyEvent(platformEvent) })
        }
        return false
    }
}
