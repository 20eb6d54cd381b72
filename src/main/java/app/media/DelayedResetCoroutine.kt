/*
 * Holds a loading flag true for 200 ms, then clears it before running the completion callback.
 */
package app.media

import app.handler.PlayerStateHolder
import kotlinx.coroutines.delay

public class DelayedResetCoroutine(
    private val onComplete: () -> Unit, private val loadingState: PlayerStateHolder
) {
    public suspend fun run() {
        loadingState.value = true
        delay(200L)
        loadingState.value = false
        onComplete.invoke()
    }
}
