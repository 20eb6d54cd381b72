/*
 * After a ten-second delay, sets the enabled state and then the visible state to true.
 */
package app.sheet

import kotlinx.coroutines.delay

import androidx.compose.runtime.MutableState

class EnableAfterDelay(
    @JvmField val enabledState: MutableState<Boolean>,
    @JvmField val visibleState: MutableState<Boolean>,
) {
    suspend fun run() {
        delay(10000L)
        enabledState.value = true
        visibleState.value = true
    }
}
