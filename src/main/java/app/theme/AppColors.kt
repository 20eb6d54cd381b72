/*
 * Holds the app's colour constants as packed Long values, plus its text family, for code that
 * passes colours as Long rather than as Compose Color. Each colour is built as a Compose Color
 * from an ARGB literal, and its packed value is reinterpreted as a signed Long. The button fields
 * reuse other fields rather than new literals.
 */
package app.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily

/**
 * The app's colours, as the packed Compose Color values (Color.value) that the screens pass
 * around as Long.
 */
object AppColors {
    /**
     * Color.value is a ULong, and toLong keeps the same 64 bits, so Color(x.toULong()) gives back
     * exactly this colour.
     */
    @JvmField val primary: Long = Color(0xFF3D5AFE).value.toLong()
    @JvmField val onPrimary: Long = Color(0xFFFFFFFF).value.toLong()
    @JvmField val secondary: Long = Color(0xFFE8EAF6).value.toLong()
    @JvmField val black: Long = Color(0xFF000000).value.toLong()
    @JvmField val titleText: Long = Color(0xFF1A1A1A).value.toLong()
    @JvmField val bodyText: Long = Color(0xFF4A4A4A).value.toLong()
    @JvmField val contentColor: Long = Color(0xFF1A1A1A).value.toLong()
    /**
     * Declared after primary, so it copies primary's value once that is set.
     */
    @JvmField val buttonBackground: Long = primary
    @JvmField val buttonContent: Long = onPrimary
    @JvmField val buttonText: Long = onPrimary
    @JvmField val disabledContent: Long = Color(0xFF9E9E9E).value.toLong()
    @JvmField val cancelColor: Long = Color(0xFF757575).value.toLong()
    @JvmField val error: Long = Color(0xFFD32F2F).value.toLong()
    @JvmField val highlightColor: Long = Color(0xFFFFA000).value.toLong()
    @JvmField val linkColor: Long = Color(0xFF1E88E5).value.toLong()
    @JvmField val outline: Long = Color(0xFFBDBDBD).value.toLong()
}

/** The app's text family (the platform sans-serif). */
object AppTypography {
    @JvmField val fontFamily: FontFamily = FontFamily.SansSerif
}
