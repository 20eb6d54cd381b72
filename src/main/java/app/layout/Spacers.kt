/*
 * Emits a foundation Spacer for screens that compose with an explicit composer, through
 * ComposeCalls.call.
 */
package app.layout

import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.handler.ComposeCalls

object Spacers {
    @JvmStatic
    fun spacer(composer: Composer, modifier: Modifier) = ComposeCalls.call(composer) { Spacer(modifier) }
}
