package app.effects

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.common.Player

/**
 * What a DisposableEffect undoes when it leaves the composition; kind 4 releases the player it was
 * given (the preview player of a recorded video).
 */
class EffectDisposer(private val kind: Int, private val target: Any?) : DisposableEffectResult {
    override fun dispose() {
        when (kind) {
            4 -> (target as Player).release()
        }
    }
}
