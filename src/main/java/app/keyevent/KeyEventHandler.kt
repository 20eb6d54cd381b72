package app.keyevent

import android.view.KeyEvent
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.KeyEvent as KeyEventWrapper
import androidx.compose.ui.input.key.KeyInputModifierNode as KeyEventListener

class KeyEventHandler : Modifier.Node(), KeyEventListener {
    var callback: ((keyEvent: KeyEventWrapper) -> Boolean)? = null
    var fallbackCallback: ((keyEvent: KeyEventWrapper) -> Boolean)? = null

    /**
     * Each handler returns false when its callback is null, so the event is reported as unhandled.
     */
    override fun onPreKeyEvent(event: KeyEventWrapper): Boolean {
        val nativeKeyEvent: KeyEvent = event.nativeKeyEvent
        fallbackCallback?.let { function ->
            return function(nativeKeyEvent.let { wrapper -> return@let KeyEventWrapper(wrapper) })
        }
        return false
    }

    override fun onKeyEvent(event: KeyEventWrapper): Boolean {
        val nativeKeyEvent: KeyEvent = event.nativeKeyEvent
        callback?.let { function ->
            return function(nativeKeyEvent.let { wrapper -> return@let KeyEventWrapper(wrapper) })
        }
        return false
    }
}
