package app.conversation;

import com.google.android.gms.internal.measurement.E1_2;
import k7.Unit;
import z7.Function2;

/**
 * Holds no state, so one shared instance serves every caller. It draws an icon labelled "Back".
 */
public final class BackIcon implements Function2 {
    public static final BackIcon instance = new BackIcon();

    @Override
    public final Object invoke(Object o, Object o1) {
        K0.o_2 composer = (K0.o_2) o;
        // When the low two bits equal 2 and composer.x() holds, only composer.N() runs.
        if ((((Number) o1).intValue() & 3) == 2 && composer.x()) {
            composer.N();
        } else {
            H0.Y_2.a(E1_2.r(), "Back", null, 0L, composer, 48, 12);
        }
        return Unit.INSTANCE;
    }
}
