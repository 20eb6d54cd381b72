/*
 * Acts as one of two lambdas chosen by mode: mode 0 styles a graphics layer, and any other mode
 * writes a Boolean into the shared state.
 */
package app.animation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin

class LayerStateUpdater(val selected: Boolean, val state: Any, val mode: Int) : (Any) -> Any {

    override fun invoke(argument: Any): Any {
        when (mode) {
            0 -> {
                val scope = argument as GraphicsLayerScope
                // Alpha is 0.2 while selected, otherwise the current numeric value held in state;
                // the pivot stays at the layer centre.
                scope.alpha = if (selected) 0.2f else ((state as State<*>).value as Number).toFloat()
                scope.transformOrigin = TransformOrigin(0.5f, 0.5f)
            }
            else -> {
                val newValue = if (argument as Boolean) true else selected
                @Suppress("UNCHECKED_CAST")
                (state as MutableState<Boolean>).value = newValue
            }
        }
        return Unit
    }
}
