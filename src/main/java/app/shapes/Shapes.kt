package app.shapes

import androidx.compose.foundation.shape.RoundedCornerShape

object Shapes {
    /** RoundedCornerShape(percent): corners rounded by that percentage of the shorter side. */
    @JvmStatic
    fun rounded(percent: Int): RoundedCornerShape = RoundedCornerShape(percent)
}
