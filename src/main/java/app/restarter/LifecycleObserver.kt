/*
 * Reacts to lifecycle events in one of three ways picked by kind: 0 sets a TransformTracker's
 * valid flag true on start and false on stop, 1 plays or pauses the ExoPlayer held in a
 * MutableState on resume and pause, and any other kind runs the target as a function on stop.
 */
package app.restarter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import androidx.compose.runtime.MutableState

class LifecycleObserver(
    private val kind: Int,
    private val target: Any,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // The target's type must match kind, or the cast throws.
        when (kind) {
            0 ->
                (target as TransformTracker).apply {
                    if (event == Lifecycle.Event.ON_START) {
                        valid = true
                    } else if (event == Lifecycle.Event.ON_STOP) {
                        valid = false
                    }
                }

            1 ->
                (target as MutableState<*>).apply {
                    if (event == Lifecycle.Event.ON_RESUME) {
                        (value as ExoPlayer?)?.play()
                    } else if (event == Lifecycle.Event.ON_PAUSE) {
                        (value as ExoPlayer?)?.pause()
                    }
                }

            else ->
                @Suppress("UNCHECKED_CAST")
                if (event == Lifecycle.Event.ON_STOP) (target as () -> Unit).invoke()
        }
    }
}
