package app.feedback

import H0.g2_2
import K0.o_2
import com.google.android.gms.internal.measurement.E1_2
import u0.a0_2

object SkipButtonContent : Function3<a0_2, o_2, Int, Unit> {

    override fun invoke(scope: a0_2, composer: o_2, changed: Int) {
        // Emission is skipped only when the masked flags equal 16 and composer.x() is true.
        if (((changed and 0x11) == 16) && composer.x()) {
            composer.N()
        } else {
            val vertical = 6f
            val horizontal = 12f
            // The padding alternates 12 and 6, so opposite sides get equal space.
            g2_2.b(
                "Skip",
                androidx.compose.foundation.layout.a_2.k(W0.l_2.b, horizontal, vertical, horizontal, vertical),
                d1.u_2.d,
                E1_2.w(18),
                J1.t_2.h0,
                null, 0L, null, 0L, 0, false, 0, 0, null,
                composer, 200070, 0, 131024
            )
        }
    }
}
