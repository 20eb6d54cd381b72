/*
 * Draws an elevated button's content: a 24dp progress ring with 2dp stroke while isLoading is
 * true, otherwise an optional leading icon with an 8dp gap followed by the text in 18sp semi-bold
 * with 24sp line height. When enabled is false the ring and the text both take
 * AppColors.disabledContent instead of contentColor, and each Long colour becomes a Color through
 * toULong.
 */
package app.media

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.handler.ComposeCalls
import app.theme.AppColors
import app.theme.AppTypography

class ElevatedButtonContent(
    val isLoading: Boolean,
    val enabled: Boolean,
    val contentColor: Long,
    val leadingIcon: ((Any?, Any?) -> Any?)?,
    val text: String,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as Composer
        val changed = (p3 as Number).toInt()
        // With changed = 16, changed and 0x11 gives 16, so a skipping composer jumps to the group
        // end and nothing is redrawn; changed = 0 or 17 always runs the body.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = Modifier
            if (isLoading) {
                // Progress indicator while loading
                composer.startReplaceGroup(1250017644)
                ComposeCalls.call(composer) { CircularProgressIndicator(
                    modifier.size(24.dp),
                    Color((if (!enabled) AppColors.disabledContent else contentColor).toULong()),
                    2.dp
                ) }
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(1250184796)
                // This inner group wraps only the optional icon and its spacer, so the content can
                // have an icon on one call and none on the next.
                composer.startReplaceGroup(317423032)
                if (leadingIcon != null) {
                    leadingIcon.invoke(composer, 0)
                    ComposeCalls.call(composer) { Spacer(modifier.size(8.dp)) }
                }
                composer.endReplaceGroup()
                val fontSize = 18.sp
                val lineHeight = 24.sp
                val weight = FontWeight.SemiBold
                val family = AppTypography.fontFamily
                val textColor = if (!enabled) AppColors.disabledContent else contentColor
                val style = TextStyle(color = Color(textColor.toULong()), fontSize = fontSize, fontWeight = weight, fontFamily = family, lineHeight = lineHeight)
                ComposeCalls.call(composer) { Text(text, style = style) }
                composer.endReplaceGroup()
            }
        }
        return Unit
    }
}
