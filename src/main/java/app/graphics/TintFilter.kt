package app.graphics

import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter

/**
 * Compose's tint ColorFilter of a packed colour and a blend mode value (5 = SrcIn); the platform
 * filter built beside it is what Compose builds from the same two values.
 */
@Suppress("UNUSED_PARAMETER")
fun TintFilter(color: Long, blendMode: Int, platformFilter: android.graphics.ColorFilter): ColorFilter =
    ColorFilter.tint(Color(color.toULong()), BlendMode.SrcIn.takeIf { blendMode == 5 } ?: BlendMode.SrcOver)

/** The platform tint filter on API 29+. */
class TintFilterHelper private constructor() {
    fun create(color: Long, blendMode: Int): android.graphics.ColorFilter =
        BlendModeColorFilter(ColorMath.toArgb(color), if (blendMode == 5) android.graphics.BlendMode.SRC_IN else android.graphics.BlendMode.SRC_OVER)

    companion object {
        @JvmField val instance = TintFilterHelper()
    }
}

internal fun porterDuffOf(blendMode: Int): PorterDuff.Mode = if (blendMode == 5) PorterDuff.Mode.SRC_IN else PorterDuff.Mode.SRC_OVER
