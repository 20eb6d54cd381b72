/*
 * Wraps a platform KeyEvent so that equality, hashing and text form all follow the wrapped event,
 * which lets wrappers act as map keys or set members.
 */
package app.keyevent

import android.view.KeyEvent

class KeyEventWrapper(val nativeKeyEvent: KeyEvent) {
    override fun equals(other: Any?): Boolean {
        if (other is KeyEventWrapper) {
            if (nativeKeyEvent == other.nativeKeyEvent) {
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        return nativeKeyEvent.hashCode()
    }

    override fun toString(): String {
        return "KeyEvent(nativeKeyEvent=$nativeKeyEvent)"
    }
}
