package app.login;

import H0.M1_2;
import H0.d0_2;

public final class ScaffoldContent implements z7.p_2 {
    public final int $kind;
    public final M1_2 $content;

    public ScaffoldContent(M1_2 m1_2, int i) {
        this.$kind = i;
        this.$content = m1_2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$kind) {
            case 0:
                K0.o_2 composer = (K0.o_2) obj;
                // This uses the same skip rule as the login screen: (flags & 3) == 2 with x() true
                // calls N() instead of drawing.
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.x()) {
                    S0.b_2 style = ThemeStyles.primaryStyle;
                    // Only kind 0 passes primaryStyle. It also passes 384 and 2, where the other
                    // kinds pass 0 and 6.
                    d0_2.h(this.$content, null, style, composer, 384, 2);
                    break;
                } else {
                    composer.N();
                    break;
                }
            case 1:
                K0.o_2 composer2 = (K0.o_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer2.x()) {
                    // Kind 1 and every other kind make identical calls.
                    d0_2.h(this.$content, null, null, composer2, 0, 6);
                    break;
                } else {
                    composer2.N();
                    break;
                }
            default:
                K0.o_2 composer3 = (K0.o_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer3.x()) {
                    d0_2.h(this.$content, null, null, composer3, 0, 6);
                    break;
                } else {
                    composer3.N();
                    break;
                }
        }
        return k7.u_2.a;
    }
}
