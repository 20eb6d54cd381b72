package runtime

import androidx.compose.runtime.RememberObserver
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * A remembered effect (Compose's LaunchedEffectImpl, which is internal): launches the task in the composition's
 * effect context when remembered, cancelling any earlier run, and cancels it when forgotten or abandoned.
 */
class LaunchedTask(
    parentCoroutineContext: CoroutineContext,
    private val task: (CoroutineScope, Continuation<Unit>) -> Any?
) : RememberObserver {
    private val scope = CoroutineScope(parentCoroutineContext)
    private var job: Job? = null

    override fun onRemembered() {
        job?.cancel()
        @Suppress("UNCHECKED_CAST")
        job = scope.launch(block = task as suspend CoroutineScope.() -> Unit)
    }

    override fun onForgotten() {
        job?.cancel()
        job = null
    }

    override fun onAbandoned() {
        job?.cancel()
        job = null
    }
}
