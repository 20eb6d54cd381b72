package app.media

import H0.g2_2
import app.theme.AppTypography
import com.google.android.gms.internal.measurement.E1_2

/**
 * Text-only content with the same 18/24 size and line height as ElevatedButtonContent, but a
 * different weight. No colour is passed.
 */
class OutlinedButtonContent(
    val text: String,
) : z7.q_2 {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as K0.o_2
        val changed = (p3 as Number).toInt()
        // Skips only when bit 16 is set, bit 1 is clear and the composer allows skipping.
        if ((changed and 0x11) == 16 && composer.x()) {
            composer.N()
        } else {
            val fontSize = E1_2.w(18)
            val lineHeight = E1_2.w(24)
            val weight = J1.t_2.f0
            val family = AppTypography.fontFamily
            val style = E1.J_2(0L, fontSize, weight, family, 0L, 0, lineHeight, 16646105)
            g2_2.b(text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 65534)
        }
        return k7.u_2.a
    }
}
