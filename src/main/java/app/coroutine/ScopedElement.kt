package app.coroutine

import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.CoroutineContext

/**
 * A dispatcher that runs work in place while state is 1 and defers to its delegate once state is
 * 0; ForwardingContext sets 0 when a context change moves away from this dispatcher.
 */
class ScopedElement(private val delegate: CoroutineDispatcher) : CoroutineDispatcher() {
    @Volatile
    var state: Int = 1

    override fun isDispatchNeeded(context: CoroutineContext): Boolean =
        state == 0 && delegate.isDispatchNeeded(context)

    override fun dispatch(context: CoroutineContext, block: Runnable) = delegate.dispatch(context, block)
}
