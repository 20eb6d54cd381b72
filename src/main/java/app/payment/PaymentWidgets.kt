package app.payment

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

// Material composables whose parameters are inline classes (Color, Dp, TextUnit) cannot be called
// from Java; the payment screen's Java composables call these instead.

/** The back arrow, tinted with a packed colour value. */
@Composable
fun BackIcon(contentDescription: String?, tint: Long) {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription, tint = Color(tint.toULong()))
}

/** A text; 0 for color or fontSizeSp leaves that one to the theme. */
@Composable
fun PaymentText(text: String, color: Long, fontSizeSp: Int, fontWeight: FontWeight?, fontFamily: FontFamily?) {
    Text(
        text,
        color = if (color == 0L) Color.Unspecified else Color(color.toULong()),
        fontSize = if (fontSizeSp == 0) TextUnit.Unspecified else fontSizeSp.sp,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
    )
}

/** The payment screen's top bar. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PaymentTopBar(title: @Composable () -> Unit, navigationIcon: @Composable () -> Unit) {
    TopAppBar(title = title, navigationIcon = navigationIcon)
}
