package app.media

import app.handler.PlayerStateHolder
import kotlinx.coroutines.CoroutineScope

/** The player screen's effect keyed on the loading flag: hands each new value to the caller. */
class BufferingEffect(
    private val loadingState: PlayerStateHolder,
    private val unused: Any?,
    private val onLoadingChange: ((Any?) -> Any?)?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        onLoadingChange?.invoke(loadingState.value)
    }
}
