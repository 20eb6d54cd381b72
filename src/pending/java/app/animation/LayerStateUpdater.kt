package app.animation

import app.handler.ObservableState
import app.handler.PlayerStateHolder
import drawing.CanvasUtils
import drawing.LayerScope
import functions.AppsCallback
import motion.AnimationState

class LayerStateUpdater(val selected: Boolean, val state: ObservableState, val mode: Int) : AppsCallback {

    override fun invoke(argument: Any): Any {
        when (mode) {
            0 -> {
                val scope = argument as LayerScope
                // When selected, alpha is fixed at 0.2 and the animation is ignored; otherwise
                // alpha follows the animated value.
                scope.setAlpha(if (selected) 0.2f else ((state as AnimationState).valueState.value as Number).toFloat())
                scope.setTransformOrigin(CanvasUtils.transformOrigin(0.5f, 0.5f))
            }
            else -> {
                // Stores argument OR selected: true gives true, and false falls back to selected.
                val newValue = if (argument as Boolean) true else selected
                (state as PlayerStateHolder).value = newValue
            }
        }
        return Unit
    }
}
