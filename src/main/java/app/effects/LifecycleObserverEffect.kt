package app.effects

import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.LifecycleOwner
import app.handler.PlayerStateHolder
import app.restarter.LifecycleObserver

/**
 * A DisposableEffect block on the screen's lifecycle (kind 4): LifecycleObserver kind 1 plays the held
 * player when the screen resumes and pauses it when the screen pauses; the observer is removed when the
 * effect leaves.
 */
class LifecycleObserverEffect(
    private val kind: Int,
    private val owner: LifecycleOwner,
    private val playerState: PlayerStateHolder,
) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any? {
        val observer = LifecycleObserver(1, playerState)
        owner.lifecycle.addObserver(observer)
        return (scope as DisposableEffectScope).onDispose { owner.lifecycle.removeObserver(observer) }
    }
}
