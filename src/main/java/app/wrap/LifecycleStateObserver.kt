/*
 * Keeps a dispatcher's observer set in step with a lifecycle. When the owner reaches targetState,
 * the observer is added and the dispatcher callback runs. When the owner leaves that state, the
 * observer is removed and the callback runs again. On destroy, the dispatcher's own removeObserver
 * is called.
 */
package app.wrap

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleStateObserver(
    val dispatcher: Dispatcher,
    val targetState: Lifecycle.State,
    val observer: StateObserver
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Ordinals 2, 3 and 4 are CREATED, STARTED and RESUMED. Any other target state matches no
        // event, so nothing is ever added.
        val enterEvent = when (targetState.ordinal) {
            2 -> Lifecycle.Event.ON_CREATE
            3 -> Lifecycle.Event.ON_START
            4 -> Lifecycle.Event.ON_RESUME
            else -> null
        }

        val callback = dispatcher.callback

        val observers = dispatcher.observers
        if (event == enterEvent) {
            observers.add(observer)
            callback.run()
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            dispatcher.removeObserver(observer)
        } else {
            val leaveEvent = when (targetState.ordinal) {
                2 -> Lifecycle.Event.ON_DESTROY
                3 -> Lifecycle.Event.ON_STOP
                4 -> Lifecycle.Event.ON_PAUSE
                else -> null
            }
            if (event == leaveEvent) {
                observers.remove(observer)
                callback.run()
            }
        }
    }
}
