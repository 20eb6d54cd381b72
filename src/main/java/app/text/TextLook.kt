package app.text

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit

/**
 * A TextStyle from the compiled-form constructor call: mask bit 0 leaves the colour, bit 1 the font
 * size and bit 2 the weight at their defaults (the other arguments are always defaulted here).
 */
@Suppress("UNUSED_PARAMETER")
fun TextLook(
    color: Long, fontSize: TextUnit, fontWeight: FontWeight?, fontStyle: Any?,
    letterSpacing: Long, textAlign: Int, lineHeight: Long, mask: Int,
): TextStyle = TextStyle(
    color = if (mask and 1 == 0) Color(color.toULong()) else Color.Unspecified,
    fontSize = if (mask and 2 == 0) fontSize else TextUnit.Unspecified,
    fontWeight = if (mask and 4 == 0) fontWeight else null,
)
