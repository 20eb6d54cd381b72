package theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily

/** The app's theme, around the login and payment screens. */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme(content = content)
}

/** Colours of the login screen's snackbar and header banner. */
val SnackbarContainerColor = Color(0xFF323232)
val SnackbarContentColor = Color.White
val BannerColor = Color(0xFFFFD54F)

/** Font of the login header's tagline. */
val TaglineFontFamily = FontFamily.Serif

/** Colours shared by the payment sheet and its buttons. */
object AppColors {
    val primary = Color(0xFF0064C0)
    val onPrimary = Color.White
    val secondary = Color(0xFF00897B)
    val black = Color.Black
    val titleText = Color(0xFF1B1B1F)
    val bodyText = Color(0xFF44474F)
    val contentColor = Color(0xFF1B1B1F)
    val buttonBackground = Color(0xFF0064C0)
    val buttonContent = Color.White
    val buttonText = Color.White
    val cancelColor = Color(0xFFB3261E)
    val disabledContent = Color(0xFF9E9E9E)
    val error = Color(0xFFB3261E)
    val highlightColor = Color(0xFFE8F0FE)
    val linkColor = Color(0xFF0064C0)
    val outline = Color(0xFFC4C6D0)
}
