package app.payment;

import H0.Y_2;

import app.theme.Colors;

import com.google.android.gms.internal.measurement.E1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Stateless composable that draws the back icon in the primary colour. The single INSTANCE is
 * shared by every use.
 */
public final class BackIconComposable implements Function2 {
    public static final BackIconComposable INSTANCE = new BackIconComposable();

    @Override
    public final Object invoke(Object composer, Object changed) {
        K0.o_2 composerImpl = (K0.o_2) composer;
        // Skips drawing when nothing changed since the last composition
        if ((((Number) changed).intValue() & 3) == 2 && composerImpl.x()) {
            composerImpl.N();
        } else {
            Y_2.a(E1_2.r(), "Back Icon", null, Colors.PRIMARY, composerImpl, 3120, 4);
        }
        return Unit.INSTANCE;
    }
}
