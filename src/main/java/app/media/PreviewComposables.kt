/*
 * Holds the two icon contents of the recorded-video preview as fields, so the same instances are
 * reused each time they are composed.
 */
package app.media

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import app.handler.ComposeCalls

/** The icons of the recorded-video preview: the back arrow and the send button's leading icon. */
object PreviewComposables {
    /**
     * White back arrow labelled "Back" for accessibility services.
     */
    @JvmField
    val backButtonContent: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = Color.White)
    }

    /**
     * The first argument must be a Composer, or the cast throws; the second is ignored. The icon
     * has no content description.
     */
    @JvmField
    val sendIcon: (Any?, Any?) -> Any? = { composer, _ ->
        ComposeCalls.call(composer as Composer) { Icon(Icons.AutoMirrored.Filled.Send, contentDescription = null) }
    }
}
