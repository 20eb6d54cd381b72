package app.feedback

import H0.g2_2
import H0.k1_2
import K0.o_2
import androidx.compose.runtime.MutableState
import com.google.android.gms.internal.measurement.E1_2
import u0.a0_2

/**
 * This is the submit button's content. While isSubmitting is true the other branch replaces the
 * label, so the two never show together.
 */
internal class SubmitButton(private val isSubmitting: MutableState<Boolean>, private val enabled: Boolean)
    : (a0_2, o_2, Int) -> Unit {
    override fun invoke(
    buttonScope: a0_2,
    composer: o_2,
    changed: Int,
) {
    if ((changed and 0x11) == 0x10 && composer.x()) {
        composer.N()
    } else {
        val modifier = W0.l_2.b
        if (isSubmitting.value) {
            composer.S(1101333859)
            k1_2.a(
                androidx.compose.foundation.layout.c_2.g(modifier, 36f),
                d1.p_2.d(3003743907L),
                2f,
                0L,
                0,
                composer,
                438,
                24,
            )
            composer.p(false)
        } else {
            composer.S(1101498779)
            g2_2.b(
                "Submit",
                androidx.compose.foundation.layout.a_2.k(
                    modifier,
                    12f,
                    6f,
                    12f,
                    6f,
                ),
                if (enabled) {
                    d1.p_2.d(
                        3003743907L,
                    )
                } else {
                    d1.u_2.d
                },
                E1_2.w(18),
                J1.t_2.h0,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                composer,
                199686,
                0,
                131024,
            )
            composer.p(false)
        }
    }
}
}
