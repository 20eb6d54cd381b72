package app.wrap

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Holds the observers that LifecycleStateObserver adds and removes as its owner moves through the
 * target state, and the callback run after each change (the library keeps these private).
 */
class Dispatcher(val callback: Runnable) {
    val observers: MutableList<StateObserver> = CopyOnWriteArrayList()

    fun removeObserver(observer: StateObserver) {
        observers.remove(observer)
        callback.run()
    }
}
