package app.style

import androidx.compose.ui.text.style.TextAlign

/** A TextAlign by its value (1 Left, 2 Right, 3 Center, 4 Justify, 5 Start, 6 End). */
class TextAlignment(@JvmField val value: Int) {
    fun toTextAlign(): TextAlign = TextAlign.values()[value - 1]
}
