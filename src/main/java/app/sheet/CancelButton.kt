/*
 * Supplies the "Cancel" text as content for a button row. The shared instance either skips when
 * the change flags and the composer allow it, or runs cancelText, which draws the word in
 * AppColors.cancelColor at 16 sp, medium weight.
 */
package app.sheet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import theme.AppColors

class CancelButton : (RowScope, Composer, Int) -> Unit {
    companion object {
        @JvmField
        val instance = CancelButton()
    }

    override fun invoke(
        buttonScope: RowScope,
        composer: Composer,
        changed: Int,
    ) {
        // The body is skipped only when the masked flags equal 16 and the composer also reports
        // that it is skipping.
        if ((changed and 17) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // A composable lambda is a (Composer, Int) function once compiled.
            @Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
            (cancelText as (Composer, Int) -> Unit).invoke(composer, 0)
        }
    }
}

private val cancelText: @Composable () -> Unit = {
    Text("Cancel", color = AppColors.cancelColor, style = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium))
}
