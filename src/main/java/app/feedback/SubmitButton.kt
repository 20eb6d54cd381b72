/*
 * Renders the inside of a submit button row: a small progress spinner while the shared submitting
 * flag is true, otherwise a padded "Submit" label whose colour follows enabled. The flag's value
 * is read inside the body, so this content recomposes whenever the flag changes.
 */
package app.feedback

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class SubmitButton(private val isSubmitting: MutableState<Boolean>, private val enabled: Boolean)
    : (RowScope, Composer, Int) -> Unit {
    override fun invoke(
    buttonScope: RowScope,
    composer: Composer,
    changed: Int,
) {
    // When the changed bits show no new input and the composer allows skipping, the whole body is
    // skipped and the previous output stays.
    if ((changed and 0x11) == 0x10 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        val modifier = Modifier
        // (Kotlin composable calls take their composer implicitly: each runs in a composable
        // lambda invoked with this composer.)
        if (isSubmitting.value) {
            // Each branch sits in its own replace group with a distinct key, so switching between
            // spinner and label replaces the content instead of reusing the other branch's slots.
            composer.startReplaceGroup(1101333859)
            (@Composable {
            CircularProgressIndicator(
                modifier.size(36f.dp),
                Color(3003743907L),
                2f.dp,
            )
            } as (Composer, Int) -> Unit).invoke(composer, 0)
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(1101498779)
            (@Composable {
            Text(
                "Submit",
                modifier.padding(
                    12f.dp,
                    6f.dp,
                    12f.dp,
                    6f.dp,
                ),
                if (enabled) {
                    Color(
                        3003743907L,
                    )
                } else {
                    // The disabled state only greys the label; the spinner branch ignores enabled.
                    Color.Gray
                },
                18.sp,
                fontWeight = FontWeight.SemiBold,
            )
            } as (Composer, Int) -> Unit).invoke(composer, 0)
            composer.endReplaceGroup()
        }
    }
}
}
