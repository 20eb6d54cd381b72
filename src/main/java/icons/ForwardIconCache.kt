package icons

import androidx.compose.ui.graphics.vector.ImageVector

/** The forward arrow of the payment sheet, built on first use and kept for later compositions. */
object ForwardIconCache {
    @JvmStatic
    var arrowForward: ImageVector? = null
}
