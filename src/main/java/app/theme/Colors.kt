package app.theme

import androidx.compose.ui.text.font.FontFamily
import theme.AppColors

/** AppColors for Java composables, as the packed colour values Compose passes around. */
object Colors {
    @JvmField
    val PRIMARY: Long = AppColors.primary.value.toLong()
}

/** Font families for Java composables. */
object Fonts {
    @JvmField
    val DEFAULT: FontFamily = FontFamily.Default
}
