package app.keyevent

import android.view.KeyEvent
import ui.EventBase

class KeyEventHandler : EventBase(), KeyEventListener {
    var callback: ((keyEvent: KeyEventWrapper) -> Boolean)? = null
    var fallbackCallback: ((keyEvent: KeyEventWrapper) -> Boolean)? = null

    /**
     * Each handler returns false when its callback is null, so the event is reported as unhandled.
     */
    override fun handleKeyEvent(nativeKeyEvent: KeyEvent): Boolean {
        fallbackCallback?.let { function ->
            return function(nativeKeyEvent.let { wrapper -> return@let KeyEventWrapper(wrapper) })
        }
        return false
    }

    override fun handleKeyEventFallback(nativeKeyEvent: KeyEvent): Boolean {
        callback?.let { function ->
            return function(nativeKeyEvent.let { wrapper -> return@let KeyEventWrapper(wrapper) })
        }
        return false
    }
}
