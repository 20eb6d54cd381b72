package app.payment;

import app.theme.Colors;
import app.theme.Fonts;

import com.google.android.gms.internal.measurement.E1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Two text composables chosen by variant: 0 draws a 20-size heading in the primary colour, and any
 * other value draws a plain title.
 */
public final class TextContent implements Function2 {
    public final int variant;
    public final String text;

    public TextContent(String text, int variant) {
        this.variant = variant;
        this.text = text;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Every variant other than 0, including the 1 used by the top bar, takes the default
        // branch.
        switch (this.variant) {
            case 0:
                {
                    // Styled heading text
                    K0.o_2 composerImpl = (K0.o_2) composer;
                    if ((((Number) changed).intValue() & 3) == 2 && composerImpl.x()) {
                        composerImpl.N();
                    } else {
                        J1.l_2 fontFamily = Fonts.DEFAULT;
                        J1.t_2 fontWeight = J1.t_2.h0;
                        long fontSize = E1_2.w(20);
                        long color = Colors.PRIMARY;
                        // The heading passes text as is, with no fallback for null.
                        H0.g2_2.b(this.text, null, color, fontSize, fontWeight, fontFamily, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 1772928, 0, 130962);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    // Plain title with a default name when none is given
                    K0.o_2 composerImpl = (K0.o_2) composer;
                    if ((((Number) changed).intValue() & 3) == 2 && composerImpl.x()) {
                        composerImpl.N();
                    } else {
                        String title = this.text;
                        // Only null is replaced by the default name. Any non-null title is shown
                        // unchanged.
                        H0.g2_2.b(title == null ? "Sunrise Academy" : title, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                                null, composerImpl, 0, 0, 131070);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
