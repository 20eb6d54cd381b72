package app.media

import H0.g2_2
import H0.k1_2
import app.theme.AppColors
import app.theme.AppTypography
import com.google.android.gms.internal.measurement.E1_2

/**
 * Elevated button content. While isLoading it shows a 24-size progress indicator; otherwise it
 * shows an optional leading icon, an 8-size gap, then the text. When disabled,
 * AppColors.disabledContent replaces contentColor in both cases.
 */
class ElevatedButtonContent(
    val isLoading: Boolean,
    val enabled: Boolean,
    val contentColor: Long,
    val leadingIcon: z7.p_2?,
    val text: String,
) : z7.q_2 {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as K0.o_2
        val changed = (p3 as Number).toInt()
        // Skips only when bit 16 is set, bit 1 is clear and the composer allows skipping.
        if ((changed and 0x11) == 16 && composer.x()) {
            composer.N()
        } else {
            val modifier = W0.l_2.b
            if (isLoading) {
                // Progress indicator while loading
                composer.S(1250017644)
                k1_2.a(
                    androidx.compose.foundation.layout.c_2.g(modifier, 24f),
                    if (!enabled) AppColors.disabledContent else contentColor,
                    2f, 0L, 0, composer, 390, 24
                )
                composer.p(false)
            } else {
                composer.S(1250184796)
                composer.S(317423032)
                val icon = leadingIcon
                if (icon != null) {
                    icon.invoke(composer, 0)
                    // The gap exists only together with an icon, so plain text has no leading
                    // space.
                    u0.c_2.a(composer, androidx.compose.foundation.layout.c_2.g(modifier, 8f))
                }
                composer.p(false)
                val fontSize = E1_2.w(18)
                val lineHeight = E1_2.w(24)
                val weight = J1.t_2.h0
                val family = AppTypography.fontFamily
                val textColor = if (!enabled) AppColors.disabledContent else contentColor
                val style = E1.J_2(textColor, fontSize, weight, family, 0L, 0, lineHeight, 16646104)
                g2_2.b(text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 65534)
                composer.p(false)
            }
        }
        return k7.u_2.a
    }
}
