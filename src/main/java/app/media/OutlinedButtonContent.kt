/*
 * Draws an outlined button's label as text in 18sp medium weight with 24sp line height in the app
 * font family; the style sets no colour.
 */
package app.media

import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.handler.ComposeCalls
import app.theme.AppTypography

class OutlinedButtonContent(
    val text: String,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as Composer
        val changed = (p3 as Number).toInt()
        // changed = 16 (changed and 0x11 is 16) lets a skipping composer leave the text untouched;
        // other values such as 0 or 17 redraw it.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val fontSize = 18.sp
            val lineHeight = 24.sp
            val weight = FontWeight.Medium
            val family = AppTypography.fontFamily
            val style = TextStyle(fontSize = fontSize, fontWeight = weight, fontFamily = family, lineHeight = lineHeight)
            ComposeCalls.call(composer) { Text(text, style = style) }
        }
        return Unit
    }
}
