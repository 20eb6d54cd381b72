package app.wrap

import androidx.lifecycle.Lifecycle.Event as o_2
import androidx.lifecycle.Lifecycle.State as p_2
import androidx.lifecycle.LifecycleEventObserver as v_2
import androidx.lifecycle.LifecycleOwner as x_2

class LifecycleStateObserver(
    val dispatcher: Dispatcher,
    val targetState: p_2,
    val observer: StateObserver
) : v_2 {
    override fun onStateChanged(source: x_2, event: o_2) {
        // Entering targetState adds the observer and runs the callback. The matching leaving event
        // removes it and runs the callback again. ON_DESTROY removes it without running the
        // callback.
        val stateAndEventDown = when (targetState.ordinal) {
            2 -> o_2.ON_CREATE
            3 -> o_2.ON_START
            4 -> o_2.ON_RESUME
            else -> null
        }

        val currentState = targetState
        val originalObserver = observer
        val callback = dispatcher.callback

        val observers = dispatcher.observers
        if (event == stateAndEventDown) {
            observers.add(originalObserver)
            callback.run()
        } else if (event == o_2.ON_DESTROY) {
            dispatcher.removeObserver(originalObserver)
        } else {
            val stateAndEventUp = when (currentState.ordinal) {
                2 -> o_2.ON_DESTROY
                3 -> o_2.ON_STOP
                4 -> o_2.ON_PAUSE
                else -> null
            }
            if (event == stateAndEventUp) {
                observers.remove(originalObserver)
                callback.run()
            }
        }
    }
}
