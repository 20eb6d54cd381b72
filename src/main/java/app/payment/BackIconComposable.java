/*
 * Singleton composable body that draws the back icon with a fixed content description and the
 * primary theme color, and returns Unit so it can be wrapped as a composable lambda.
 */
package app.payment;

import app.theme.Colors;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BackIconComposable implements Function2<Object, Object, Object> {
    /**
     * Single shared instance, which PaymentComposables wraps once in a static composable lambda.
     */
    public static final BackIconComposable INSTANCE = new BackIconComposable();

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composerImpl = (Composer) composer;
        // Skips drawing when nothing changed since the last composition
        if ((((Number) changed).intValue() & 3) == 2 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            PaymentWidgetsKt.BackIcon("Back Icon", Colors.PRIMARY, composerImpl, 54);
        }
        return Unit.INSTANCE;
    }
}
