package app.icons

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import app.handler.ComposeCalls

object IconViews {
    /** foundation Image of a painter, tinted by colorFilter (alignment and scale at their defaults). */
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun icon(
        painter: Painter, contentDescription: String?, modifier: Modifier, alignment: Any?, contentScale: Any?,
        alpha: Float, colorFilter: ColorFilter?, composer: Composer, changed: Int, mask: Int,
    ) = ComposeCalls.call(composer) { Image(painter, contentDescription, modifier, colorFilter = colorFilter) }
}
