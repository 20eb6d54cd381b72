package app.material

import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import app.handler.ComposeCalls
import app.style.TextAlignment

object Texts {
    /**
     * material3 Text. mask marks defaulted arguments: bit 1 the modifier, bit 2 the colour and
     * bit 9 the alignment; a null style is the default style.
     */
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun text(
        text: String, modifier: Modifier?, color: Long, fontSize: Long, fontStyle: Any?, fontWeight: Any?,
        letterSpacing: Long, textAlign: TextAlignment?, lineHeight: Long, overflow: Int, softWrap: Boolean,
        maxLines: Int, minLines: Int, style: TextStyle?, composer: Composer, changed: Int, changed1: Int, mask: Int,
    ) = ComposeCalls.call(composer) {
        val base = style ?: TextStyle.Default
        Text(
            text,
            modifier = if (mask and 2 == 0 && modifier != null) modifier else Modifier,
            color = if (mask and 4 == 0) Color(color.toULong()) else Color.Unspecified,
            textAlign = textAlign?.toTextAlign(),
            style = base,
        )
    }
}
