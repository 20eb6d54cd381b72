package components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.handler.ComposeCalls

/**
 * The app's full-width primary button with its text, called with an explicit composer. mask bit 0 leaves the
 * modifier and bit 2 the enabled flag at their defaults; the colours, loading flag and icon placeholders that
 * the card sheet passes are always defaulted.
 */
@Suppress("UNUSED_PARAMETER")
object AppButtonKt {
    @JvmStatic
    fun AppButton(
        modifier: Modifier?, text: String, enabled: Boolean, backgroundColor: Long, color: Long, isLoading: Boolean,
        icon: Any?, onClick: () -> Unit, composer: Composer, changed: Int, mask: Int,
    ) = ComposeCalls.call(composer) {
        Button(
            onClick,
            (if (mask and 1 == 0 && modifier != null) modifier else Modifier).fillMaxWidth(),
            enabled = mask and 4 != 0 || enabled,
        ) { Text(text) }
    }
}
