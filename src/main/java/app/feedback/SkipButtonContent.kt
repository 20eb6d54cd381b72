package app.feedback

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object SkipButtonContent : Function3<RowScope, Composer, Int, Unit> {

    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        // Emission is skipped only when the masked flags equal 16 and composer.skipping is true.
        if (((changed and 0x11) == 16) && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val vertical = 6f
            val horizontal = 12f
            // The padding alternates 12 and 6, so opposite sides get equal space.
            // (A Kotlin composable call takes its composer implicitly: the call runs in a
            // composable lambda invoked with this composer.)
            (@Composable {
            Text(
                "Skip",
                Modifier.padding(horizontal.dp, vertical.dp, horizontal.dp, vertical.dp),
                Color.Gray,
                18.sp,
                fontWeight = FontWeight.SemiBold
            )
            } as (Composer, Int) -> Unit).invoke(composer, 0)
        }
    }
}
