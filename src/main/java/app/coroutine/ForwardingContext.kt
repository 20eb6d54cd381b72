/*
 * Wraps a coroutine context and passes lookups, folding, equality and hashing straight to the
 * wrapped delegate. It also wraps the results of plus and minusKey again, so the wrapper stays in
 * place through context changes. When either change drops or replaces a dispatcher that is a
 * ScopedElement, that dispatcher's state is set to 0 before the new wrapper is returned.
 */
package app.coroutine

import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.CoroutineContext

@OptIn(ExperimentalStdlibApi::class)
public class ForwardingContext(public val delegate: CoroutineContext) : CoroutineContext {
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        delegate.fold(initial, operation)

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? =
        delegate[key]

    /**
     * Compares the delegate with other directly; other is not unwrapped first.
     */
    override fun equals(other: Any?): Boolean = delegate == other

    override fun hashCode(): Int = delegate.hashCode()

    // Resets the state of the previous dispatcher when the resulting context uses a different one.
    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        val previousDispatcher = get(CoroutineDispatcher)
        val newContext = delegate.minusKey(key)
        val newDispatcher = newContext[CoroutineDispatcher]
        // Checks with equals, so a key removal that keeps the same dispatcher leaves its state
        // untouched.
        if (previousDispatcher is ScopedElement && previousDispatcher != newDispatcher) {
            previousDispatcher.state = 0
        }

        return ForwardingContext(newContext)
    }

    override fun plus(context: CoroutineContext): CoroutineContext {
        val previousDispatcher = get(CoroutineDispatcher)
        val newContext = delegate.plus(context)
        val newDispatcher = newContext[CoroutineDispatcher]
        // For example, adding a Job keeps the dispatcher and changes nothing, while adding
        // Dispatchers.IO over a ScopedElement dispatcher resets that dispatcher's state.
        if (previousDispatcher is ScopedElement && previousDispatcher != newDispatcher) {
            previousDispatcher.state = 0
        }

        return ForwardingContext(newContext)
    }

    override fun toString(): String = "ForwardingCoroutineContext(delegate=$delegate)"
}
