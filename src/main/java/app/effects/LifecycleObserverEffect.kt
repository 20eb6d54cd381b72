package app.effects

import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.Player
import app.handler.PlayerStateHolder

/**
 * A DisposableEffect block on the screen's lifecycle (kind 4): the held player pauses when the
 * screen pauses; the observer is removed when the effect leaves.
 */
class LifecycleObserverEffect(
    private val kind: Int,
    private val owner: LifecycleOwner,
    private val playerState: PlayerStateHolder,
) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any? {
        val observer = LifecycleEventObserver { _, event ->
            if (kind == 4 && event == Lifecycle.Event.ON_PAUSE) {
                (playerState.value as Player?)?.pause()
            }
        }
        owner.lifecycle.addObserver(observer)
        return (scope as DisposableEffectScope).onDispose { owner.lifecycle.removeObserver(observer) }
    }
}
